/*
 * Holds the views of one live item in a RecyclerView: the constructor finds the image, name label
 * and outer layout once by id and keeps the activity, and setData fills the label and loads the
 * image asynchronously with Picasso.
 */
package com.miremex.neworiyanewspaper.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.miremex.neworiyanewspaper.R;

public class LiveViewholder extends RecyclerView.ViewHolder {
    public ImageView liveImage;
    public TextView liveName;
    public RelativeLayout mainHolder;
    public AppCompatActivity context;
    public LiveViewholder(View itemView, AppCompatActivity context) {
        super(itemView);
        liveImage = itemView.findViewById(R.id.live_image);
        liveName = itemView.findViewById(R.id.live_name);
        mainHolder = itemView.findViewById(R.id.live_main);
        this.context = context;
    }

    /**
     * Called on each bind; the news_paper drawable shows during the load and stays on failure, and
     * Picasso replaces any earlier request on this image view.
     */
    public void setData(String livename,String imageUrl){
        liveName.setText(livename);
        Picasso.get().load(imageUrl).placeholder(R.drawable.news_paper)
                .error(R.drawable.news_paper).into(liveImage);
    }
}
