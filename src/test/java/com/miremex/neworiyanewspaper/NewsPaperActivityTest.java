/*
 * Opens NewsPaperActivity from MainActivity's bottom buttons and checks its title, ad view and
 * two-column grid. It then taps a grid item and reads the VIEW intent that item starts.
 */
package com.miremex.neworiyanewspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miremex.neworiyanewspaper.Activity.MainActivity;
import com.miremex.neworiyanewspaper.Activity.NewsPaperActivity;

import org.junit.Test;

public class NewsPaperActivityTest extends AppTestCase {

    /**
     * Taps a bottom button and launches the started NewsPaperActivity, then waits until the grid
     * has an adapter before checking the span of 2 and the expected item count. It returns the
     * grid for the caller to tap.
     */
    private static RecyclerView papers(MainActivity main, String button, String title, int count) {
        withText(main.getWindow().getDecorView(), button).performClick();
        NewsPaperActivity activity = open(nextStarted(main));
        assertEquals(title, activity.getSupportActionBar().getTitle().toString());
        assertNotNull(activity.findViewById(R.id.adView));
        RecyclerView grid = activity.findViewById(R.id.newspaper_list);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(count, grid.getAdapter().getItemCount());
        return grid;
    }

    @Test
    public void newspapersOpenTheirEPaperAndWebNewsTheirWebsite() {
        MainActivity main = startApp();
        // The item's context is the NewsPaperActivity, so the intent it starts is read from there
        // rather than from main.
        View paper = row(papers(main, "Newspapers", "Newspapers", 3), 1).itemView;
        paper.performClick();
        assertEquals("http://dharitree.example/epaper", nextStarted((android.app.Activity) paper.getContext()).getDataString());

        View site = row(papers(main, "Web News", "Web News", 2), 0).itemView;
        site.performClick();
        assertEquals("http://odishalive.example/", nextStarted((android.app.Activity) site.getContext()).getDataString());
    }
}
