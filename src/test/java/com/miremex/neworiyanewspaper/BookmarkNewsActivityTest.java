/*
 * Robolectric tests of the favourite news screen. The first stores a user id in the "user"
 * preferences, opens the screen from MainActivity's favourites card, and checks the liked cards
 * and the up button. The second makes the request fail and checks that the error dialog's negative
 * button retries and its positive button closes the screen.
 */
package com.miremex.neworiyanewspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.miremex.neworiyanewspaper.Activity.BookmarkNewsActivity;
import com.miremex.neworiyanewspaper.Activity.MainActivity;
import com.miremex.neworiyanewspaper.ViewHolder.NewsViewHolder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class BookmarkNewsActivityTest extends AppTestCase {

    @Test
    public void favouritesCardShowsTheUsersLikedNewsAndUpGoesBack() {
        // commit() writes synchronously, so the user id "1" is in the preferences before
        // startApp() creates any activity that reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE)
                .edit().putString("id", "1").commit();
        MainActivity main = startApp();
        main.findViewById(R.id.favorite_news_card).performClick();
        BookmarkNewsActivity favourites = open(nextStarted(main));
        assertEquals("Favourite News", favourites.<TextView>findViewById(R.id.toolbar_title).getText().toString());
        RecyclerView list = favourites.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        NewsViewHolder card = row(list, 0);
        assertEquals("New rice variety resists flooding", card.newsHeadline.getText().toString());
        // Every card on this screen is a liked item, so its like button must be drawn from
        // R.drawable.liked.
        assertEquals(R.drawable.liked, shadowOf(card.likeBtn.getDrawable()).getCreatedFromResId());
        shadowOf(favourites).clickMenuItem(android.R.id.home);
        assertTrue(favourites.isFinishing());
    }

    @Test
    public void failedRequestOffersTryAgainAndClose() throws Exception {
        serverReachable(false);
        BookmarkNewsActivity favourites = open(new Intent(RuntimeEnvironment.getApplication(), BookmarkNewsActivity.class));
        // While the server is unreachable the request fails and an AlertDialog carrying "News is
        // not loading" appears.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(withText(dialog.getWindow().getDecorView(), "News is not loading"));
        serverReachable(true);
        // The negative button retries; the first request never reached the server, so exactly one
        // logged getAllLikednews.php request proves the retry was sent.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> requests("getAllLikednews.php").size() == 1);

        serverReachable(false);
        // getAllNews is public, so a second failure is forced directly; the wait below spots the
        // new dialog by comparing identity with the first one, and its positive button must finish
        // the activity.
        favourites.getAllNews("http://news-api.example/api/getAllLikednews.php?dbname=app_db&&", 0);
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(favourites::isFinishing);
    }
}
