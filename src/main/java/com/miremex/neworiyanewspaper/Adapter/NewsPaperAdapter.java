/*
 * Binds NewsPaper items to paper rows. For each item, it passes the name, website, e-paper value
 * and image URL to the view holder's setData, together with the one type string given to the
 * adapter. The image URL is the relative path with the news_api base URL in front. What a row
 * shows and does with these values is decided by the holder, which also receives the owning
 * activity.
 */
package com.miremex.neworiyanewspaper.Adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miremex.neworiyanewspaper.Activity.NewsPaperActivity;
import com.miremex.neworiyanewspaper.POJO.NewsPaper;
import com.miremex.neworiyanewspaper.R;
import com.miremex.neworiyanewspaper.ViewHolder.NewsPaperViewholder;

import java.util.List;

public class NewsPaperAdapter extends RecyclerView.Adapter<NewsPaperViewholder> {
    private List<NewsPaper> list;
    private NewsPaperActivity context;
    /**
     * Fixed at construction and passed unchanged to every row.
     */
    private String type;

    public NewsPaperAdapter(NewsPaperActivity context, List<NewsPaper> list, String type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @NonNull
    @Override
    public NewsPaperViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewsPaperViewholder(LayoutInflater.from(context).inflate(R.layout.paper_row, parent, false), context);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsPaperViewholder holder, int position) {
        NewsPaper newsPaper = list.get(position);
        // The image path from the item is relative, so the base URL is added in front here; the
        // other values pass through unchanged.
        holder.setData(newsPaper.getName(), type, newsPaper.getWebsite(), newsPaper.getEpaper(), "http://newsportal.example/news_api/" + newsPaper.getImage());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
