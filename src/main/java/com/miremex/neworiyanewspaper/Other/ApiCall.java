package com.miremex.neworiyanewspaper.Other;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one URL with a GET off the main thread and hands the body to getData on the main
 * thread. Callers subclass it, override getData and call execute(url). A failed request hands
 * over an empty body, which each caller treats as an unreadable reply.
 */
public abstract class ApiCall extends AsyncTask<String, Void, String> {

    public abstract void getData(String data);

    @Override
    protected String doInBackground(String... urls) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            Log.i("ApiCall", Uri.parse(urls[0]).getPath() + ": " + e.getClass().getName());
            return "";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        getData(result);
    }
}
