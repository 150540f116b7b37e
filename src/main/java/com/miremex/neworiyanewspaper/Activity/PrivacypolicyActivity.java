/*
 * Shows a web page whose address and screen title come from the "url" and "title" intent extras.
 * The WebViewClient keeps link navigation inside the WebView and toggles a loader layout around
 * each page load. Back first steps through the WebView's history before leaving the screen.
 */
package com.miremex.neworiyanewspaper.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.miremex.neworiyanewspaper.R;

public class PrivacypolicyActivity extends AppCompatActivity {
    private WebView webView;
    private String url;
    private LinearLayout loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacypolicy);

        // The address comes only from the intent; startWebView loads it after the loader is made
        // visible.
        url = getIntent().getStringExtra("url");
        webView = findViewById(R.id.webView);

        loader = findViewById(R.id.loader);
        loader.setVisibility(View.VISIBLE);

        setTitle(getIntent().getStringExtra("title"));

        startWebView(url);
    }

    private void startWebView(String url) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view,url,favicon);
                loader.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loader.setVisibility(View.GONE);
            }
        });

        // JavaScript is turned on for every page loaded here, not only the first.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back navigates the WebView history first; the screen closes only when no earlier page is
        // left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

}
