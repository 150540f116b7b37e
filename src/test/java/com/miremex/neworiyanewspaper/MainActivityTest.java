/*
 * Robolectric tests of MainActivity's news feed, driving it through the test server and reading
 * the static MainActivity.newsList. They cover paging on scroll, the lifetime of the Volley
 * request queue, the retry after a failed load, an item pinned first by a "news_id" extra, the
 * categories drawer and the fresh news offer on resume.
 */
package com.miremex.neworiyanewspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.miremex.neworiyanewspaper.Activity.BookmarkNewsActivity;
import com.miremex.neworiyanewspaper.Activity.MainActivity;
import com.miremex.neworiyanewspaper.Other.Constants;
import com.miremex.neworiyanewspaper.ViewHolder.CategoryViewholder;
import com.miremex.neworiyanewspaper.ViewHolder.NewsViewHolder;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

/** The feed, one item opened first, the categories drawer and the fresh news notice. */
public class MainActivityTest extends AppTestCase {

    @Test
    public void feedShowsTheNewestCardsAndAsksForTheNextPageNearTheEnd() {
        MainActivity main = startApp();
        RecyclerView list = main.findViewById(R.id.list);
        // The first page shows 14 cards, with the loader and the no-news layouts both gone.
        assertEquals(14, list.getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.loader_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.no_news_layout).getVisibility());
        NewsViewHolder first = row(list, 0);
        assertEquals("Start-ups pitch to investors at summit", first.newsHeadline.getText().toString());
        assertEquals("Thirty young firms presented their ideas...", first.newsDescription.getText().toString());
        assertEquals("business", first.categoryName.getText().toString());
        assertEquals("sambad", first.sourceName.getText().toString());
        assertTrue(first.newsTime.getText().toString().endsWith(" ago"));
        assertEquals("2", first.likeCount.getText().toString());
        assertEquals("1", first.shareCount.getText().toString());
        NewsViewHolder second = row(list, 1);
        assertEquals("Pilgrims' buses will no longer block the main road.", second.newsDescription.getText().toString());

        // Scrolling to the last card (position 13) triggers one request for the next page, sent
        // with offset 15.
        list.scrollToPosition(13);
        waitFor(() -> requests("getAllnews.php").size() == 2);
        assertEquals("15", requests("getAllnews.php").get(1).get("offset"));

