/*
 * Opens WebViewDetailActivity and PrivacypolicyActivity with url and title extras and drives their
 * R.id.webView through ShadowWebView. The tests check the loaded URL, the loader and title, and
 * how back walks the history before finishing. The shared backWalksHistory step pushes two entries
 * so that one back press must call goBack instead of finishing. Each caller then presses back
 * again and expects the activity to finish.
 */
package com.miremex.neworiyanewspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.miremex.neworiyanewspaper.Activity.MainActivity;
import com.miremex.neworiyanewspaper.Activity.PrivacypolicyActivity;
import com.miremex.neworiyanewspaper.Activity.WebViewDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The in-app page and the policy and contacts pages. */
public class WebPagesTest extends AppTestCase {
    private static final String URL = "http://newsportal.example/news/3";

    /**
     * Looks up the shadow of the activity's web view on each call.
     */
    private static ShadowWebView page(Activity activity) {
        return shadowOf(activity.<WebView>findViewById(R.id.webView));
    }

    /** Back goes one page back while there is history, and only then leaves. */
    private static void backWalksHistory(Activity activity) {
        page(activity).pushEntryToHistory("http://newsportal.example/news/4");
        page(activity).pushEntryToHistory("http://newsportal.example/news/5");
        activity.onBackPressed();
        // Exactly one goBack call is expected, and the activity must stay open.
        assertEquals(1, page(activity).getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void inAppPageLoadsWithLoaderAndTitleThenBackWalksHistory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewDetailActivity.class)
                .putExtra("url", URL).putExtra("name", "Sambad");
        WebViewDetailActivity activity = open(intent);
        assertEquals(URL, page(activity).getLastLoadedUrl());
        View loader = activity.findViewById(R.id.loader);
        assertEquals(View.VISIBLE, loader.getVisibility());
        // onPageFinished is called by hand because Robolectric loads no real page. It must hide
        // the loader and set the title to the URL rather than to the name extra.
        page(activity).getWebViewClient().onPageFinished(activity.findViewById(R.id.webView), URL);
        assertEquals(View.GONE, loader.getVisibility());
        assertEquals(URL, activity.getTitle().toString());
        backWalksHistory(activity);
        // After the history step, this back is expected to finish the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageFromANotificationOpensMainActivityOnceBeforeClosing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewDetailActivity.class)
                .putExtra("url", URL).putExtra("fromNotification", "yes");
        WebViewDetailActivity activity = open(intent);
        // Coming from a notification, the first back starts MainActivity but keeps this page. The
        // second back starts nothing more and finishes.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void policyPageLoadsItsUrlWithItsTitleAndBackWalksHistory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacypolicyActivity.class)
                .putExtra("url", "http://news-api.example/privacy_policy.html").putExtra("title", "Privacy Policy");
        PrivacypolicyActivity activity = open(intent);
        // The title comes straight from the title extra.
        assertEquals("Privacy Policy", activity.getTitle().toString());
        assertEquals("http://news-api.example/privacy_policy.html", page(activity).getLastLoadedUrl());
        backWalksHistory(activity);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
