/*
 * Feeds OneSignal opened-notification payloads straight to the handler. The started activities are
 * read from the application's shadow, since no activity is opened in this test.
 */
package com.miremex.neworiyanewspaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.miremex.neworiyanewspaper.Activity.MainActivity;
import com.miremex.neworiyanewspaper.Activity.WebViewDetailActivity;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The handler that the app registers at its start gets each opened notification. */
public class NotificationOpenedTest extends AppTestCase {

    @Test
    public void notificationWithALinkOpensItsPageAndWithoutOneTheFeed() throws Exception {
        // A payload with news_link opens WebViewDetailActivity on that URL and marks it with
        // fromNotification set to yes.
        OneSignal.handleNotificationOpened(new JSONObject().put("news_id", "3").put("news_link", "http://newsportal.example/news/3"));
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://newsportal.example/news/3", page.getStringExtra("url"));
        assertEquals("yes", page.getStringExtra("fromNotification"));

        // Without news_link the handler toasts an error and opens MainActivity instead.
        OneSignal.handleNotificationOpened(new JSONObject().put("news_id", "3"));
        assertEquals("Something went wrong..", latestToast());
        Intent feed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), feed.getComponent().getClassName());
    }
}
