// Stand-in for the YouTube Android Player API (a video player, not rebuilt here): it plays nothing,
// but reports to its caller the states that a player goes through.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
