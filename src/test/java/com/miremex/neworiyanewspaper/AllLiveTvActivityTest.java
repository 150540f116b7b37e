/*
 * Robolectric tests for the live TV and news video lists and the YouTube player screen. The shared
 * list() helper opens a list activity from an intent, waits for its adapter, and checks the
 * loading dialog, the title and the row count. The first test walks from MainActivity into both
 * lists and on into the player. The second makes the server unreachable and checks the failure
 * toast. The third checks how the player screen ends itself.
 */
package com.miremex.neworiyanewspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.miremex.neworiyanewspaper.Activity.AllLiveTvActivity;
import com.miremex.neworiyanewspaper.Activity.MainActivity;
import com.miremex.neworiyanewspaper.Activity.YoutubeLiveActivity;
import com.miremex.neworiyanewspaper.Other.Constants;
import com.miremex.neworiyanewspaper.ViewHolder.LiveViewholder;
import com.google.android.youtube.player.YouTubePlayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Live TV and news video lists, and the video player screen. */
public class AllLiveTvActivityTest extends AppTestCase {

    /**
     * Grabs the latest dialog right after open(), while loading is under way, so that the later
     * assertion checks that this same wait dialog was dismissed once the rows arrived.
     */
    private static AllLiveTvActivity list(Intent intent, String title) {
        AllLiveTvActivity activity = open(intent);
        Dialog wait = ShadowDialog.getLatestDialog();
        RecyclerView rows = activity.findViewById(R.id.live_list);
        waitFor(() -> rows.getAdapter() != null);
        assertFalse(wait.isShowing());
        assertEquals("local-player-key", Constants.YOUTUBE_API_KEY);
        assertEquals(title, activity.getSupportActionBar().getTitle().toString());
        // Both the live list and the videos list come back from the test server with two rows.
        assertEquals(2, rows.getAdapter().getItemCount());
        return activity;
    }

    @Test
    public void liveTvAndVideoRowsOpenThePlayerOnTheirVideo() {
        MainActivity main = startApp();
        // The action_live toolbar item opens the live TV list, while the Videos view found by its
        // text at the next step opens the news video list.
        org.robolectric.Shadows.shadowOf(main).clickMenuItem(R.id.action_live);
        AllLiveTvActivity live = list(nextStarted(main), "Live TV");
        LiveViewholder channel = row(live.findViewById(R.id.live_list), 1);
        assertEquals("News7 Live", channel.liveName.getText().toString());
        // A tapped channel row starts the player with the row's video id in "video" and its name
        // in "title".
        channel.mainHolder.performClick();
        Intent player = nextStarted(live);
        assertEquals("news7live02", player.getStringExtra("video"));
        assertEquals("News7 Live", player.getStringExtra("title"));

        withText(main.getWindow().getDecorView(), "Videos").performClick();
        AllLiveTvActivity videos = list(nextStarted(main), "News Videos");
        row(videos.findViewById(R.id.live_list), 0).itemView.performClick();
        YoutubeLiveActivity video = open(nextStarted(videos));
        assertEquals("Hockey final highlights", video.<android.widget.TextView>findViewById(R.id.news_video_title).getText().toString());
        // An always-true condition idles the main looper for a single 20 ms slice, enough for the
        // player's posted setup to run before its fields are read.
        waitFor(() -> true);
        assertFalse(video.isFinishing());
        // The player object and its state-change listener are read by reflection; firing
        // onVideoEnded by hand must finish the activity.
        Object youTubePlayer = ReflectionHelpers.getField(video, "player");
        ReflectionHelpers.<YouTubePlayer.PlayerStateChangeListener>getField(youTubePlayer, "listener").onVideoEnded();
        assertTrue(video.isFinishing());
    }

    @Test
    public void failedKeyOrListClosesTheWaitDialogAndSaysSo() throws Exception {
        // With the proxy pointed at a port where nothing listens, every request fails, so the list
        // shows the toast, drops its wait dialog and never gets an adapter.
        serverReachable(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllLiveTvActivity.class).putExtra("type", "live");
        AllLiveTvActivity live = open(intent);
        waitFor(() -> "News is not loading".equals(latestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(live.<RecyclerView>findViewById(R.id.live_list).getAdapter());

        serverReachable(true);
        AllLiveTvActivity videos = list(intent.putExtra("type", "videos"), "News Videos");
        ShadowToast.reset();
        serverReachable(false);
        // getLiveTV is public, so the test calls it again on a loaded list to check that a later
        // failed reload shows the same toast; ShadowToast.reset clears the earlier toast first so
        // the wait cannot match it.
        videos.getLiveTV("http://odianews.example/app_news/getNewsVideos.php?dbname=app_odia_news", "videos");
        waitFor(() -> "News is not loading".equals(latestToast()));
    }

    @Test
    public void playerClosesOnAVideoItCannotCueAndExplainsAMissingKeyUntilClosed() {
        // An intent with a title but no "video" extra: the player cannot cue anything and finishes
        // on its own.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YoutubeLiveActivity.class).putExtra("title", "t");
        YoutubeLiveActivity noVideo = open(intent);
        waitFor(noVideo::isFinishing);

        Constants.YOUTUBE_API_KEY = "";
        YoutubeLiveActivity noKey = open(intent.putExtra("video", "hockeyfinal"));
        // The error dialog is the latest one; the activity must stay open while the dialog shows
        // and finish only after its Close button is clicked.
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertNotNull(withText(error.getWindow().getDecorView(), "The video player could not start: no developer key was given."));
        assertFalse(noKey.isFinishing());
        withText(noKey.getWindow().getDecorView(), "Close").performClick();
        assertTrue(noKey.isFinishing());
    }
}
