package com.miremex.neworiyanewspaper.Other;

import android.app.Application;

import com.onesignal.OneSignal;

/**
 * The app's Application class, named in the manifest. At app start it registers the handler that
 * opens a tapped push notification.
 */
public class NewsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new ExampleNotificationOpenedHandler(this))
                .init();
    }
}
