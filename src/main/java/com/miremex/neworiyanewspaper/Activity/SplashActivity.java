/*
 * Chooses where the app starts after checking for a required update and making sure a user id
 * exists. onCreate loads the saved id into Constants.USER_ID, then sends a version check through
 * ApiCall. A matching reply opens the update dialog; otherwise a stored id goes straight to
 * MainActivity, and a missing one is first requested from the server with the device's ANDROID_ID,
 * saved, and then MainActivity opens with firstTime set to true.
 */
package com.miremex.neworiyanewspaper.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.miremex.neworiyanewspaper.Other.ApiCall;
import com.miremex.neworiyanewspaper.Other.Constants;
import com.miremex.neworiyanewspaper.R;

public class SplashActivity extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        SharedPreferences mPreferences = getSharedPreferences("user",MODE_PRIVATE);
        // "0" is the default when no id has been saved, and the check below treats it as "no user
        // yet".
        Constants.USER_ID = mPreferences.getString("id", "0");

        String packagename = getApplicationContext().getPackageName();
        new ApiCall() {
            @Override
            public void getData(String result) {
                Log.i("ForceUpdate",result);
                // Only this exact reply, ignoring case, leads to the update dialog; any other
                // reply continues startup.
                if(result.equalsIgnoreCase("nothing_test")){
                    initiateForceUpdate();
                } else {
                    if(Constants.USER_ID.equals("0")) {
                        new ApiCall() {
                            @Override
                            public void getData(String id) {
                                // The server's reply is used as the id as returned: it is stored
                                // in Constants for this run and saved in the "user" preferences so
                                // later launches skip this request.
                                Constants.USER_ID = id;
                                SharedPreferences mPreferences = getSharedPreferences("user",MODE_PRIVATE);
                                mPreferences.edit().putString("id", id).apply();
                                Log.e("TAGG user_id", id);

                                // Opens MainActivity with firstTime true only on the run that
                                // created the id.
                                doSendFirst();
                            }
                        }.execute("http://news-api.example/api/getUserId.php?dbname=app_db&&deviceid="+
                                Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID));
                    } else {
                        doRest();
                    }
                }
            }
        }.execute("http://news-api.example/api/getForceUpdate.php?dbname=app_db&&version="+ Constants.VERSION_CODE +"&package="+packagename);
        Log.i("ForceUpdate","http://news-api.example/api/getForceUpdate.php?dbname=app_db&&?version="+ Constants.VERSION_CODE +"&package="+packagename);
    }

    /**
     * Declining the update closes the splash screen, so the app does not continue; accepting opens
     * the store page for this package and leaves the dialog's activity in place.
     */
    private void initiateForceUpdate() {
        new AlertDialog.Builder(SplashActivity.this)
                .setTitle("ଅପଡେଟ ଆସିଛି ")
                .setMessage("ଆପଣଙ୍କ ଆପ ଟି ପୁରୁଣା ହେଇ ଯାଇଛି ୟାକୁ ଅପଡେଟ କରନ୍ତୁ ଆମ ନୂଆ ଜିନିଷ ଦେଖିବା ପାଇଁ |")
                .setPositiveButton("ହଉ କର", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                })
                .setNegativeButton("ନାଇଁ ଥାଉ", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        SplashActivity.this.finish();
                    }
                })
                .show();
    }

    private void doSendFirst() {
        Intent nxt = new Intent(this, MainActivity.class);
        nxt.putExtra("firstTime",true);
        startActivity(nxt);
        finish();
    }

    /**
     * Used when an id was already stored; MainActivity gets firstTime false, and finish removes
     * the splash screen from the back stack.
     */
    private void doRest() {
        Intent nxt = new Intent(this, MainActivity.class);
        nxt.putExtra("firstTime",false);
        startActivity(nxt);
        finish();
    }
}
