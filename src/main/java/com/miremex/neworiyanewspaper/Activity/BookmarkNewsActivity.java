/*
 * Shows the user's liked news as a paged vertical list fetched with Volley. onCreate wires the
 * status TextView watcher and toolbar, then doRestOnCreate installs the scroll listener and asks
 * getAllNews for offset 0. getAllNews appends parsed items to the static newsList and, on an
 * offset-0 reply, builds the adapter through setRecycler; later replies only notify it. The fields
 * offset, retryUrl and loading carry paging state between the scroll listener, the Volley
 * callbacks and the retry dialog.
 */
package com.miremex.neworiyanewspaper.Activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.miremex.neworiyanewspaper.Adapter.NewsAdapter;
import com.miremex.neworiyanewspaper.Other.Constants;
import com.miremex.neworiyanewspaper.POJO.News;
import com.miremex.neworiyanewspaper.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookmarkNewsActivity extends AppCompatActivity{

    /**
     * Static and replaced in onCreate; the adapter gets this same list object, so appended pages
     * show up after notifyDataSetChanged without a new adapter.
     */
    public static ArrayList<News> newsList = new ArrayList<>();
    private LinearLayoutManager layoutManager;

    private RecyclerViewPager mRecyclerView;
    private NewsAdapter newsAdapter;
    private RequestQueue mRequestQueue;

    /**
     * Start index of the next page to request, stepped by 15; the retry dialog reads this field,
     * so a failed page is requested again at the same offset.
     */
    private int offset = 0;
    /**
     * Base URL of the last request, kept so the retry button can reissue it without knowing which
     * caller made it.
     */
    private String retryUrl;
    private int scrollCount = 0;
    /**
     * True from enqueue until either Volley callback runs; the scroll listener checks it so only
     * one page request is in flight at a time.
     */
    private boolean loading = false;

    private Toolbar toolbar;
    private TextView toolBarTitle;

    private LinearLayout loadLayout,noNewsLayout;
    private TextView errorText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark_news);

        // The list is static, so it is reset here to keep items from an earlier instance of this
        // screen out of the new one.
        newsList = new ArrayList<>();
        mRequestQueue = Volley.newRequestQueue(this);
        errorText = findViewById(R.id.err_text);
        // Starts at a value other than "error" so the watcher below does not open the dialog
        // during setup.
        errorText.setText("start");
        // errorText serves as a load status flag; an "error" value opens the retry dialog
        errorText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // The match ignores case; "start" and "success" pass through without effect.
                if(errorText.getText().toString().equalsIgnoreCase("error")) {
                    new AlertDialog.Builder(BookmarkNewsActivity.this)
                            .setTitle(BookmarkNewsActivity.this.getResources().getString(R.string.news_not_coming))
                            .setMessage(BookmarkNewsActivity.this.getResources().getString(R.string.news_not_comimng_body))
                            .setCancelable(false)
                            .setPositiveButton(BookmarkNewsActivity.this.getResources().getString(R.string.ok_close), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                    // Closing dismisses the dialog and leaves the screen; the
                                    // dialog cannot be cancelled any other way.
                                    BookmarkNewsActivity.this.finish();
                                }
                            }).setNegativeButton(BookmarkNewsActivity.this.getResources().getString(R.string.try_again), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Retries the stored base URL with the current offset field, so after
                            // a failed later page the same page is fetched again.
                            getAllNews(retryUrl, offset);
                        }
                    }).show();
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {

            }
        });

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The default title is hidden because doRestOnCreate writes the title into a custom
        // TextView inside the toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        doRestOnCreate();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the up arrow included, is handled as a back press.
        super.onBackPressed();
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        return super.onOptionsItemSelected(item);
    }

    private void doRestOnCreate(){
        toolBarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolBarTitle.setText(R.string.fav_title);

        loadLayout = findViewById(R.id.loader_layout);
        noNewsLayout = findViewById(R.id.no_news_layout);
        loadLayout.setVisibility(View.VISIBLE);
        noNewsLayout.setVisibility(View.GONE);

        mRecyclerView = findViewById(R.id.list);

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollCount += 1;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 20 items loaded, 3 rows visible and the first visible at position
                // 14, 3 + 14 = 17 meets 20 - 3 = 17, so the next page is requested.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                if(visibleItemCount + pastVisibleItems >= totalItemCount - 3){
                    // pastVisibleItems is -1 when nothing is visible, and a size above 15 means at
                    // least one full page has arrived before paging starts.
                    if(pastVisibleItems >= 0 && newsList.size()>15 && !loading) {
                        // The offset advances before the request, so a retry after failure uses
                        // the new page's offset.
                        offset = offset + 15;
                        getAllNews("http://news-api.example/api/getAllLikednews.php?dbname=app_db&&", offset);
                    }
                }
            }
        });


        getAllNews("http://news-api.example/api/getAllLikednews.php?dbname=app_db&&", 0);
    }

    private void loadExitDialog() {
        finish();
    }

    /**
     * Appends the offset and Constants.USER_ID to the base URL; for example offset 30 gives base +
     * "&offset=30&userid=" + id. Success parses into newsList, failure sets the status text to
     * "error".
     */
    public void getAllNews(String url, final int offset) {
        retryUrl = url;
        String mURL = url+ "&offset="+ offset + "&userid=" + Constants.USER_ID;
        Log.i("resArrFav",mURL);

        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, mURL, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray array) {
                        // Cleared before parsing so the scroll listener can queue another page
                        // even if parsing throws.
                        loading = false;
                        try {
                            errorText.setText("success");

                            Log.i("resArrFav",array.toString());

                            // Each object needs every key read below; a missing key or wrong type
                            // throws JSONException, which stops the batch, and items added before
                            // it stay in the list.
                            for(int ii = 0; ii<array.length(); ii++) {
                                JSONObject jobj = array.getJSONObject(ii);
                                News news = new News();

                                news.setHeadLine(jobj.getString("headline"));
                                news.setDescription(jobj.getString("description"));
                                news.setImageSrc(jobj.getString("image_url"));
                                news.setLikeCount(jobj.getInt("like_count"));
                                news.setId(jobj.getInt("id"));
                                news.setCat_name(jobj.getString("cat_name"));

                                news.setNews_source(jobj.getString("news_source"));
                                news.setShare_count(jobj.getInt("share_count"));
                                news.setLink(jobj.getString("link"));
                                news.setTime(jobj.getString("news_time"));
                                news.setLiked(jobj.getBoolean("isliked"));

                                // Only the first item of an offset-0 reply is checked, and only
                                // against the current head of the list; it is dropped when the ids
                                // match.
                                if(newsList.size()>0 && offset==0 && ii==0) {
                                    if(news.getId()!=newsList.get(0).getId()) {
                                        newsList.add(news);
                                    }
                                } else {
                                    newsList.add(news);
                                }
                            }

                            // An offset-0 reply builds the layout manager and adapter and swaps
                            // the loader for either the list or the empty-state layout; later
                            // pages only refresh the existing adapter.
                            if(offset==0) {
                                setRecycler(newsList);
                                loadLayout.setVisibility(View.GONE);
                                if(newsList.size()==0){
                                    noNewsLayout.setVisibility(View.VISIBLE);
                                } else {
                                    noNewsLayout.setVisibility(View.GONE);
                                }
                            } else {
                                newsAdapter.notifyDataSetChanged();
                            }

                        } catch (JSONException e) {
                            Log.i("ErrorO",e.toString());
                            // Shows the parser's message, for example which key was missing.
                            Toast.makeText(BookmarkNewsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading = false;
                try {
                    // Writing "error" fires the TextWatcher from onCreate, which shows the
                    // close-or-retry dialog.
                    errorText.setText("error");
                    Toast.makeText(BookmarkNewsActivity.this, BookmarkNewsActivity.this.getResources().getString(R.string.news_not_coming), Toast.LENGTH_SHORT).show();
                } catch (Exception e){

                }
            }
        });
        // Set before enqueueing so a scroll event that arrives before the reply cannot start a
        // second request.
        loading = true;
        mRequestQueue.add(request);
    }

    private void setRecycler(ArrayList<News> newsList) {
        // The scroll listener reads layoutManager, which exists only from this first offset-0
        // reply onward.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        newsAdapter = new NewsAdapter(this, newsList);
        mRecyclerView.setAdapter(newsAdapter);
    }

    @Override
    protected void onDestroy() {
        // Stops the queue so no callback touches views after the screen is torn down.
        mRequestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        try{
            // Back finishes the screen; if that throws, the default back handling runs instead.
            loadExitDialog();
        } catch (Exception e) {
            super.onBackPressed();
        }
    }

}
