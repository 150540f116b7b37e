/*
 * Binds Category items to category rows. Each row shows the category's display name and an image
 * whose relative path is appended to the news_api base URL. Tapping a row records the category in
 * the static Constants.CATEGORY field. It then asks the owning MainActivity to reload news from
 * the getAllnews endpoint, starting from 0.
 */
package com.miremex.neworiyanewspaper.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miremex.neworiyanewspaper.Activity.MainActivity;
import com.miremex.neworiyanewspaper.Other.Constants;
import com.miremex.neworiyanewspaper.POJO.Category;
import com.miremex.neworiyanewspaper.R;
import com.miremex.neworiyanewspaper.ViewHolder.CategoryViewholder;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryViewholder> {
    List<Category> list;
    /**
     * Typed as MainActivity rather than a plain Context, because the click handler calls its
     * getAllNews method.
     */
    MainActivity context;

    public CategoryAdapter(MainActivity context, List<Category> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public CategoryViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryViewholder(LayoutInflater.from(context).inflate(R.layout.category_row, parent, false), context);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewholder holder, int position) {
        // The server supplies only a relative image path, so the base URL is added in front of it
        // here.
        holder.setData(list.get(position).getCat_display_name(), "http://newsportal.example/news_api/" + list.get(position).getCat_image());
        holder.mainHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reload URL carries no category. This static field, set before the reload
                // call, is where the tapped category's name is recorded.
                Constants.CATEGORY = list.get(position).getCat_name();
                context.getAllNews("http://newsportal.example/news_api/getAllnews.php?dbname=odia_news&&", 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