        settle();
        // With no frames drawn, the list's scroll listener is read by reflection and fed three
        // small scrolls; only one more request must result, with the offset moved on by 15 to 30.
        RecyclerView.OnScrollListener scrolls = ReflectionHelpers.getField(list, "mScrollListener");
        for (int i = 0; i < 3; i++) {
            scrolls.onScrolled(list, 0, 1);
        }
        settle();
        assertEquals(3, requests("getAllnews.php").size());
        assertEquals("30", requests("getAllnews.php").get(2).get("offset"));
    }

    @Test
    public void theFeedKeepsOneRequestQueueAndStopsItWhenClosed() {
        // Threads that already exist are recorded first so that only the threads this activity
        // starts are counted.
        Set<Thread> before = volleyThreads();
        open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        waitFor(() -> !MainActivity.newsList.isEmpty() && requests("getLatestNews2.php").size() == 1);
        Set<Thread> started = volleyThreads();
        started.removeAll(before);
        // Five new Volley threads, matching one default RequestQueue (one cache dispatcher and
        // four network dispatchers), show that the feed created a single queue; after destroy all
        // five must stop.
        assertEquals(5, started.size());
        controller.pause().stop().destroy();
        waitFor(() -> started.stream().noneMatch(Thread::isAlive));
    }

    private static Set<Thread> volleyThreads() {
        Set<Thread> threads = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.isAlive() && thread.getClass().getName().startsWith("com.android.volley.")) {
                threads.add(thread);
            }
        }
        return threads;
    }

    @Test
    public void failedFeedShowsTryAgainWhichAsksAgain() throws Exception {
        serverReachable(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity main = open(intent);
        View root = main.getWindow().getDecorView();
        // A failed first load shows "error" in err_text, a "Try again" view and the "News is not
        // loading" toast; after the server comes back, Try again loads the full 14 items.
        waitFor(() -> withText(root, "Try again") != null);
        assertEquals("error", main.<android.widget.TextView>findViewById(R.id.err_text).getText().toString());
        assertEquals("News is not loading", latestToast());
        serverReachable(true);
        withText(root, "Try again").performClick();
        waitFor(() -> MainActivity.newsList.size() == 14);
    }

    @Test
    public void newsIdExtraPutsThatItemFirstAndAMissingOneLeavesTheFeed() {
        // With news_id 5 the requested item is put first and the feed follows, starting with its
        // newest item, id 12; with id 999, which the server does not have, the plain 14-item feed
        // is shown.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("news_id", "5");
        open(intent);
        waitFor(() -> MainActivity.newsList.size() > 1);
        assertEquals(5, MainActivity.newsList.get(0).getId());
        assertEquals(12, MainActivity.newsList.get(1).getId());

        open(intent.putExtra("news_id", "999"));
        waitFor(() -> MainActivity.newsList.size() == 14);
        assertEquals(12, MainActivity.newsList.get(0).getId());
    }

    @Test
    public void categoriesDrawerReloadsTheFeedForATappedCategory() {
        MainActivity main = startApp();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        RecyclerView categories = main.findViewById(R.id.category_list);
        waitFor(() -> categories.getAdapter() != null);
        // Six categories: row 0 is "All News", row 1 "State".
        assertEquals(6, categories.getAdapter().getItemCount());
        assertEquals("All News", AppTestCase.<CategoryViewholder>row(categories, 0).categoryName.getText().toString());

        drawer.openDrawer(GravityCompat.START, false);
        CategoryViewholder state = row(categories, 1);
        assertEquals("State", state.categoryName.getText().toString());
        // Tapping a category sets Constants.CATEGORY before any reply and then reloads the feed: 6
        // items for state, 3 for the next row, and an empty list with no_news_layout visible for
        // row 5. Each wait also requires the drawer to have closed.
        state.mainHolder.performClick();
        assertEquals("state", Constants.CATEGORY);
        waitFor(() -> MainActivity.newsList.size() == 6 && closed(drawer));

        drawer.openDrawer(GravityCompat.START, false);
        row(categories, 2).itemView.performClick();
        waitFor(() -> MainActivity.newsList.size() == 3 && closed(drawer));
        // settle() lets any late reply arrive, and the count must still be 3, so an earlier
        // category's response cannot replace the current list.
        settle();
        assertEquals(3, MainActivity.newsList.size());

        drawer.openDrawer(GravityCompat.START, false);
        row(categories, 5).itemView.performClick();
        waitFor(() -> main.findViewById(R.id.no_news_layout).getVisibility() == View.VISIBLE);
        assertTrue(MainActivity.newsList.isEmpty());

        drawer.openDrawer(GravityCompat.START, false);
        main.findViewById(R.id.category_close_btn).performClick();
        waitFor(() -> closed(drawer));
        main.findViewById(R.id.favorite_news_card).performClick();
        assertEquals(BookmarkNewsActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /** Robolectric draws no frames, so the drawer's slide is moved on here as a frame would. */
    static boolean closed(DrawerLayout drawer) {
        drawer.computeScroll();
        return !drawer.isDrawerOpen(GravityCompat.START);
    }

    @Test
    public void freshNewsOnResumeOffersToReload() throws Exception {
        MainActivity main = startApp();
        // The first getLatestNews.php request marks the check for fresh news; only after it has
        // been made is a new item published to the server.
        waitFor(() -> requests("getLatestNews.php").size() == 1);
        server.publish(new JSONObject("{\"id\": 15, \"headline\": \"Fresh\", \"description\": \"d\", \"cat_name\": \"state\","
                + "\"news_source\": \"otv\", \"news_time\": \"01/01/2099 00:00:00\", \"like_count\": 0, \"share_count\": 0,"
                + "\"image_url\": \"http://newsportal.example/i.jpg\", \"link\": \"http://newsportal.example/news/15\"}"));
        // Pausing and resuming makes the feed check again; the far-future item triggers the "Fresh
        // news is available" notice, and its Load button recreates the activity, so the shared
        // controller ends up holding a new, non-null instance.
        controller.pause().resume();
        View root = main.getWindow().getDecorView();
        waitFor(() -> withText(root, "Fresh news is available") != null);
        withText(root, "Load").performClick();
        waitFor(() -> controller.get() != main);
        assertNotNull(controller.get());
        assertNotSame(main, controller.get());
    }
}
