/*
 * Shows three category cards with images and a banner ad, and creates the interstitial ad that
 * ImageActivity later shows. Tapping a card stores its number as a string ("1", "2" or "3") in the
 * static category_str and then starts MainActivity. The interstitial is kept in a static field so
 * other screens can reach it, and it is reloaded each time it closes.
 */
package com.telvivik.pubgwallpaperhd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.telvivik.pubgwallpaperhd.R;
import com.telvivik.pubgwallpaperhd.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class CategoryActivity extends AppCompatActivity {

    /**
     * Shared with ImageActivity, which shows it only when it is non-null and loaded. It stays null
     * until this activity's onCreate runs, and each new onCreate replaces it.
     */
    public static InterstitialAd mInterstitialAd;
    /**
     * Holds the chosen category, "1" to "3", set just before MainActivity starts; it is not passed
     * in the Intent.
     */
    public static String category_str;

    /*ButterKnife binding in Activity class*/
    @BindView(R.id.header_text_left_2)
    TextView headerTextLeft2;
    @BindView(R.id.img_1_category)
    ImageView img1Category;
    @BindView(R.id.img_2_category)
    ImageView img2Category;
    @BindView(R.id.img_3_category)
    ImageView img3Category;
    @BindView(R.id.adView_category)
    AdView adViewCategory;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_activity);
        ButterKnife.bind(this);

        //Initialize admob
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        adViewCategory.loadAd(adRequest);
        adViewCategory.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The banner is made visible only after an ad has actually loaded.
                adViewCategory.setVisibility(View.VISIBLE);
            }
        });

        //Interstitial ad
        mInterstitialAd = new InterstitialAd(CategoryActivity.this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A shown interstitial is used up, so a new one is requested on close; without
                // this the isLoaded checks in ImageActivity would stay false after the first
                // display.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        //Header text
        headerTextLeft2.setText(getString(R.string.category));

        //Set category image with glide library
        Glide.with(this).load(R.drawable.cat_image_1).into(img1Category);
        Glide.with(this).load(R.drawable.cat_image_2).into(img2Category);
        Glide.with(this).load(R.drawable.cat_image_3).into(img3Category);
    }

/*Button click listener*/
    @OnClick({R.id.card_1_category, R.id.card_2_category, R.id.card_3_category})
    public void onViewClicked(View view) {
        // Only the three bound card ids can arrive here, so no default case is needed.
        switch (view.getId()) {
            case R.id.card_1_category:
                selectCategory("1");
                break;
            case R.id.card_2_category:
                selectCategory("2");
                break;
            case R.id.card_3_category:
                selectCategory("3");
                break;
        }
    }

    /*Start the main activity*/
    public void selectCategory(String cat) {
        // Set before startActivity so the value is already in place when MainActivity starts.
        category_str = cat;
        startActivity(new Intent(CategoryActivity.this, MainActivity.class));

        //load InterstitialAds
        Utils.loadInterstitialAds(CategoryActivity.this);
    }
}
