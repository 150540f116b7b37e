/*
 * Binds each Rashi item to a rashi_row view, with its name and an image loaded from API_URL plus
 * the item's image value. Tapping a row toasts the name, logs the item's URL under "RASHI" and
 * opens WebViewDetailActivity with that URL in the "url" extra. The adapter keeps the caller's
 * list by reference, so the rows and the count follow that list.
 */
package com.miremex.neworiyanewspaper.Adapter;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.miremex.neworiyanewspaper.Activity.AllRashiActivity;
import com.miremex.neworiyanewspaper.Activity.WebViewDetailActivity;
import com.miremex.neworiyanewspaper.Other.Constants;
import com.miremex.neworiyanewspaper.POJO.Rashi;
import com.miremex.neworiyanewspaper.R;
import com.miremex.neworiyanewspaper.ViewHolder.RashiViewholder;

import java.util.List;

public class RashiAdapter extends RecyclerView.Adapter<RashiViewholder> {

    /**
     * The activity is used both to inflate rows and to start the detail screen.
     */
    AllRashiActivity context;
    List<Rashi> list;

    public RashiAdapter(AllRashiActivity context, List<Rashi> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RashiViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RashiViewholder(LayoutInflater.from(context).inflate(R.layout.rashi_row, parent, false), context);
    }

    @Override
    public void onBindViewHolder(RashiViewholder holder, final int position) {
        // The image value is appended to API_URL, so an image value "a.png" is loaded from API_URL
        // followed by "a.png".
        holder.setData(list.get(position).getName(), Constants.API_URL + list.get(position).getImage());

        holder.mainHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, list.get(position).getName(), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(context, WebViewDetailActivity.class);
                intent.putExtra("url", list.get(position).getUrl());
                Log.i("RASHI", list.get(position).getUrl());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
