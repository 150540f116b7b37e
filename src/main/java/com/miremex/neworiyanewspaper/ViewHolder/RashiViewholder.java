/*
 * Holds the views of one rashi item in a RecyclerView: the constructor finds the image, name label
 * and outer layout once by id and keeps the activity, and setData fills the label and loads the
 * image asynchronously with Picasso.
 */
package com.miremex.neworiyanewspaper.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.miremex.neworiyanewspaper.R;

public class RashiViewholder extends RecyclerView.ViewHolder {
    public ImageView rashiImage;
    public TextView rashiName;
    public LinearLayout mainHolder;
    public AppCompatActivity context;
    public RashiViewholder(View itemView, AppCompatActivity context) {
        super(itemView);
        rashiImage = itemView.findViewById(R.id.rashi_image);
        rashiName = itemView.findViewById(R.id.rashi_name);
        mainHolder = itemView.findViewById(R.id.rashi_main);
        this.context = context;
    }

    /**
     * Called on each bind; the horo drawable shows while loading and stays on failure, and Picasso
     * replaces any earlier request on this image view.
     */
    public void setData(String rashiname,String imageUrl){
        rashiName.setText(rashiname);
        Picasso.get().load(imageUrl).placeholder(R.drawable.horo)
                .error(R.drawable.horo).into(rashiImage);
    }
}
