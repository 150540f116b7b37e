/*
 * Binds Live channel items to rows, each showing the channel name and an image taken from the
 * news_api base URL. Tapping a row opens YoutubeLiveActivity. The item's video id is passed as
 * "video" and its name as "title", the two extras that activity reads in onCreate.
 */
package com.miremex.neworiyanewspaper.Adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miremex.neworiyanewspaper.Activity.AllLiveTvActivity;
import com.miremex.neworiyanewspaper.Activity.YoutubeLiveActivity;
import com.miremex.neworiyanewspaper.POJO.Live;
import com.miremex.neworiyanewspaper.R;
import com.miremex.neworiyanewspaper.ViewHolder.LiveViewholder;

import java.util.List;

public class LiveAdapter extends RecyclerView.Adapter<LiveViewholder> {
    List<Live> list;
    AllLiveTvActivity context;

    public LiveAdapter(AllLiveTvActivity context, List<Live> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public LiveViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LiveViewholder(LayoutInflater.from(context).inflate(R.layout.live_row, parent, false), context);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveViewholder holder, int position) {
        // The image path from the item is relative, so the base URL is added in front of it.
        holder.setData(list.get(position).getName(), "http://newsportal.example/news_api/" + list.get(position).getImage());
        holder.mainHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras are read from the list at tap time, using the position captured when
                // this row was bound.
                Intent intent = new Intent(context, YoutubeLiveActivity.class);
                intent.putExtra("video", list.get(position).getVideoId());
                intent.putExtra("title", list.get(position).getName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
