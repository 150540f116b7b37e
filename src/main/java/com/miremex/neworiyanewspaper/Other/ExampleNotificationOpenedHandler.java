/*
 * Handles taps on OneSignal push notifications by opening the screen that the notification's extra
 * data points to. A non-empty "news_link" opens WebViewDetailActivity with that link and the news
 * id. A missing or empty link shows a toast and opens MainActivity. Notifications without
 * additional data are ignored.
 */
package com.miremex.neworiyanewspaper.Other;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.miremex.neworiyanewspaper.Activity.MainActivity;
import com.miremex.neworiyanewspaper.Activity.WebViewDetailActivity;

import org.json.JSONObject;

class ExampleNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
    // This fires when a notification is opened by tapping on it.

    private Context context;

    public ExampleNotificationOpenedHandler(Context context) {
        this.context = context;
    }

    public ExampleNotificationOpenedHandler() {
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        JSONObject data = result.notification.payload.additionalData;
        if (data != null) {
            Log.i("TAGG NotifData", data.toString());
            // With a null fallback, the id stays null when the key is absent, and that null is
            // passed on.
            String activityToBeOpened = data.optString("news_id", null); //"news_id"
            // Without a fallback, optString returns an empty string for a missing key, so the
            // isEmpty check never sees null.
            String link = data.optString("news_link");
            if (!link.isEmpty()) {
                Log.d("TAGG line 34", String.valueOf(activityToBeOpened));
                Log.d("TAGG", "notificationOpened: link:  "+ data.optString("news_link"));
                Intent intent = new Intent(context, WebViewDetailActivity.class);
                intent.putExtra("news_id", activityToBeOpened);
                intent.putExtra("firstTime", false);
                intent.putExtra("url", link);
                intent.putExtra("fromNotification", "yes");
                // NEW_TASK lets an activity start from a non-Activity context. REORDER_TO_FRONT
                // brings an existing instance forward instead of stacking another.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "Something went wrong..", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
            }
        }
    }

}
