/*
 * Shows the news detail screen; onCreate only inflates activity_news_detail and holds no state or
 * logic.
 */
package com.miremex.neworiyanewspaper.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.miremex.neworiyanewspaper.R;

public class NewsDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
    }

}
