/*
 * Shows either live TV channels or news videos, chosen by the "type" extra of the starting intent.
 * onCreate shows a progress dialog, picks the list endpoint, and first fetches an API key. Only
 * when that reply holds at least one element does it store the key in Constants.YOUTUBE_API_KEY
 * and call getLiveTV. getLiveTV loads the chosen list with Volley, refills one of the two static
 * lists, binds the matching adapter and dismisses the dialog. A failed key step or list request
 * goes through loadFailed.
 */
package com.miremex.neworiyanewspaper.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.miremex.neworiyanewspaper.Adapter.LiveAdapter;
import com.miremex.neworiyanewspaper.Adapter.VideosAdapter;
import com.miremex.neworiyanewspaper.Other.ApiCall;
import com.miremex.neworiyanewspaper.Other.Constants;
import com.miremex.neworiyanewspaper.POJO.Live;
import com.miremex.neworiyanewspaper.POJO.Video;
import com.miremex.neworiyanewspaper.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllLiveTvActivity extends AppCompatActivity {

    private RecyclerView liveRecycler;
    /**
     * These lists are static, so they outlive this activity and are shared across instances. Each
     * successful response clears and refills the matching list.
     */
    public static ArrayList<Live> liveList = new ArrayList<>();
    public static ArrayList<Video> videoArrayList = new ArrayList<>();
    /**
     * A new queue is created on every getLiveTV call and stopped in onDestroy. It stays null if
     * the key step never reaches getLiveTV.
     */
    private RequestQueue mRequestQueue;
    private ProgressDialog pd;
    private String api_key, type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_live_tv);

        pd = new ProgressDialog(this);
        pd.setTitle("Please Wait");
        pd.setMessage("Getting Live News");
        // Tapping outside does not close the dialog, so it stays up until a list loads or
        // loadFailed runs.
        pd.setCanceledOnTouchOutside(false);
        pd.show();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (getIntent() != null)
            type = getIntent().getStringExtra("type");

        String API_URL;

        // Any type containing Constants.VIDEOS picks the video endpoint. Every other type,
        // including one containing neither constant, gets the live endpoint.
        if (getIntent() != null && type.contains(Constants.VIDEOS)){
            getSupportActionBar().setTitle("News Videos");
            API_URL = "http://odianews.example/app_news/getNewsVideos.php?dbname=app_odia_news";
        }else {
            getSupportActionBar().setTitle("Live TV");
            API_URL = "http://odianews.example/app_news/getLiveList.php?dbname=app_odia_news";
        }

        String apiKeyURL = "http://odianews.example/app_news/getApiKey.php?dbname=app_odia_news&&package="+getApplicationContext().getPackageName();

        new ApiCall(){
            @Override
            public void getData(String data) {

                Log.i("DataS", data);

                // An empty JSON array as the key reply counts as a load failure.
                if(!data.equalsIgnoreCase("[]")){
                    try{
                        JSONArray jsonArray = new JSONArray(data);

                        // Only the first element is read; any further entries are ignored.
                        JSONObject obj = jsonArray.getJSONObject(0);

                        // The key is set before the list request starts, so it is already in place
                        // when list items are shown.
                        Constants.YOUTUBE_API_KEY = obj.getString("apikey");

                        liveRecycler = findViewById(R.id.live_list);

                        getLiveTV(API_URL, type);

                    }catch (JSONException e){
                        Log.i("TAGG", e.getMessage());
                        loadFailed();
                    }

                }else{
                    Log.i("Live1", "Empty Array");
                    loadFailed();
                }
            }
        }.execute(apiKeyURL);

        Log.i("Live1", apiKeyURL);

    }

    /** Closes the wait dialog and tells the user that nothing could be loaded. */
    private void loadFailed() {
        pd.dismiss();
        Toast.makeText(this, getResources().getString(R.string.news_not_coming), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // The queue is null when getLiveTV was never reached, for example after an empty or
        // malformed key reply.
        if (mRequestQueue != null)
            mRequestQueue.stop();
        super.onDestroy();
    }

    public void getLiveTV(String API_URL, final String type) {

        // This branch tests Constants.LIVE, while onCreate chose the URL by testing
        // Constants.VIDEOS. The type passed in must contain exactly one of them for the URL and
        // the parser to match.
        if(type.contains(Constants.LIVE))
        {
            mRequestQueue = Volley.newRequestQueue(this);

            JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, API_URL, null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray r) {

                    try {

                        // The list is cleared first, so a repeated response replaces the shared
                        // static list instead of appending to it.
                        liveList.clear();

                        Log.i("rezArr", r.toString());

                        for (int i = 0; i < r.length(); i++) {
                            JSONObject liveObj = r.getJSONObject(i);

                            Live live = new Live();

                            // Each element must carry id, name, video_id and image. A missing key
                            // throws JSONException, which stops the loop, leaves the list partly
                            // filled and sets no adapter.
                            live.setId(liveObj.getInt("id"));
                            live.setName(liveObj.getString("name"));
                            live.setVideoId(liveObj.getString("video_id"));
                            live.setImage(liveObj.getString("image"));

                            liveList.add(live);
                        }

                        // The dialog is dismissed only after every element has parsed.
                        pd.dismiss();

                        LiveAdapter liveAdapter = new LiveAdapter(AllLiveTvActivity.this, liveList);
                        liveRecycler.setHasFixedSize(true);
                        liveRecycler.setLayoutManager(new LinearLayoutManager(AllLiveTvActivity.this, RecyclerView.VERTICAL, false));
                        liveRecycler.setAdapter(liveAdapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and HTTP errors end here, and so does a reply that Volley cannot
                    // parse as a JSON array.
                    loadFailed();
                }
            });

            mRequestQueue.add(request);
        }else{
            mRequestQueue = Volley.newRequestQueue(this);

            JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, API_URL, null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray r) {

                    try {

                        videoArrayList.clear();

                        Log.i("TAGG News videos", r.toString());

                        for (int i = 0; i < r.length(); i++) {
                            JSONObject videoObj = r.getJSONObject(i);

                            Video video = new Video();

                            // Video elements need id, title and yt_video_id; no image field is
                            // read for them.
                            video.setId(videoObj.getInt("id"));
                            video.setTitle(videoObj.getString("title"));
                            video.setYt_video_id(videoObj.getString("yt_video_id"));

                            videoArrayList.add(video);
                        }

                        pd.dismiss();

                        VideosAdapter videosAdapter = new VideosAdapter(AllLiveTvActivity.this, videoArrayList);
                        liveRecycler.setHasFixedSize(true);
                        liveRecycler.setLayoutManager(new LinearLayoutManager(AllLiveTvActivity.this, RecyclerView.VERTICAL, false));
                        liveRecycler.setAdapter(videosAdapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    loadFailed();
                }
            });

            mRequestQueue.add(request);
        }
    }
}
