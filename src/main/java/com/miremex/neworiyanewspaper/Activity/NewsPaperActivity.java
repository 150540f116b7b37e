/*
 * Lists newspapers or web news sites in a two-column grid and loads a banner ad. onCreate picks
 * one of two endpoints and a title from the "type" intent extra, then getAllPaper fetches a JSON
 * array with Volley. On success the static paperList is refilled and a new NewsPaperAdapter is
 * attached, given the same type string so it can render items for that mode. Failures show a short
 * toast and leave the grid as it was.
 */
package com.miremex.neworiyanewspaper.Activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.miremex.neworiyanewspaper.Adapter.NewsPaperAdapter;
import com.miremex.neworiyanewspaper.Other.Constants;
import com.miremex.neworiyanewspaper.POJO.NewsPaper;
import com.miremex.neworiyanewspaper.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsPaperActivity extends AppCompatActivity {

    private static final String TAG = "TAGG NewsPaperActivity";
    /**
     * Static, so the list outlives this activity; it is cleared at the start of each successful
     * reply before refilling.
     */
    public static ArrayList<NewsPaper> paperList = new ArrayList<>();
    private RequestQueue mRequestQueue;

    private RecyclerView paperRecycler;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_paper);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        paperRecycler = findViewById(R.id.newspaper_list);
        // The "type" extra chooses the web news endpoint and title when it equals
        // Constants.WEBNEWS; any other value gets the newspaper endpoint and title. The same value
        // goes on to the adapter.
        if(getIntent()!=null && getIntent().getStringExtra("type").equals(Constants.WEBNEWS)) {
            getAllPaper(getIntent().getStringExtra("type"),"http://news-api.example/api/getWebNews.php?dbname=app_db&&");
            getSupportActionBar().setTitle(getResources().getString(R.string.web_news_paper_title));
        } else {
            getAllPaper(getIntent().getStringExtra("type"),"http://news-api.example/api/getNewsPapers.php?dbname=app_db&&");
            getSupportActionBar().setTitle(getResources().getString(R.string.news_paper_title));
        }


        // The banner ad loads independently of the list request.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);
    }

    /**
     * view is the type string from the intent and is handed to the adapter unchanged. The request
     * URL is baseUrl as given, with no paging or user id appended.
     */
    public void getAllPaper(String view, String baseUrl) {
        // A new queue is created on each call and assigned to the field; onDestroy stops whichever
        // queue the field holds last.
        mRequestQueue = Volley.newRequestQueue(this);
        Log.i("TAGG",baseUrl);
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, baseUrl, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray array) {
                        // Clearing before parsing means a reply that fails partway leaves only the
                        // items read before the bad entry.
                        paperList.clear();
                        try {
                            Log.i("TAGG",array.toString());
                            for (int a = 0; a < array.length(); a++) {

                                JSONObject object = array.getJSONObject(a);
                                NewsPaper newsPaper = new NewsPaper();
                                newsPaper.setId(object.getInt("id"));
                                newsPaper.setName(object.getString("name"));
                                newsPaper.setEpaper(object.getString("epaper"));
                                newsPaper.setWebsite(object.getString("website"));
                                newsPaper.setImage(object.getString("image"));

                                paperList.add(newsPaper);
                            }

                            // A fresh adapter and layout manager are attached on each reply rather
                            // than refreshing an existing one.
                            NewsPaperAdapter mAdapter = new NewsPaperAdapter(NewsPaperActivity.this, paperList, view);
                            paperRecycler.setHasFixedSize(true);

                            // The grid always has two columns.
                            GridLayoutManager mGridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
                            paperRecycler.setLayoutManager(mGridLayoutManager);
                            paperRecycler.setAdapter(mAdapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(NewsPaperActivity.this, getResources().getString(R.string.news_not_coming), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors give only a toast; no retry is offered.
                Toast.makeText(NewsPaperActivity.this, getResources().getString(R.string.news_not_coming), Toast.LENGTH_SHORT).show();
            }
        });
        mRequestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        mRequestQueue.stop();
        super.onDestroy();
    }

}
