/*
 * Exercises the news cards in MainActivity's R.id.list. The tests take a bound NewsViewHolder
 * through the row helper, click its views, and check icons, counts, toasts, started intents and
 * the requests recorded per endpoint. The share test registers activities in Robolectric's package
 * manager, so intent resolution decides between the messaging app and the system chooser. The time
 * test builds its own NewsAdapter over hand-made News items to check the relative time text.
 */
package com.miremex.neworiyanewspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miremex.neworiyanewspaper.Activity.MainActivity;
import com.miremex.neworiyanewspaper.Adapter.NewsAdapter;
import com.miremex.neworiyanewspaper.POJO.News;
import com.miremex.neworiyanewspaper.ViewHolder.NewsViewHolder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Like, share and open on a news card, and the card's time ago. */
public class NewsAdapterTest extends AppTestCase {

    /**
     * Gives the resource id that the like button's drawable was created from, so liked and
     * not_liked can be compared by id.
     */
    private static int icon(NewsViewHolder card) {
        return shadowOf(card.likeBtn.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void likeTogglesTheIconAndMovesTheCountByOne() throws Exception {
        MainActivity main = startApp();
        NewsViewHolder card = row(main.findViewById(R.id.list), 0);
        assertEquals(R.drawable.not_liked, icon(card));
        // The test waits for the count to change from 2 to 3 instead of asserting at once, since
        // the update is not immediate.
        card.likeLayout.performClick();
        waitFor(() -> card.likeCount.getText().toString().equals("3"));
        assertEquals(R.drawable.liked, icon(card));
        // Row 0 is fetched again, and it must show the new count and the liked icon too.
        NewsViewHolder rebound = row(main.findViewById(R.id.list), 0);
        assertEquals("3", rebound.likeCount.getText().toString());
        assertEquals(R.drawable.liked, icon(rebound));
        card.likeLayout.performClick();
        waitFor(() -> card.likeCount.getText().toString().equals("2"));
        assertEquals(R.drawable.not_liked, icon(card));

        // With the server down the click only toasts an error starting with "Error : ", and the
        // count stays at 2.
        serverReachable(false);
        card.likeLayout.performClick();
        waitFor(() -> latestToast() != null && latestToast().startsWith("Error : "));
        assertEquals("2", card.likeCount.getText().toString());
    }

    @Test
    public void shareReportsAndGoesToWhatsAppOrElseToAChooser() throws Exception {
        MainActivity main = startApp();
        NewsViewHolder card = row(main.findViewById(R.id.list), 0);
        // The expected share text is the headline, the link, then a download line with the store
        // link, each separated by a newline.
        String text = "Start-ups pitch to investors at summit\nhttp://newsportal.example/news/12\n"
                + "Download the app: http://play.google.com/store/apps/details?id=com.miremex.neworiyanewspaper";
        // checkActivities(true) makes startActivity throw for intents that no registered activity
        // handles, so a chooser is registered to let the fallback succeed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowPackageManager packages = shadowOf(main.getPackageManager());
        addActivity(packages, new ComponentName("android", "com.android.internal.app.ChooserActivity"), Intent.ACTION_CHOOSER, null);

        // With no com.whatsapp handler yet, sharing toasts and falls back to a chooser wrapping
        // the text. The share is still reported to setSharedNews.php with quoteid 12.
        card.shareWPBtn.performClick();
        assertEquals("WhatsApp is not installed", latestToast());
        Intent chooser = nextStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(text, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        waitFor(() -> requests("setSharedNews.php").size() == 1);
        assertEquals("12", requests("setSharedNews.php").get(0).get("quoteid"));

        // A text/plain ACTION_SEND handler in com.whatsapp now makes the next share go straight to
        // that package.
        addActivity(packages, new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker"), Intent.ACTION_SEND, "text/plain");
        card.shareWPBtn.performClick();
        Intent whatsApp = nextStarted(main);
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals(text, whatsApp.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Registers a component with an intent filter carrying the default category, which implicit
     * startActivity resolution requires. The data type is added only when given, since the chooser
     * filter takes none.
     */
    private static void addActivity(ShadowPackageManager packages, ComponentName name, String action, String type) throws Exception {
        packages.addActivityIfNotPresent(name);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (type != null) {
            filter.addDataType(type);
        }
        packages.addIntentFilterForActivity(name, filter);
    }

    @Test
    public void tappingACardOpensItsLinkInACustomTab() {
        MainActivity main = startApp();
        NewsViewHolder card = row(main.findViewById(R.id.list), 1);
        card.clickablelayout.performClick();
        Intent tab = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("http://newsportal.example/news/11", tab.getDataString());
        // The session extra marks this VIEW intent as a custom tab.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
    }

    @Test
    public void timeAgoTakesTheLargestWholeUnitOfNewsTime() {
        MainActivity main = startApp();
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        long day = 24L * 60 * 60 * 1000;
        // The times are 65 days, 3 days and a minute, 3 hours, and 20 minutes before now. Expected
        // texts show that only the largest whole unit counts: 65 days reads as 2 months, and the
        // extra minute is dropped.
        String[] times = {format.format(new Date(System.currentTimeMillis() - 65 * day)),
                format.format(new Date(System.currentTimeMillis() - 3 * day - 60000)),
                format.format(new Date(System.currentTimeMillis() - 3 * 3600000)),
                format.format(new Date(System.currentTimeMillis() - 20 * 60000)), "2026-01-01 10:00:00"};
        List<News> list = new ArrayList<>();
        for (String time : times) {
            News news = new News();
            news.setHeadLine("h");
            news.setDescription("d");
            news.setNews_source("otv");
            news.setTime(time);
            list.add(news);
        }
        // The adapter is attached to a new RecyclerView added to the activity's content, so its
        // rows get laid out and bound.
        RecyclerView recycler = new RecyclerView(main);
        recycler.setLayoutManager(new LinearLayoutManager(main));
        recycler.setAdapter(new NewsAdapter(main, list));
        main.<FrameLayout>findViewById(android.R.id.content).addView(recycler);
        String[] expected = {"2 months ago", "3 days ago", "3 hours ago", "20 minutes ago", "0 seconds ago"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], AppTestCase.<NewsViewHolder>row(recycler, i).newsTime.getText().toString());
        }
    }
}
