/*
 * Robolectric test of the horoscope screen: its signs load into a three-column grid, and tapping
 * one shows its name as a toast and opens its page in WebViewDetailActivity.
 */
package com.miremex.neworiyanewspaper;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miremex.neworiyanewspaper.Activity.AllRashiActivity;
import com.miremex.neworiyanewspaper.ViewHolder.RashiViewholder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AllRashiActivityTest extends AppTestCase {

    @Test
    public void signsFillAThreeColumnGridAndOpenTheirPage() {
        AllRashiActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), AllRashiActivity.class));
        assertEquals("Horoscope", activity.getSupportActionBar().getTitle().toString());
        RecyclerView grid = activity.findViewById(R.id.all_rashi_list);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(6, grid.getAdapter().getItemCount());
        // Position 4 of the six signs from the test server is Simha; row() builds and binds it the
        // way the adapter would.
        RashiViewholder sign = row(grid, 4);
        assertEquals("Simha", sign.rashiName.getText().toString());
        sign.mainHolder.performClick();
        assertEquals("Simha", latestToast());
        // The started intent names WebViewDetailActivity by its class name string and carries the
        // sign's page in the "url" extra.
        Intent page = nextStarted(activity);
        assertEquals("com.miremex.neworiyanewspaper.Activity.WebViewDetailActivity", page.getComponent().getClassName());
        assertEquals("http://rashi.example/simha", page.getStringExtra("url"));
    }
}
