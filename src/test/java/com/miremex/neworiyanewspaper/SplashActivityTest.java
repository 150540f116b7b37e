/*
 * Runs SplashActivity through its lifecycle and checks where it goes. A new user gets an id stored
 * in the user preferences and copied to Constants.USER_ID, a stored user keeps its id, and an old
 * Constants.VERSION_CODE brings up an update dialog. Constants holds static fields that these
 * tests both write and read.
 */
package com.miremex.neworiyanewspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.miremex.neworiyanewspaper.Activity.MainActivity;
import com.miremex.neworiyanewspaper.Activity.SplashActivity;
import com.miremex.neworiyanewspaper.Other.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SplashActivityTest extends AppTestCase {

    @Test
    public void newUserGetsAnIdAndOpensTheFeedForTheFirstTime() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("firstTime", false));
        // The new user is expected to be given the id 101, both in preferences and in Constants.
        String id = RuntimeEnvironment.getApplication()
                .getSharedPreferences("user", Context.MODE_PRIVATE).getString("id", "0");
        assertEquals("101", id);
        assertEquals(id, Constants.USER_ID);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedUserOpensTheFeedAsBefore() {
        // commit writes synchronously, so the id is stored before the splash starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE)
                .edit().putString("id", "55").commit();
        Intent next = nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // With a default of true, this assertion passes only if the firstTime extra is present and
        // false.
        assertFalse(next.getBooleanExtra("firstTime", true));
        assertEquals("55", Constants.USER_ID);
    }

    @Test
    public void oldVersionGetsTheUpdateDialog() {
        // A version code of 1 is expected to count as outdated and bring up the update dialog.
        Constants.VERSION_CODE = "1";
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button opens the store page but leaves the splash running; only the
        // negative button finishes it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent store = nextStarted(splash);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.miremex.neworiyanewspaper", store.getDataString());
        assertFalse(splash.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(splash::isFinishing);
    }
}
