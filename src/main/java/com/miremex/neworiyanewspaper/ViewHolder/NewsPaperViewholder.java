/*
 * Binds one newspaper tile: it shows the paper's image and, on tap, opens either its e-paper or
 * its website in a custom tab, putting an interstitial ad first when one is ready. Each holder
 * asks for an ad as soon as it is built and keeps at most one in mInterstitialAd, which the load
 * callback, the tap and the ad callbacks all read and write. The tab opens once the ad is
 * dismissed, and a new ad is requested as soon as one is shown. With no ad loaded, a tap opens the
 * tab right away.
 */
package com.miremex.neworiyanewspaper.ViewHolder;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.miremex.neworiyanewspaper.Other.Constants;
import com.miremex.neworiyanewspaper.R;

import java.util.List;

public class NewsPaperViewholder extends RecyclerView.ViewHolder {
    private ImageView paperImage;
    /**
     * Null until a load succeeds, after a failed load and once an ad has been shown; a non-null
     * value means the next tap shows an ad first.
     */
    private InterstitialAd mInterstitialAd;
    private LinearLayout webSite;
    private LinearLayout ePaper;
    public AppCompatActivity context;

    public NewsPaperViewholder(View itemView, AppCompatActivity context) {
        super(itemView);
        paperImage = itemView.findViewById(R.id.paper_image);
        this.context = context;
        // Loading starts at construction so an ad may be ready by the first tap; the result
        // arrives later through the callback.
        loadAd();

    }


    public void setData(String paperName, String paperType, String websiteUrl, String epaperUrl, String imageUrl){
        // Decoded once per bind and captured by the listener, so each tab opened from this tile
        // uses this close icon.
        final Bitmap bitmap_back_arrow = BitmapFactory.decodeResource(context.getResources(), R.drawable.left_arrow);
        Picasso.get().load(imageUrl).placeholder(R.drawable.news_paper)
                .error(R.drawable.news_paper).into(paperImage);
        // Each bind replaces the listener, and the anonymous class captures this call's
        // parameters, so a tap always uses the latest URLs and type.
        paperImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mInterstitialAd !=  null){
                    mInterstitialAd.show(context);
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The tab opens only after the user closes the ad.
                            loadCustomTab();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // A shown ad can't be shown again: it is dropped and the next one is
                            // asked for, so a later tap shows a new ad or opens the tab at once.
                            mInterstitialAd = null;
                            loadAd();
                        }
                    });
                }else{
                    loadCustomTab();
                }
            }

            private void loadCustomTab(){
                String url;
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(context,R.color.colorPrimary));
                builder.setCloseButtonIcon(bitmap_back_arrow);
                builder.setShowTitle(true);
                builder.setColorSchemeParams(CustomTabsIntent.COLOR_SCHEME_DARK, new CustomTabColorSchemeParams.Builder()
                        .setNavigationBarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
                        .setToolbarColor(ContextCompat.getColor(context,R.color.colorPrimary))
                        .setSecondaryToolbarColor(ContextCompat.getColor(context,R.color.colorAccent)).build());
                CustomTabsIntent customTabsIntent = builder.build();
                // Any type containing Constants.EPAPER picks the e-paper URL; every other type
                // falls back to the website URL.
                if(paperType.contains(Constants.EPAPER)){
                    url = epaperUrl;
                }else{
                    url = websiteUrl;
                }
                // The data is set before the query so that only activities able to open this URL
                // are returned.
                customTabsIntent.intent.setData(Uri.parse(url));
                // Prefer Chrome for the custom tab when it is installed
                List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(customTabsIntent.intent, PackageManager.MATCH_DEFAULT_ONLY);
                // With no match, the package stays unset and the system chooses the handler at
                // launch.
                for (ResolveInfo resInfo : resInfos) {
                    if (TextUtils.equals(resInfo.activityInfo.packageName, "com.android.chrome")) {
                        customTabsIntent.intent.setPackage("com.android.chrome");
                    }
                }
                customTabsIntent.launchUrl(context, Uri.parse(url));



            }
        });
    }


    private void loadAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id comes from a string resource; either callback later overwrites whatever
        // mInterstitialAd holds.
        InterstitialAd.load(context,context.getResources().getString(R.string.web_view_interstitial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;
            }
        });
    }
}
