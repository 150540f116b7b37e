/*
 * Holds the views of one category row in a RecyclerView: the constructor looks up the image, name
 * label and outer layout once by id and keeps the activity, and setData then fills the label and
 * starts an asynchronous Picasso load of the image.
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

public class CategoryViewholder extends RecyclerView.ViewHolder {
    public ImageView categoryImage;
    public TextView categoryName;
    public LinearLayout mainHolder;
    public AppCompatActivity context;
    public CategoryViewholder(View itemView, AppCompatActivity context) {
        super(itemView);
        categoryImage = itemView.findViewById(R.id.cat_image);
        categoryName = itemView.findViewById(R.id.cat_name);
        mainHolder = itemView.findViewById(R.id.main_cat_holder);
        this.context = context;
    }

    /**
     * Called on each bind; the grey placeholder shows while loading and stays if the load fails,
     * and the new request replaces any earlier one on this image view.
     */
    public void setData(String catname,String imageUrl){
        categoryName.setText(catname);
        Picasso.get().load(imageUrl).placeholder(R.drawable.grey_placehlder)
                .error(R.drawable.grey_placehlder).into(categoryImage);
    }
}
