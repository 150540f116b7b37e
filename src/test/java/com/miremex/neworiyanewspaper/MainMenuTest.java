/*
 * Drives MainActivity under Robolectric. Each test starts the app through the shared helpers, then
 * presses back, clicks an options-menu item or taps a bottom button. It then checks the dialog
 * shown, the next started intent, a toast, or the requests recorded for a server endpoint. Dialogs
 * are read through ShadowDialog.getLatestDialog, so each one is fetched right after the action
 * that opens it. The expected headline and item 12 are the latest news the app is expected to
 * load.
 */
package com.miremex.neworiyanewspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.miremex.neworiyanewspaper.Activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Leaving the app, the options menu and the bottom buttons of MainActivity. */
public class MainMenuTest extends AppTestCase {
    /**
     * Exact data string the store intent from the rate dialog must carry.
     */
    private static final String STORE = "http://play.google.com/store/apps/details?id=com.miremex.neworiyanewspaper";

    @Test
    public void backShowsTheLatestNewsExitDialog() {
        MainActivity main = startApp();
        // Back is pressed only after MainActivity's exitDialogPrepared field, read by reflection,
        // turns true, so the dialog checked below already holds a headline.
        waitFor(() -> ReflectionHelpers.<Boolean>getField(main, "exitDialogPrepared"));
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView headline = dialog.findViewById(R.id.dialog_news_headline);
        assertEquals("Start-ups pitch to investors at summit", headline.getText().toString());
        // Tapping the headline must start a page for item 12 and dismiss the dialog.
        headline.performClick();
        Intent page = nextStarted(main);
        assertEquals("http://newsportal.example/news/12", page.getStringExtra("url"));
        assertFalse(dialog.isShowing());

        // The earlier dialog reference is used again after each back, so the test relies on back
        // showing that same dialog again.
        main.onBackPressed();
        dialog.findViewById(R.id.cancel_button).performClick();
        assertFalse(dialog.isShowing());
        // Cancel only hides the dialog; the activity keeps running until exit is chosen.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        dialog.findViewById(R.id.exit_button).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backClosesAnOpenDrawerAndWithoutLatestNewsAsksPlainly() throws Exception {
        // With the server unreachable no latest news is at hand, so back is expected to ask with a
        // plain confirm AlertDialog instead of the headline dialog.
        serverReachable(false);
        MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opened without animation, so the drawer counts as open at once.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        // The first back only closes the drawer; the test waits until it reports closed before
        // pressing back again.
        waitFor(() -> MainActivityTest.closed(drawer));

        main.onBackPressed();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to close the app?", confirm.<TextView>findViewById(android.R.id.message).getText().toString());
        // The test waits for finishing rather than asserting it, since the finish may come after
        // the click returns.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(main::isFinishing);
    }

    @Test
    public void menuOpensItsScreensAndSharesTheApp() {
        MainActivity main = startApp();
        shadowOf(main).clickMenuItem(R.id.action_about);
        // The About item's started intent is itself launched, so its screen title can be checked.
        assertEquals("About Us", open(nextStarted(main)).getTitle().toString());
        shadowOf(main).clickMenuItem(R.id.action_privacy);
        Intent privacy = nextStarted(main);
        assertEquals("http://news-api.example/privacy_policy.html", privacy.getStringExtra("url"));
        assertEquals("Privacy Policy", privacy.getStringExtra("title"));
        shadowOf(main).clickMenuItem(R.id.publisher_contact);
        Intent contacts = nextStarted(main);
        assertEquals("http://news-api.example/publisher_contacts.html", contacts.getStringExtra("url"));
        assertEquals("Publisher Contacts", contacts.getStringExtra("title"));
        shadowOf(main).clickMenuItem(R.id.action_share);
        // Share goes through a chooser, so the text sits in the wrapped intent under EXTRA_INTENT.
        Intent share = nextStarted(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Read the latest Odia news in one app.\nhttps://play.google.com/store/apps/details?id=com.miremex.neworiyanewspaper",
                share.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(main).clickMenuItem(R.id.action_live);
        Intent live = nextStarted(main);
        assertEquals("live", live.getStringExtra("type"));
        assertEquals("com.miremex.neworiyanewspaper.Activity.AllLiveTvActivity", live.getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.action_contact);
        assertEquals(ContactUsActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void rateOpensTheStoreForFourStarsAndPostsALowerRatingWithAReview() {
        MainActivity main = startApp();
        // Four stars keeps the review box hidden and sends the user to the store page.
        Dialog rate = rateDialog(main);
        rate.<RatingBar>findViewById(R.id.rating_bar).setRating(4);
        assertEquals(View.GONE, rate.findViewById(R.id.review_text).getVisibility());
        rate.findViewById(R.id.button).performClick();
        assertEquals(STORE, nextStarted(main).getDataString());

        rate = rateDialog(main);
        // Two stars shows the review box, and submitting posts the rating and the review to
        // setRating.php, with the rating sent as the float text 2.0.
        rate.<RatingBar>findViewById(R.id.rating_bar).setRating(2);
        EditText review = rate.findViewById(R.id.review_text);
        assertEquals(View.VISIBLE, review.getVisibility());
        review.setText("More local news");
        rate.findViewById(R.id.button).performClick();
        waitFor(() -> "Thanks for your rating".equals(latestToast()));
        assertEquals("More local news", requests("setRating.php").get(0).get("review"));
        assertEquals("2.0", requests("setRating.php").get(0).get("rating"));

        // A fresh dialog starts at zero stars, and submitting it is refused with a toast.
        rate = rateDialog(main);
        rate.findViewById(R.id.button).performClick();
        assertEquals("You can't rate zero stars", latestToast());
    }

    /**
     * The action_rate item first shows a confirm AlertDialog whose positive button leads to the
     * rating dialog. The helper waits until the latest dialog is no longer that confirm and
     * returns the new one.
     */
    private static Dialog rateDialog(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_rate);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != ask);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void bottomButtonsOpenPapersWebNewsAndVideos() {
        MainActivity main = startApp();
        View root = main.getWindow().getDecorView();
        // Each pair holds a button label and the type extra its started intent must carry.
        String[][] buttons = {{"Newspapers", "epaper"}, {"Web News", "webnews"}, {"Videos", "videos"}};
        for (String[] button : buttons) {
            withText(root, button[0]).performClick();
            assertEquals(button[1], nextStarted(main).getStringExtra("type"));
        }
    }
}
