/*
 * Shows one news item as a pager page: its image, headline, description, a relative age such as "3
 * hours ago", a like count and a like button. The position saved by newInstance selects the item
 * from MainActivity.newsList. Tapping the content opens the article link in WebViewDetailActivity.
 * Tapping the like button or its layout sends a favourite request, and the JSON reply sets the
 * icon and a toast.
 */
package com.miremex.neworiyanewspaper.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.miremex.neworiyanewspaper.Activity.MainActivity;
import com.miremex.neworiyanewspaper.Activity.WebViewDetailActivity;
import com.miremex.neworiyanewspaper.Other.ApiCall;
import com.miremex.neworiyanewspaper.Other.Constants;
import com.miremex.neworiyanewspaper.POJO.News;
import com.miremex.neworiyanewspaper.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class NewsFragment extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * This is a field so that the like layout's listener, which is set before the button is looked
     * up, can reach it at click time.
     */
    private ImageView likeBtn;
    public News news;

    public NewsFragment() {

    }

    /**
     * The position goes into the fragment arguments, which survive re-creation, so onCreateView
     * can find its item again.
     */
    public static NewsFragment newInstance(int sectionNumber, News object) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news, container, false);
        int position = getArguments().getInt(ARG_SECTION_NUMBER);
        ImageView newsImage = rootView.findViewById(R.id.news_image);
        TextView newsHeadline = rootView.findViewById(R.id.news_headline);
        TextView newsDescription = rootView.findViewById(R.id.news_description);
        TextView newsTime = rootView.findViewById(R.id.news_time);
        TextView likeCount=rootView.findViewById(R.id.like_count);
        // The shared static list must hold at least position+1 entries when the page is built.
        news = MainActivity.newsList.get(position);

        Picasso.get().load(news.getImageSrc())    // this is the source of the image
                .placeholder(R.drawable.grey_placehlder)
                .error(R.drawable.grey_placehlder)
                .into(newsImage); // this is an ImageView

        // Turns the HTML entity &#039; into a plain apostrophe; other entities stay as they are.
        newsHeadline.setText(news.getHeadLine().replaceAll("&#039;", "'"));
        newsDescription.setText(news.getDescription().replaceAll("&#039;", "'"));

        // The stored time must match this day/month/year 24-hour pattern, or parsing fails.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        long difference = 0, secondsInMilli = 1000, minutesInMilli = secondsInMilli * 60, hoursInMilli = minutesInMilli * 60, daysInMilli = hoursInMilli * 24;

        try {
            Date currentDate = new Date();

            Date parsedDate = format.parse(news.getTime());

            difference = currentDate.getTime() - parsedDate.getTime();

        } catch (ParseException e) {
            // On a parse failure the message is toasted and difference stays 0, so the label reads
            // "0 seconds ago".
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // Each unit is the remainder within its larger unit. For example, 90,061,000 ms gives 1 s,
        // 1 min, 1 h and 1 day, so the label is "1 days ago". Months count 30 days each, so 45
        // days shows "1 months ago".
        long elapsedSeconds = difference / secondsInMilli % 60;
        long elapsedMinutes = difference / minutesInMilli % 60;
        long elapsedHours = difference / hoursInMilli % 24;
        long elapsedDays = difference / daysInMilli;
        long elapsedMonths = elapsedDays / 30;

        // The first nonzero unit, from largest to smallest, is shown. A future time gives a
        // negative difference and falls through to the seconds branch with a negative number.
        if (elapsedMonths > 0) {
            newsTime.setText(elapsedMonths + " months ago");
        } else if (elapsedDays > 0) {
            newsTime.setText(elapsedDays + " days ago");
        } else if (elapsedHours > 0) {
            newsTime.setText(elapsedHours + " hours ago");
        } else if (elapsedMinutes > 0) {
            newsTime.setText(elapsedMinutes + " minutes ago");
        } else {
            newsTime.setText(elapsedSeconds + " seconds ago");
        }

        RelativeLayout clickableLayout=rootView.findViewById(R.id.clickable_layout);
        clickableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebViewDetailActivity.class);
                intent.putExtra("url", news.getLink());
                getActivity().startActivity(intent);
            }
        });

        // Concatenating with "" passes text to setText; an int argument would be read as a string
        // resource id.
        likeCount.setText("" + news.getLikeCount());

        LinearLayout likeLayout=rootView.findViewById(R.id.like_layout);
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both targets share one request path. likeBtn is assigned further down, but
                // before any click can arrive.
                likeBtn.performClick();
            }
        });

        likeBtn=rootView.findViewById(R.id.like_btn);
        likeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SET_FAV already ends in "&&". With USER_ID "0" and news id 12, the query ends
                // "&&userid=0&newsid=12".
                new ApiCall() {
                    @Override
                    public void getData(String output) {
                        try {
                            JSONObject jsonObject = new JSONObject(output);
                            // The server reply decides the icon: true means the item is now a
                            // favourite, false means it was removed.
                            if (jsonObject.getBoolean("isFavourite")) {
                                //liked
                                likeBtn.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.liked));

                                Toast.makeText(getActivity(), "Added to favorite", Toast.LENGTH_SHORT).show();
                            } else {
                                likeBtn.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.not_liked));

                                Toast.makeText(getActivity(), "Removed from favorite", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // A reply that is not JSON or lacks isFavourite ends here with an
                            // error toast.
                            Toast.makeText(getActivity(), "Error : " + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }.execute(Constants.API_URL + Constants.SET_FAV + "userid=" + Constants.USER_ID + "&newsid=" + news.getId());

                Log.i("FavLink", Constants.API_URL + Constants.SET_FAV + "userid=" + Constants.USER_ID + "&newsid=" + news.getId());
            }
        });

        return rootView;
    }
}
