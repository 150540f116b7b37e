/*
 * Loads the list of rashi entries from a remote endpoint with Volley and shows them in a
 * three-column grid. onCreate sets up the action bar and calls getAllRashi. getAllRashi parses the
 * JSON array into the static rashiList and attaches a RashiAdapter; errors only show a toast.
 * onDestroy stops the request queue that getAllRashi created.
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
import com.miremex.neworiyanewspaper.Adapter.RashiAdapter;
import com.miremex.neworiyanewspaper.POJO.Rashi;
import com.miremex.neworiyanewspaper.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllRashiActivity extends AppCompatActivity {

    private RecyclerView rashiRecycler;
    /**
     * The list is static and shared across instances. It is cleared before each refill so entries
     * are not duplicated.
     */
    public static ArrayList<Rashi> rashiList = new ArrayList<>();
    private RequestQueue mRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_rashi);

        getSupportActionBar().setTitle(getResources().getString(R.string.rashi_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        rashiRecycler = findViewById(R.id.all_rashi_list);

        String API_URL = "http://odianews.example/app_news/getRashiList.php?dbname=app_odia_news";

        getAllRashi(API_URL);
    }

    public void getAllRashi(String API_URL) {

        // Each call makes a new queue and replaces the field, so onDestroy stops only the latest
        // one.
        mRequestQueue = Volley.newRequestQueue(this);

        Log.i("resURL", API_URL);

        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, API_URL, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray r) {

                try {
                    rashiList.clear();
                    Log.i("rezArr", r.toString());
                    for (int i = 0; i < r.length(); i++) {
                        JSONObject rashiObj = r.getJSONObject(i);

                        Rashi rashi = new Rashi();

                        rashi.setId(rashiObj.getInt("id"));
                        // The server field is named rasi while the setter is setName. id, rasi,
                        // url and image must all be present, or JSONException ends parsing with no
                        // adapter set.
                        rashi.setName(rashiObj.getString("rasi"));
                        rashi.setUrl(rashiObj.getString("url"));
                        rashi.setImage(rashiObj.getString("image"));

                        rashiList.add(rashi);
                    }

                    RashiAdapter rashiAdapter = new RashiAdapter(AllRashiActivity.this, rashiList);
                    rashiRecycler.setHasFixedSize(true);
                    // Three entries per row; for example, twelve entries fill four rows.
                    rashiRecycler.setLayoutManager(new GridLayoutManager(AllRashiActivity.this, 3));
                    rashiRecycler.setAdapter(rashiAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(AllRashiActivity.this, getResources().getString(R.string.news_not_coming), Toast.LENGTH_SHORT).show();
            }
        });

        mRequestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        // The queue is set here because onCreate calls getAllRashi, which assigns the queue before
        // anything else it does.
        mRequestQueue.stop();
        super.onDestroy();
    }
}
