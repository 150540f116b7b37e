/*
 * Holds the views of one news card: the constructor looks up the image, text labels, share and
 * like controls, source image and clickable layout once by id and exposes them as public fields
 * for binding code to fill. setNewsSource writes the source name and loads a matching logo into
 * the round image.
 */
package com.miremex.neworiyanewspaper.ViewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.miremex.neworiyanewspaper.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewsViewHolder extends RecyclerView.ViewHolder{
    public ImageView newsImage;
    public TextView newsHeadline;
    public TextView newsDescription;
    public TextView newsTime;
    public TextView categoryName;
    public TextView likeCount;
    public TextView sourceName;
    public LinearLayout shareWPBtn;
    public TextView shareCount;
    public CardView sharedView;
    public CircleImageView sourceImage;
    public RelativeLayout clickablelayout;
    public LinearLayout likeLayout;
    public ImageView likeBtn;

    public NewsViewHolder(View itemView) {
        super(itemView);
        newsImage = itemView.findViewById(R.id.news_image);
        newsHeadline = itemView.findViewById(R.id.news_headline);
        newsDescription = itemView.findViewById(R.id.news_description);
        newsTime = itemView.findViewById(R.id.news_time);
        categoryName = itemView.findViewById(R.id.news_category_name);
        likeCount = itemView.findViewById(R.id.like_count);
        sourceName = itemView.findViewById(R.id.news_source_name);
        shareWPBtn = itemView.findViewById(R.id.whatsapp_share);
        shareCount = itemView.findViewById(R.id.share_count);
        sharedView = itemView.findViewById(R.id.shared_view);
        sourceImage = itemView.findViewById(R.id.news_source_image);
        clickablelayout = itemView.findViewById(R.id.clickable_layout);
        likeLayout = itemView.findViewById(R.id.like_layout);
        likeBtn = itemView.findViewById(R.id.like_btn);

    }

    /**
     * The name is matched without case against two source names, and each of these builds its
     * image URL from the name as passed, keeping the caller's casing. Any other name, including an
     * empty one, gets one shared image. A null name throws at equalsIgnoreCase after setText has
     * already run.
     */
    public void setNewsSource(String newssource, Context context){
        sourceName.setText(newssource);

        if(newssource.equalsIgnoreCase("sambad")){
            String url = "http://news-images.example/app_news//images/"+newssource+".png";
            // The grey placeholder shows during the load and stays on error, and each call
            // replaces any earlier request on this image view.
            Picasso.get().load(url).placeholder(R.drawable.grey_placehlder).error(R.drawable.grey_placehlder).into(sourceImage);
        }else if(newssource.equalsIgnoreCase("Dharitree")){
            String url = "http://news-images.example/app_news//images/"+newssource+".png";
            Picasso.get().load(url).placeholder(R.drawable.grey_placehlder).error(R.drawable.grey_placehlder).into(sourceImage);
        }else{
            // Every unmatched source shows this same image.
            String url = "http://news-images.example/app_news//images/otv.PNG";
            Picasso.get().load(url).placeholder(R.drawable.grey_placehlder).error(R.drawable.grey_placehlder).into(sourceImage);
        }

    }
}
