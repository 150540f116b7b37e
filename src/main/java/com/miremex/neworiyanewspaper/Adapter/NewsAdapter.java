/*
 * Binds News items to news rows. Each row shows the headline and description with two HTML
 * entities decoded, a Picasso-loaded image, the source, the category, like and share counts, and a
 * relative "ago" time. Each row handles three taps. Share records the share on the server, then
 * sends the text to WhatsApp, or falls back to a chooser. Open shows an interstitial first when
 * one is loaded, then opens the link in a Custom Tab. Like toggles the like on the server and
 * adjusts the count from the reply. All rows share one interstitial field. It is loaded in the
 * constructor and requested again each time an ad is shown.
 */
package com.miremex.neworiyanewspaper.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.squareup.picasso.Picasso;
import com.miremex.neworiyanewspaper.Other.ApiCall;
import com.miremex.neworiyanewspaper.Other.Constants;
import com.miremex.neworiyanewspaper.POJO.News;
import com.miremex.neworiyanewspaper.R;
import com.miremex.neworiyanewspaper.ViewHolder.NewsViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class NewsAdapter extends RecyclerView.Adapter<NewsViewHolder> {
    private static final String TAG = "TAGG";
    private List<News> list;
    private AppCompatActivity context;
    /**
     * Shared by every row. It is null until a load succeeds, again after a load fails, and again
     * as soon as an ad has been shown.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Decoded once here and reused as the close-button icon of every Custom Tab this adapter
     * opens.
     */
    Bitmap bitmap_back_arrow;

    public NewsAdapter(AppCompatActivity context, List<News> list) {
        this.context = context;
        this.list = list;
        // The load runs in the background. A tap on an article before the ad arrives opens the
        // article at once.
        loadAd();
        bitmap_back_arrow = BitmapFactory.decodeResource(context.getResources(), R.drawable.left_arrow);
    }

    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewsViewHolder(LayoutInflater.from(context).inflate(R.layout.news_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final NewsViewHolder holder, final int position) {
        final News news = list.get(position);
        holder.newsHeadline.setText(list.get(position).getHeadLine());
        holder.newsDescription.setText(list.get(position).getDescription());
        // The grey placeholder is shown while the image loads, and stays if the load fails.
        Picasso.get()
                .load(news.getImageSrc())
                .placeholder(R.drawable.grey_placehlder)
                .error(R.drawable.grey_placehlder)
                .into(holder.newsImage);
        holder.setNewsSource(news.getNews_source(), context);
        holder.categoryName.setText(news.getCat_name());
        // Only &#039; and &hellip; are decoded. Any other entity is displayed as it stands. This
        // text replaces what the setText calls above put in.
        String headline = news.getHeadLine().replaceAll("&#039;", "'");
        holder.newsHeadline.setText(headline);
        String description = news.getDescription().replaceAll("&#039;", "'");
        description = description.replaceAll("&hellip;", "...");
        holder.newsDescription.setText(description);
        // The news time is parsed as "dd/MM/yyyy HH:mm:ss" in the device's default time zone. If
        // parsing fails, difference stays 0 and the row reads "0 seconds ago".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date date = new Date();
        long difference = 0;
        try {
            difference = date.getTime() - simpleDateFormat.parse(news.getTime()).getTime();
        } catch (ParseException e) {
        }
        // Example: a difference of 93,784,000 ms gives 4 seconds, 3 minutes, 2 hours and 1 day.
        // The day count wins, so the row reads "1 days ago".
        long diffSeconds = difference / 1000 % 60;
        long diffMinutes = difference / (60 * 1000) % 60;
        long diffHours = difference / (60 * 60 * 1000) % 24;
        long diffDays = difference / (24 * 60 * 60 * 1000);
        // Months are counted as whole blocks of 30 days, so 45 days shows as "1 months ago". A
        // time in the future makes difference negative; every test below then fails, and the row
        // ends with a negative seconds count.
        long diffMonths = diffDays / 30;
        if (diffMonths > 0) {
            holder.newsTime.setText(diffMonths + " months ago");
        } else if (diffDays > 0) {
            holder.newsTime.setText(diffDays + " days ago");
        } else if (diffHours > 0) {
            holder.newsTime.setText(diffHours + " hours ago");
        } else if (diffMinutes > 0) {
            holder.newsTime.setText(diffMinutes + " minutes ago");
        } else holder.newsTime.setText(diffSeconds + " seconds ago");

        holder.shareWPBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server's reply to the share record is ignored. The request is sent on each
                // tap, whether or not the user completes the share.
                new ApiCall() {
                    @Override
                    public void getData(String output) {
                    }
                }.execute("http://newsportal.example/news_api/setSharedNews.php?dbname=odia_news&&quoteid=" + news.getId());
                holder.sharedView.setDrawingCacheEnabled(true);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // Pinning the package sends the share only to WhatsApp. If it is not installed,
                // startActivity throws ActivityNotFoundException, which is handled below.
                share.setPackage("com.whatsapp");

                String share_body = news.getHeadLine() + "\n";


                share.putExtra(Intent.EXTRA_TEXT, share_body + news.getLink() + "\n" + context.getString(R.string.download_app_share_message) + context.getString(R.string.google_play_short_url));
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    context.startActivity(share);
                } catch (android.content.ActivityNotFoundException ex) {
                    // The fallback sends the same headline, link and app message through the
                    // system chooser instead.
                    Toast.makeText(context, context.getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT).show();
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    String shareBody = news.getHeadLine() + "\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody + news.getLink() + "\n" + context.getString(R.string.download_app_share_message) + context.getString(R.string.google_play_short_url));
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(Intent.createChooser(shareIntent, "Share Our App"));

                }
            }
        });
        holder.clickablelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a loaded ad, the article opens only after the ad is dismissed. Without one,
                // it opens straight away.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(context);
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // A shown ad can't be shown again, so it is dropped and the next one
                            // is requested; until that arrives, a tap opens the article at once.
                            mInterstitialAd = null;
                            loadAd();
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            openCustomTab(news.getLink());
                        }
                    });
                } else openCustomTab(news.getLink());
            }
        });
        // Concatenating with "" turns the count into text. Passing the bare int to setText would
        // be taken as a string resource id.
        holder.likeCount.setText("" + news.getLikeCount());
        holder.shareCount.setText("" + news.getShare_count());
        holder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetched from the list at tap time, using the position captured at bind time. The
                // liked flag and count set in the reply go onto this object, so the next bind
                // shows them.
                News news1 = list.get(position);
                ApiCall apiCall = new ApiCall() {
                    @Override
                    public void getData(String output) {
                        try {
                            JSONObject jsonObject = new JSONObject(output);
                            // The server's isFavourite reply decides the direction. The displayed
                            // count moves by one from whatever number is on screen, e.g. "12"
                            // becomes "13" or "11", and the news keeps both for its next bind. A
                            // non-JSON reply or a non-numeric count shows an error toast instead.
                            if (jsonObject.getBoolean("isFavourite")) {
                                holder.likeBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.liked));
                                int count = Integer.parseInt(holder.likeCount.getText().toString()) + 1;
                                holder.likeCount.setText(count + "");
                                news1.setLikeCount(count);
                            } else {
                                holder.likeBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.not_liked));
                                int count = Integer.parseInt(holder.likeCount.getText().toString()) - 1;
                                holder.likeCount.setText(count + "");
                                news1.setLikeCount(count);
                            }
                            news1.setLiked(jsonObject.getBoolean("isFavourite"));

                        } catch (Exception e) {
                            Toast.makeText(context, "Error : " + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                // The request carries the current user id and the news id. The server's JSON reply
                // is handled in getData above.
                apiCall.execute("http://newsportal.example/news_api/setFavouriteNews.php?dbname=odia_news&&userid=" + Constants.USER_ID + "&newsid=" + news1.getId());
                Log.i("FavLink", "http://newsportal.example/news_api/setFavouriteNews.php?dbname=odia_news&&userid=" + Constants.USER_ID + "&newsid=" + news1.getId());
            }
        });
        // The icon is set on every bind from the stored flag, because holders are reused across
        // rows and may still show another item's state.
        if (news.isLiked())
            holder.likeBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.liked));
        else
            holder.likeBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.not_liked));
    }


    /**
     * Builds a Custom Tab with the app's primary toolbar colour, the back-arrow close icon and the
     * page title shown. It also sets a separate colour scheme for dark mode, and then launches the
     * link.
     */
    private void openCustomTab(String link) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
        builder.setCloseButtonIcon(bitmap_back_arrow);
        builder.setShowTitle(true);
        builder.setColorSchemeParams(
                CustomTabsIntent.COLOR_SCHEME_DARK,
                new CustomTabColorSchemeParams.Builder()
                        .setNavigationBarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
                        .setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary))
                        .setSecondaryToolbarColor(ContextCompat.getColor(context, R.color.colorAccent))
                        .build());

        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.intent.setData(Uri.parse(link));

        PackageManager pm = context.getPackageManager();

        // Lists the activities that can open this link with the tab intent, so the loop can look
        // for Chrome among them.
        List<ResolveInfo> customTabsPackages = pm.queryIntentActivities(customTabsIntent.intent,
                PackageManager.MATCH_DEFAULT_ONLY);

        // Prefer Chrome when it can handle the custom tab
        for (ResolveInfo info : customTabsPackages) {
            String CHROME_PACKAGE = "com.android.chrome";
            // Chrome is pinned only when it is among the handlers. Otherwise the system picks
            // which app opens the link.
            if (TextUtils.equals(info.activityInfo.packageName, CHROME_PACKAGE)) {
                customTabsIntent.intent.setPackage(CHROME_PACKAGE);
            }
        }
        // launchUrl sets the link as the intent data again before starting the tab.
        customTabsIntent.launchUrl(context, Uri.parse(link));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private void loadAd() {
        // The ad unit id comes from the home_page_interstitial string resource. A failed load
        // leaves the field null, so taps open articles directly until a later load succeeds.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, context.getResources().getString(R.string.home_page_interstitial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                Log.i(TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i(TAG, loadAdError.getMessage());
                mInterstitialAd = null;
            }
        });
    }
}
