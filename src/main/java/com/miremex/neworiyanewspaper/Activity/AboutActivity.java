package com.miremex.neworiyanewspaper.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.miremex.neworiyanewspaper.R;

/**
 * Shows the "title" extra over a plain page about the app.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitle(getIntent().getStringExtra("title"));
    }
}
