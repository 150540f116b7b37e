/*
 * Shows the main news feed: a vertical, paginated list of news items fetched with Volley from a
 * JSON API, a category drawer, an exit dialog built around the latest headline, an options menu, a
 * rating flow and interstitial ads. In onCreate, a "news_id" extra first fetches that single item
 * into the list, and setup then continues in doRestOnCreate. doRestOnCreate wires the drawer,
 * requests categories and the exit-dialog content, and loads the first page at offset 0. Scrolling
 * near the end of the list requests the next 15 items. The static newsList is filled here and
 * handed to the adapter. offset, retryUrl and loading coordinate paging and retry, and errorText
 * doubles as a status signal whose text "error" raises a retry snackbar. onResume compares the
 * latest news id with the one first seen and offers to reload when it changes.
 */
package com.miremex.neworiyanewspaper.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.infideap.drawerbehavior.AdvanceDrawerLayout;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.squareup.picasso.Picasso;
import com.miremex.neworiyanewspaper.Adapter.CategoryAdapter;
import com.miremex.neworiyanewspaper.Adapter.NewsAdapter;
import com.miremex.neworiyanewspaper.ContactUsActivity;
import com.miremex.neworiyanewspaper.Other.ApiCall;
import com.miremex.neworiyanewspaper.Other.Constants;
import com.miremex.neworiyanewspaper.POJO.Category;
import com.miremex.neworiyanewspaper.POJO.News;
import com.miremex.neworiyanewspaper.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    private static final String TAG = "TAGG MainActivity";
    /**
     * Public and static, so it lives beyond any one instance. onCreate replaces it with an empty
     * list on every creation, including after recreate(). Items are only appended, by getNewsById
     * and by each page response in getAllNews.
     */
    public static ArrayList<News> newsList = new ArrayList<>();

    /**
     * Offset of the last page requested. It steps by 15 per page while scrolling (0, 15, 30, …),
     * and the retry snackbar reuses it.
     */
    private int offset = 0;
    private RecyclerViewPager mRecyclerView;
    private LinearLayoutManager layoutManager;
    private RequestQueue mRequestQueue;
    private Toolbar toolbar;
    private ArrayList<Category> catList = new ArrayList<>();
    private RecyclerView categoryList;
    private AdvanceDrawerLayout drawer;
    private LinearLayout loadLayout, noNewsLayout;
    private TextView errorText;
    /**
     * Base URL of the last getAllNews call, kept so the retry action can repeat exactly that
     * request.
     */
    private String retryUrl;
    private LinearLayout bottomButtonsLayout;
    private NewsAdapter newsAdapter;
    /**
     * Id of the newest item as first seen in onResume. It stays null until the first latest-news
     * response and is never updated afterwards, so later ids are always compared to this baseline.
     */
    private String latestNewsId;
    private String resumeNewsId;
    private Dialog exitNewsDialog;
    /**
     * Becomes true only after prepareExitDialog has fully built exitNewsDialog. Until then
     * loadExitDialog falls back to a plain confirmation dialog.
     */
    private boolean exitDialogPrepared = false;
    private boolean firstTime = true;
    /**
     * Holds a loaded interstitial ad, or null when none has loaded yet, loading failed, or the
     * last one has already been shown.
     */
    private InterstitialAd mSlideInterstitial;
    private int scrollCount = 0;
    /**
     * True from the moment a page request is queued until its response or error arrives. The
     * scroll listener checks it so that only one page request is in flight at a time.
     */
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds the content, so this step
        // and the fullscreen flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        Log.d(TAG, "onCreate: Activity started");
        bottomButtonsLayout = findViewById(R.id.button_nav_layout);
        // Defaults to false when the launching intent carries no such extra.
        firstTime = getIntent().getBooleanExtra("firstTime", false);
        // Null for a normal launch. It is non-null when the activity is opened for one specific
        // news item.
        String newsId = getIntent().getStringExtra("news_id");
        catList = new ArrayList<>();
        // Because newsList is static, items from a previous instance would otherwise survive into
        // this one.
        newsList = new ArrayList<>();
        errorText = findViewById(R.id.err_text);
        // Set before the watcher is attached, so this assignment does not trigger the error
        // snackbar.
        errorText.setText("start");
        errorText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // getAllNews writes "success" or "error" into this view. Only "error" (in any
                // case) produces the indefinite snackbar, whose action repeats the last request
                // with the stored retryUrl and offset.
                if (errorText.getText().toString().equalsIgnoreCase("error")) {
                    Snackbar.make(errorText, R.string.news_not_coming, Snackbar.LENGTH_INDEFINITE).setAction(R.string.try_again, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getAllNews(retryUrl, offset);
                        }
                    }).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The queue must exist before either branch below, because both of them enqueue requests
        // on it.
        mRequestQueue = Volley.newRequestQueue(this);

        // For a single-item launch, doRestOnCreate runs from that request's callback instead. It
        // is reached on success, on a parse failure and on a network error alike, so the rest of
        // setup happens in every case.
        if (newsId != null) {
            getNewsById(newsId);
        } else {
            doRestOnCreate();
        }
        // Initialize the Google Mobile Ads SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Requests the first interstitial right after SDK initialization is started, without
        // waiting for the completion callback.
        loadAdmobHomeInterstitial();
    }

    /**
     * Loads an interstitial asynchronously into mSlideInterstitial. On failure the field is reset
     * to null, so the callers' null checks simply skip the ad.
     */
    private void loadAdmobHomeInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.home_page_interstitial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mSlideInterstitial = interstitialAd;
                Log.i(TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                Log.i(TAG, loadAdError.getMessage());
                mSlideInterstitial = null;
            }
        });
    }

    /**
     * Fetches one news item by id, with the id URL-encoded into the query. On success it appends
     * the item to newsList before any page has arrived, which makes it item 0; the first page's
     * duplicate check in getAllNews compares against it.
     */
    private void getNewsById(String id) {
        JsonObjectRequest newsReq = new JsonObjectRequest(Request.Method.GET, "http://news-api.example/news_api/getNewsById.php?dbname=odia_news&&id=" + Uri.encode(id), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    News news = new News();
                    news.setHeadLine(response.getString("headline"));
                    news.setDescription(response.getString("description"));
                    news.setImageSrc(response.getString("image_url"));
                    news.setLikeCount(response.getInt("like_count"));
                    news.setId(response.getInt("id"));
                    news.setCat_name(response.getString("cat_name"));
                    news.setNews_source(response.getString("news_source"));
                    news.setShare_count(response.getInt("share_count"));
                    news.setLink(response.getString("link"));
                    news.setTime(response.getString("news_time"));
                    // This response is not read for a liked flag, so the item always starts as not
                    // liked.
                    news.setLiked(false);
                    newsList.add(news);

                    doRestOnCreate();

                } catch (JSONException e) {
                    Log.i("Error", e.toString());
                    e.printStackTrace();
                    doRestOnCreate();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                doRestOnCreate();
            }
        });
        mRequestQueue.add(newsReq);
    }

    /**
     * Completes setup once the layout exists. It starts the exit-dialog and category requests,
     * binds the drawer, installs the paging scroll listener, and requests the first page. drawer
     * and loadLayout must be assigned before the getAllNews call at the end, because getAllNews
     * reads both of them.
     */
    private void doRestOnCreate() {
        prepareExitDialog();
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        title.setText(R.string.title);
        loadLayout = findViewById(R.id.loader_layout);
        noNewsLayout = findViewById(R.id.no_news_layout);
        drawer = findViewById(R.id.drawer_layout);
        // The loader stays visible until the first page response hides it in getAllNews.
        loadLayout.setVisibility(View.VISIBLE);
        noNewsLayout.setVisibility(View.GONE);
        // The toggle links the toolbar's navigation icon to the drawer. syncState matches the icon
        // to the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView category = findViewById(R.id.nav_view_category);
        category.findViewById(R.id.category_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(GravityCompat.START);
            }
        });

        category.findViewById(R.id.favorite_news_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, BookmarkNewsActivity.class));
            }
        });

        // Enables the drawer library's custom behavior on both the start and the end edge.
        drawer.useCustomBehavior(GravityCompat.START);
        drawer.useCustomBehavior(GravityCompat.END);

        categoryList = category.findViewById(R.id.category_list);
        getAllCategory();
        // layoutManager, which the scroll listener reads, is created later in setRecycler when the
        // first page arrives.
        mRecyclerView = findViewById(R.id.list);

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollCount++;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                // Triggers when the last visible item is within three of the end. Example: 5
                // children visible, first visible position 10, 18 items in total gives 15 >= 15,
                // so the next page loads.
                if ((visibleItemCount + pastVisibleItems) >= totalItemCount - 3) {
                    // pastVisibleItems is -1 (no position) when nothing is laid out. The loading
                    // flag stops repeated scroll events from queuing overlapping requests.
                    if (pastVisibleItems >= 0 && !loading) {
                        offset = offset + 15;
                        getAllNews("http://news-api.example/news_api/getAllnews.php?dbname=odia_news&&", offset);

                        // A ready interstitial is shown with each page load. Showing it clears the
                        // field so it cannot be reused, and dismissing it starts loading the next
                        // one.
                        if (mSlideInterstitial != null) {
                            mSlideInterstitial.show(MainActivity.this);
                            mSlideInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Log.d(TAG, "onAdDismissedFullScreenContent: ");
                                    loadAdmobHomeInterstitial();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    mSlideInterstitial = null;
                                }
                            });
                        }
                    }
                }
            }
        });
        // First page at offset 0. This call creates the adapter and hides the loader.
        getAllNews("http://news-api.example/news_api/getAllnews.php?dbname=odia_news&&", 0);
    }

    /**
     * Shows the prepared headline dialog when it is ready. Otherwise it builds a plain
     * confirmation whose positive button finishes the activity; the negative button has no
     * listener, so it only closes the dialog.
     */
    private void loadExitDialog() {
        if (exitDialogPrepared) {
            exitNewsDialog.show();
        } else {
            AlertDialog.Builder exitDialog = new AlertDialog.Builder(this).setTitle(R.string.exitConfirmation).setMessage(R.string.exitQuestion).setPositiveButton(R.string.exitYes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            }).setNegativeButton(R.string.exitNO, null);
            exitDialog.show();
        }

    }

    /**
     * gets category for left side bar
     */
    public void getAllCategory() {

        // Builds the drawer's category grid. A synthetic "all" entry with id 1111 always comes
        // first, followed by each server category, shown in four columns. On a network error
        // nothing happens and the grid stays empty.
        JsonArrayRequest catReq = new JsonArrayRequest(Request.Method.GET, "http://news-api.example/news_api/getAllCategory.php?dbname=odia_news&&", null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    Log.i("resArr", response.toString());
                    Category firstCategory = new Category();
                    firstCategory.setCat_display_name(getResources().getString(R.string.all_news));
                    firstCategory.setCat_image("images/logo.png");
                    firstCategory.setCat_name("all");
                    firstCategory.setCat_source(getResources().getString(R.string.all_news_category));
                    firstCategory.setId(1111);
                    catList.add(firstCategory);
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject c = response.getJSONObject(i);
                        Category cat = new Category();
                        cat.setCat_display_name(c.getString("cat_display_name"));
                        cat.setCat_image(c.getString("cat_image"));
                        cat.setCat_name(c.getString("cat_name"));
                        cat.setCat_source(c.getString("cat_source"));
                        cat.setId(c.getInt("id"));
                        catList.add(cat);
                    }

                    CategoryAdapter catAdapter = new CategoryAdapter(MainActivity.this, catList);
                    categoryList.setLayoutManager(new GridLayoutManager(MainActivity.this, 4));
                    categoryList.setAdapter(catAdapter);
                } catch (JSONException e) {
                    Log.i("ErrorO", e.toString());
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        mRequestQueue.add(catReq);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first one right after onCreate. That first response
        // sets the baseline id.
        JsonObjectRequest topNewsReq = new JsonObjectRequest(Request.Method.GET, "http://news-api.example/news_api/getLatestNews.php?dbname=odia_news", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    resumeNewsId = response.getString("id");
                    if (latestNewsId == null)
                        latestNewsId = resumeNewsId;

                    // Example: the baseline is "120" and a later resume reports "121", so the
                    // fresh-news snackbar is offered. The same id again shows nothing.
                    if (!resumeNewsId.equalsIgnoreCase(latestNewsId)) {
                        Log.i("NotifData", resumeNewsId + "  " + latestNewsId);
                        freshNewsAvailable();
                    }

                } catch (JSONException e) {
                    Log.i("Error", e.toString());
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        mRequestQueue.add(topNewsReq);
    }

    /**
     * The indefinite snackbar is anchored above the bottom button bar. Its action calls
     * recreate(), which builds a new instance, so the list reloads from offset 0 and the baseline
     * id starts over as null.
     */
    private void freshNewsAvailable() {
        Snackbar snackbar = Snackbar.make(bottomButtonsLayout, getString(R.string.fresh_news_available), Snackbar.LENGTH_INDEFINITE).setAction(getString(R.string.load_fresh_news), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.recreate();
            }
        });
        snackbar.setAnchorView(R.id.button_nav_layout);
        Log.d(TAG, "freshNewsAvailable: Snackbar shown");
        snackbar.show();

    }

    /**
     * gets all top news from the server
     *
     * @param offset serial number of news from the latest one
     */
    public void getAllNews(String retry, final int offset) {
        // Both values are stored before the request is sent, so the retry action repeats this
        // exact page even when it fails.
        this.retryUrl = retry;
        this.offset = offset;
        // A fresh load (offset 0) while the start drawer is open closes the drawer, empties the
        // list and shows the loader, so the new results replace the old ones. In every other case
        // the existing items are kept and new ones are appended.
        if (offset == 0 && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            newsList.clear();
            loadLayout.setVisibility(View.VISIBLE);
            noNewsLayout.setVisibility(View.GONE);
        }

        // Example: with offset 15, the query ends in
        // "category=<Constants.CATEGORY>&offset=15&userid=<Constants.USER_ID>" after the stored
        // base URL.
        String mUrl = retryUrl + "category=" + Constants.CATEGORY + "&offset=" + offset + "&userid=" + Constants.USER_ID;
        Log.i("resURL", mUrl);
        JsonArrayRequest topNewsReq = new JsonArrayRequest(Request.Method.GET, mUrl, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray array) {
                // Cleared first, so a parse failure below still allows the next page request.
                loading = false;
                try {
                    // Overwrites any earlier "error" text. The next failure therefore changes the
                    // text again and raises the snackbar once more.
                    errorText.setText("success");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject response = array.getJSONObject(i);

                        News news = new News();
                        news.setHeadLine(response.getString("headline"));
                        news.setDescription(response.getString("description"));
                        news.setImageSrc(response.getString("image_url"));
                        news.setLikeCount(response.getInt("like_count"));
                        news.setId(response.getInt("id"));
                        news.setCat_name(response.getString("cat_name"));
                        news.setNews_source(response.getString("news_source"));
                        news.setShare_count(response.getInt("share_count"));
                        news.setLink(response.getString("link"));
                        news.setTime(response.getString("news_time"));
                        // Unlike getNewsById, page items carry the liked flag from the server.
                        news.setLiked(response.getBoolean("isliked"));
                        // Only the first item of an offset-0 page is checked for a duplicate of
                        // the item already at the head of the list. Example: the list holds id 42
                        // from getNewsById; a first page starting with 42 skips it, and one
                        // starting with 50 appends 50 after 42.
                        if (newsList.size() > 0) {
                            if (offset == 0 && i == 0) {

                                if (news.getId() != newsList.get(0).getId()) {
                                    Log.d(TAG, "onResponse: line 502");
                                    newsList.add(news);
                                }
                            } else {
                                Log.d(TAG, "onResponse: line 505");
                                newsList.add(news);
                            }
                        } else {
                            Log.d(TAG, "onResponse: line 505");
                            newsList.add(news);
                        }
                    }
                    // An offset-0 page builds a new adapter over newsList and either shows or
                    // hides the empty-list layout. A later page only notifies the existing
                    // adapter, which therefore must already have been created by an earlier
                    // offset-0 page.
                    if (offset == 0) {
                        setRecycler(newsList);
                        loadLayout.setVisibility(View.GONE);
                        if (newsList.size() == 0)
                            noNewsLayout.setVisibility(View.VISIBLE);
                        else
                            noNewsLayout.setVisibility(View.GONE);

                    } else {
                        newsAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    Log.d(TAG, "ERROR: " + e.toString());
                    e.printStackTrace();
                    errorText.setText("error");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure clears the flag, raises the retry snackbar through errorText,
                // and adds a short toast. Any exception while reporting it is ignored.
                loading = false;
                try {
                    errorText.setText("error");
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.news_not_coming), Toast.LENGTH_SHORT).show();

                } catch (Exception e) {

                }
            }
        });
        // Set just before queuing. Volley delivers callbacks later on the main thread, so they run
        // after this line.
        loading = true;
        mRequestQueue.add(topNewsReq);
    }


    /**
     * sets the adapter for the recycler view
     *
     * @param newsList list containing news objects
     */
    private void setRecycler(ArrayList<News> newsList) {
        // A new layout manager is created on each call, replacing the one the scroll listener
        // reads. The adapter receives the newsList reference that later pages append to.
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        newsAdapter = new NewsAdapter(this, newsList);
        mRecyclerView.setAdapter(newsAdapter);


    }


    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers before the activity is torn down.
        mRequestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        try {
            // drawer is still null while a single-item fetch is pending and doRestOnCreate has not
            // yet run. The resulting exception falls through to the default back behavior.
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                loadExitDialog();
            }
        } catch (Exception e) {
            super.onBackPressed();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each case starts its screen and breaks; every path, including unknown ids, then returns
        // the superclass result.
        switch (item.getItemId()) {

            case R.id.action_about:
                Intent about = new Intent(this, AboutActivity.class);
                about.putExtra("title", "About Us");
                startActivity(about);
                break;
            // Privacy policy and publisher contacts both open PrivacypolicyActivity and differ
            // only in the URL resource and the title passed in.
            case R.id.action_privacy:
                Intent privacy = new Intent(this, PrivacypolicyActivity.class);
                privacy.putExtra("url", getResources().getString(R.string.privacy_policy_url));
                privacy.putExtra("title", "Privacy Policy");
                startActivity(privacy);
                break;
            case R.id.publisher_contact:
                Intent contact = new Intent(this, PrivacypolicyActivity.class);
                contact.putExtra("url", getResources().getString(R.string.publisher_contact_url));
                contact.putExtra("title", "Publisher Contacts");
                startActivity(contact);
                break;
            case R.id.action_share:
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The shared text is the localized app blurb followed by this app's store listing
                // link, built from the package name.
                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.shareapp_body_odia) + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(shareIntent, "Share Our App"));
                break;
            // Rating goes through two steps: this confirmation dialog, then the custom rating
            // dialog from showRateDialog.
            case R.id.action_rate:
                AlertDialog.Builder rateit = new AlertDialog.Builder(this);
                rateit.setMessage(getResources().getString(R.string.ratethisapp_msg));
                rateit.setTitle(getResources().getString(R.string.ratethisapp_title));
                rateit.setPositiveButton(getResources().getString(R.string.rate_it), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showRateDialog();
                    }
                });
                rateit.setNegativeButton(getResources().getString(R.string.cancel), null);
                rateit.create().show();
                break;

            case R.id.action_live:
                Intent live = new Intent(getApplicationContext(), AllLiveTvActivity.class);
                live.putExtra("type", Constants.LIVE);
                startActivity(live);
                break;
            case R.id.action_contact:
                Intent contactUs = new Intent(this, ContactUsActivity.class);
                startActivity(contactUs);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Custom rating dialog. Ratings of 4 or more send the user to the store listing, while lower
     * ratings ask for a written review that is posted to the rating endpoint.
     */
    private void showRateDialog() {
        final Dialog rateDialog = new Dialog(MainActivity.this);
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateDialog.setContentView(R.layout.rate_us_dialog);
        final RatingBar ratingBar = rateDialog.findViewById(R.id.rating_bar);
        Button submit = rateDialog.findViewById(R.id.button);
        final EditText ratingText = rateDialog.findViewById(R.id.review_text);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // The review box appears only for ratings below 4 and hides again if the rating is
                // raised to 4 or more.
                if (v < 4) {
                    ratingText.setVisibility(View.VISIBLE);
                } else {
                    ratingText.setVisibility(View.GONE);
                }
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ratingBar.getRating() >= 4) {
                    final String packageName = MainActivity.this.getPackageName();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                    rateDialog.dismiss();
                } else if (ratingBar.getRating() > 0) {
                    final String rText = ratingText.getText().toString();
                    if (!rText.trim().equalsIgnoreCase("")) {
                        ApiCall postRating = new ApiCall() {
                            @Override
                            public void getData(String response) {
                                Toast.makeText(MainActivity.this, getResources().getString(R.string.thanks_for_rating), Toast.LENGTH_SHORT).show();
                                rateDialog.dismiss();
                            }
                        };
                        // the review is free text, so it is encoded before going into the query
                        String url = "http://news-api.example/news_api/setRating.php?dbname=odia_news&&userid=" + Constants.USER_ID + "&rating=" + ratingBar.getRating() + "&review=" + Uri.encode(rText);
                        postRating.execute(url);
                    }
                } else {
                    // A rating of zero is refused with a toast.
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.cant_rate_zero), Toast.LENGTH_SHORT).show();
                }
            }
        });

        rateDialog.show();
    }

    /**
     * Opens NewsPaperActivity in e-paper mode. openWebNews differs only in the type extra.
     */
    public void openAllNewaPaper(View view) {

        Intent newsPaper = new Intent(getApplicationContext(), NewsPaperActivity.class);
        newsPaper.putExtra("type", Constants.EPAPER);
        startActivity(newsPaper);
    }

    public void openWebNews(View view) {
        Intent webNews = new Intent(getApplicationContext(), NewsPaperActivity.class);
        webNews.putExtra("type", Constants.WEBNEWS);
        startActivity(webNews);
    }

    /**
     * When an ad is ready, navigation waits until the ad is dismissed, which also starts loading
     * the next ad. Without an ad, the videos screen opens immediately.
     */
    public void openVideosWebsite(View view) {
        if (mSlideInterstitial != null) {
            mSlideInterstitial.show(this);
            mSlideInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    mSlideInterstitial = null;
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    loadAdmobHomeInterstitial();
                    Intent videosWebsite = new Intent(getApplicationContext(), AllLiveTvActivity.class);
                    videosWebsite.putExtra("type", Constants.VIDEOS);
                    startActivity(videosWebsite);
                }
            });
        } else {
            Intent videosWebsite = new Intent(getApplicationContext(), AllLiveTvActivity.class);
            videosWebsite.putExtra("type", Constants.VIDEOS);
            startActivity(videosWebsite);
        }
    }

    /**
     * Builds the exit dialog ahead of time from a separate latest-news endpoint. Tapping the image
     * or the headline opens the story's link in WebViewDetailActivity. Exit closes the dialog and
     * finishes the activity, and cancel only closes the dialog. If the request or the parsing
     * fails, the flag stays false and the plain confirmation is used instead.
     */
    private void prepareExitDialog() {
        JsonObjectRequest topNewsReq = new JsonObjectRequest(Request.Method.GET, "http://news-api.example/news_api/getLatestNews2.php?dbname=odia_news", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    final String headLine = response.getString("headline");
                    final String image = response.getString("image_url");
                    final String newsUrl = response.getString("link");
                    Log.i("ExitDialog", response.toString());
                    exitNewsDialog = new Dialog(MainActivity.this);
                    exitNewsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    exitNewsDialog.setContentView(R.layout.exit_news_dialog);
                    ImageView imageView = exitNewsDialog.findViewById(R.id.dialog_news_image);
                    TextView headLineText = exitNewsDialog.findViewById(R.id.dialog_news_headline);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent webView = new Intent(MainActivity.this, WebViewDetailActivity.class);
                            webView.putExtra("url", newsUrl);
                            startActivity(webView);
                            exitNewsDialog.dismiss();
                        }
                    });
                    headLineText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent webView = new Intent(MainActivity.this, WebViewDetailActivity.class);
                            webView.putExtra("url", newsUrl);
                            startActivity(webView);
                            exitNewsDialog.dismiss();
                        }
                    });
                    headLineText.setText(headLine);
                    // The same grey placeholder is shown while the image loads and if loading
                    // fails.
                    Picasso.get().load(image).placeholder(R.drawable.grey_placehlder).error(R.drawable.grey_placehlder).into(imageView);

                    Button exitButton = exitNewsDialog.findViewById(R.id.exit_button);
                    Button cancelButton = exitNewsDialog.findViewById(R.id.cancel_button);
                    exitButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            exitNewsDialog.dismiss();
                            finish();
                        }
                    });
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            exitNewsDialog.dismiss();
                        }
                    });
                    // Set last, so loadExitDialog only ever shows a dialog whose views and
                    // listeners are fully bound.
                    exitDialogPrepared = true;

                } catch (JSONException e) {
                    Log.i("Error", e.toString());
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        mRequestQueue.add(topNewsReq);
    }
}
