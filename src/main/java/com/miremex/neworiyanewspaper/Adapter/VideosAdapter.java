/*
 * Binds each Video to a live_row view with its title and a YouTube thumbnail built from its video
 * id. Tapping a row opens YoutubeLiveActivity, passing the video id in the "video" extra and the
 * title in the "title" extra.
 */
package com.miremex.neworiyanewspaper.Adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.miremex.neworiyanewspaper.Activity.AllLiveTvActivity;
import com.miremex.neworiyanewspaper.Activity.YoutubeLiveActivity;
import com.miremex.neworiyanewspaper.POJO.Video;
import com.miremex.neworiyanewspaper.R;
import com.miremex.neworiyanewspaper.ViewHolder.LiveViewholder;

import java.util.List;

public class VideosAdapter extends RecyclerView.Adapter<LiveViewholder> {

    /**
     * Used both to inflate rows and to start YoutubeLiveActivity.
     */
    AllLiveTvActivity context;
    List<Video> videoList;

    public VideosAdapter(AllLiveTvActivity context, List<Video> videoList) {
        this.context = context;
        this.videoList = videoList;
    }

    @Override
    public LiveViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveViewholder(LayoutInflater.from(context).inflate(R.layout.live_row, parent, false), context);
    }

    @Override
    public void onBindViewHolder(LiveViewholder holder, int position) {
        // The thumbnail address wraps the id in YouTube's image path: id "abc123" gives
        // "/vi/abc123/sddefault.jpg" on the i.ytimg.com host.
        holder.setData(videoList.get(position).getTitle(), "https://i.ytimg.com/vi/"+ videoList.get(position).getYt_video_id()+"/sddefault.jpg");

        holder.mainHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(context, YoutubeLiveActivity.class);
                // The player screen gets the bare video id, not a full address.
                intent.putExtra("video", videoList.get(position).getYt_video_id());
                intent.putExtra("title", videoList.get(position).getTitle());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }
}
