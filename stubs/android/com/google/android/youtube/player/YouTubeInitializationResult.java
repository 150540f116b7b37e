// Stand-in for the YouTube Android Player API (a video player, not rebuilt here): it plays nothing,
// but reports to its caller the states that a player goes through.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    INVALID_KEY;

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("The video player could not start: no developer key was given.")
                .create();
    }
}
