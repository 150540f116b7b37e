/*
 * Builds a SectionsPagerAdapter over MainActivity's static newsList once the app has started. It
 * adds the page at index 1 to the activity's content and checks its texts, its link and the
 * favourite toggle. The count of 14 pages and item 11 are what the loaded feed is expected to
 * give.
 */
package com.miremex.neworiyanewspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miremex.neworiyanewspaper.Activity.MainActivity;
import com.miremex.neworiyanewspaper.Adapter.SectionsPagerAdapter;

import org.junit.Test;

public class NewsFragmentTest extends AppTestCase {

    @Test
    public void pageShowsItemNWithItsTimeAgoOpensItAndTogglesTheLike() {
        MainActivity main = startApp();
        SectionsPagerAdapter pages = new SectionsPagerAdapter(main.getSupportFragmentManager(), main, MainActivity.newsList);
        assertEquals(14, pages.getCount());
        Fragment fragment = pages.getItem(1);
        // commitNow attaches the fragment at once, so getView is ready on the next line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View page = fragment.getView();
        assertEquals("Temple town gets a new bus terminal", page.<TextView>findViewById(R.id.news_headline).getText().toString());
        assertEquals("Pilgrims' buses will no longer block the main road.", page.<TextView>findViewById(R.id.news_description).getText().toString());
        String ago = page.<TextView>findViewById(R.id.news_time).getText().toString();
        // The time is relative to now, so only its shape is checked: a positive count of months or
        // days.
        assertTrue(ago, ago.matches("[1-9][0-9]* (months|days) ago"));

        page.findViewById(R.id.clickable_layout).performClick();
        assertEquals("http://newsportal.example/news/11", nextStarted(main).getStringExtra("url"));
        // Tapping the like area favourites the item and tapping the button itself removes it. Both
        // post to setFavouriteNews.php, and the second request carries newsid 11.
        page.findViewById(R.id.like_layout).performClick();
        waitFor(() -> "Added to favorite".equals(latestToast()));
        page.findViewById(R.id.like_btn).performClick();
        waitFor(() -> "Removed from favorite".equals(latestToast()));
        assertEquals("11", requests("setFavouriteNews.php").get(1).get("newsid"));
    }
}
