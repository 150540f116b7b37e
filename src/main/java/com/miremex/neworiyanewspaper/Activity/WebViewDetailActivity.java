/*
 * Shows a web page from the "url" extra inside the app's own WebView. A loading spinner is shown
 * when each page starts and hidden when it finishes, and the screen title comes from the page,
 * with the "name" extra as a fallback. An interstitial ad is requested when the screen is created.
 * If the ad has loaded by the time an options item is selected, it is shown and goBack runs once
 * it is dismissed; otherwise goBack runs at once. goBack and the back key both step back through
 * the WebView history first. When there is no history left, a launch whose "fromNotification"
 * extra contains "yes" opens MainActivity once, and any other launch finishes.
 */
package com.miremex.neworiyanewspaper.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.miremex.neworiyanewspaper.R;

public class WebViewDetailActivity extends AppCompatActivity {
    private String TAG = "TAGG WebViewDetailActivity";
    private WebView webView;
    private ProgressBar loader;
    /**
     * Null when the launching intent has no such extra. goBack overwrites it with "no" after
     * starting MainActivity, so a later goBack steps back or finishes instead of starting
     * MainActivity again.
     */
    private String fromNotification;
    /**
     * Null until a load succeeds, and set back to null when a load fails. Nothing here clears it
     * after it is shown.
     */
    private InterstitialAd mWebViewInterstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_detail);
        fromNotification = getIntent().getStringExtra("fromNotification");
        String name = getIntent().getStringExtra("name");
        String url = getIntent().getStringExtra("url");
        // The up arrow this enables is delivered to onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        webView = findViewById(R.id.webView);
        loader = findViewById(R.id.loader);
        loader.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown again for every navigation, including links followed inside the page.
                loader.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loader.setVisibility(View.GONE);
                // Replaces the fallback title set in onCreate with the loaded page's own title.
                setTitle(webView.getTitle());
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        // Overview mode together with a wide viewport makes the page load zoomed out to fit the
        // screen width; built-in zoom controls let the user zoom back in.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            }
        });
        // At this point the page has usually not finished loading, so the "name" extra is shown
        // until onPageFinished sets the page title.
        if (!webView.getTitle().isEmpty()) {
            setTitle(webView.getTitle());
        } else setTitle(name);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id comes from the web_view_interstitial string resource. The callback only
        // stores the ad; it is shown later, from onOptionsItemSelected.
        InterstitialAd.load(this, getResources().getString(R.string.web_view_interstitial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mWebViewInterstitial = interstitialAd;
                Log.i(TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i(TAG, loadAdError.getMessage());
                mWebViewInterstitial = null;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every options item, including the up arrow, passes through here. With a loaded ad,
        // leaving waits until the ad is dismissed.
        if (mWebViewInterstitial != null) {
            mWebViewInterstitial.show(WebViewDetailActivity.this);
            mWebViewInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    goBack();
                }
            });
        } else goBack();
        return false;
    }

    @Override
    public void onBackPressed() {
        // The back key steps back within the page history before it leaves the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else goBack();
    }

    private void goBack() {
        if (fromNotification != null) {
            // A substring test, so any extra value that contains "yes" counts as a launch from a
            // notification.
            if (fromNotification.contains("yes")) {
                fromNotification = "no";
                // MainActivity is started without finishing this activity, which stays beneath it
                // on the back stack.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else finish();
            }
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            } else finish();
        }
    }
}
