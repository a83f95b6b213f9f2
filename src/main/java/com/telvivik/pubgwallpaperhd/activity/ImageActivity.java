/*
 * Shows the wallpapers from MainActivity.imageList in a pager that cannot be swiped, starting at
 * MainActivity.currentPosition. The prev and next buttons move through the list with a bounds
 * check. The header buttons save or share the current image through
 * ImageActivityPermissionsDispatcher, which calls back into saveImage, shareImage or
 * showDeniedForPermission. Set-wallpaper opens the current drawable in the image cropper, and
 * onActivityResult decodes the cropped image and sets it as the system wallpaper. After a save or
 * a successful wallpaper set, the interstitial created in CategoryActivity is shown if it has
 * loaded.
 */
package com.telvivik.pubgwallpaperhd.activity;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvivik.pubgwallpaperhd.R;
import com.telvivik.pubgwallpaperhd.adapter.CustomPagerAdapter;
import com.telvivik.pubgwallpaperhd.utils.CustomViewPager;
import com.telvivik.pubgwallpaperhd.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.theartofdev.edmodo.cropper.CropImage;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class ImageActivity extends AppCompatActivity {

    /**
     * Built over MainActivity.imageList, so pager positions are indexes into that list.
     */
    CustomPagerAdapter customPagerAdapter;

    /*ButterKnife binding in Activity class*/
    @BindView(R.id.header_img_left_1)
    ImageView headerImgLeft1;
    @BindView(R.id.header_text_left_2)
    TextView header_text_left_2;
    @BindView(R.id.header_img_right_1)
    ImageView headerImgRight1;
    @BindView(R.id.header_img_right_2)
    ImageView headerImgRight2;
    @BindView(R.id.btn_prev_image)
    Button btnPrevImage;
    @BindView(R.id.btn_next_image)
    Button btnNextImage;
    @BindView(R.id.viewpager)
    CustomViewPager viewpager;

    @BindView(R.id.adView_image)
    AdView adViewImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_activity);
        ButterKnife.bind(this);

        /*Show the AdView once the ad successfully loads. */
        AdRequest adRequest = new AdRequest.Builder().build();
        adViewImage.loadAd(adRequest);
        adViewImage.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adViewImage.setVisibility(View.VISIBLE);
            }
        });

        //Set header image and text
        headerImgLeft1.setImageResource(R.drawable.left_arrow_ic);
        header_text_left_2.setText(getString(R.string.wallpaper));
        headerImgRight1.setImageResource(R.drawable.download_ic);
        headerImgRight2.setImageResource(R.drawable.share_ic);

        //Initialise PagerAdapter
        customPagerAdapter = new CustomPagerAdapter(this, MainActivity.imageList);
        viewpager.setAdapter(customPagerAdapter);

        //Disable swipe in viewpager
        viewpager.setPagingEnabled(false);

        //Scroll to selected image
        setCurrentImage(MainActivity.currentPosition);
    }

    /*Button click listener*/
    @OnClick({R.id.btn_next_image, R.id.btn_prev_image, R.id.btn_set_wallpaper_image,
        R.id.header_frame_left_1, R.id.header_frame_right_1, R.id.header_frame_right_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next_image:
                // For example, at the last item (index size-1) this asks for size, which
                // setCurrentImage rejects, so the pager stays put.
                setCurrentImage(viewpager.getCurrentItem() + 1);
                break;
            case R.id.btn_prev_image:
                setCurrentImage(viewpager.getCurrentItem() - 1);
                break;
            case R.id.btn_set_wallpaper_image:
                // List entries are drawable resource ids, which are unboxed here to look up the
                // resource's package, type and entry names.
                int currentImg = MainActivity.imageList.get(viewpager.getCurrentItem());

                Uri uri = new Uri.Builder()
                        .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                        .authority(getResources().getResourcePackageName(currentImg))
                        .appendPath(getResources().getResourceTypeName(currentImg))
                        .appendPath(getResources().getResourceEntryName(currentImg))
                        .build();

                // The crop result comes back to onActivityResult under
                // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                CropImage.activity(uri).start(this);
                break;
            case R.id.header_frame_left_1:
                //Finish current Activity
                onBackPressed();
                break;
            case R.id.header_frame_right_1:
                // If the permission is already held, the dispatcher calls saveImage at once.
                // Otherwise it requests the permission, and the answer returns through
                // onRequestPermissionsResult.
                ImageActivityPermissionsDispatcher.saveImageWithPermissionCheck(this);
                break;
            case R.id.header_frame_right_2:
                ImageActivityPermissionsDispatcher.shareImageWithPermissionCheck(this);
                break;
        }
    }

     /*Save Image for particular wallpaper image*/
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void saveImage() {
        // Saves the image at the pager's current position.
        Utils.saveImageToDownload(this, MainActivity.imageList.get(viewpager.getCurrentItem()));
        Toast.makeText(this, R.string.save_image, Toast.LENGTH_LONG).show();

        //Full screen ad
        if (CategoryActivity.mInterstitialAd != null && CategoryActivity.mInterstitialAd.isLoaded()) {
            CategoryActivity.mInterstitialAd.show();
        }
    }

    /*Share Image for particular wallpaper image*/
   @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void shareImage() {
        // Unlike saveImage, sharing does not show an interstitial.
        Utils.shareImage(this, MainActivity.imageList.get(viewpager.getCurrentItem()));
    }

    /*Dynamic permission*/
    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showDeniedForPermission() {
        // Runs when either save or share is denied. It explains why, then opens this app's system
        // settings page so the user can grant the permission there.
        Toast.makeText(this, getString(R.string.allow_permission),
                Toast.LENGTH_LONG).show();
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" scheme with this app's package name points the settings screen at this
        // app's details page.
        Uri uri = Uri.fromParts("package", this.getPackageName(), null);
        intent.setData(uri);
        this.startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwarding lets the dispatcher resume the pending save or share once the user answers.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ImageActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /*Set the current image position*/
    public void setCurrentImage(int imgPosition) {
        // An out-of-range position, such as -1 from prev at index 0, leaves the pager unchanged.
        // Utils.loadInterstitialAds still runs in both cases.
        if (imgPosition < 0 || imgPosition >= MainActivity.imageList.size()) {
            /*do nothing*/
        } else {
            viewpager.setCurrentItem(imgPosition);
        }

        //load InterstitialAd
        Utils.loadInterstitialAds(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are ignored.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();

                WallpaperManager myWallpaperManager
                        = WallpaperManager.getInstance(getApplicationContext());
                try {
                    // The cropped image is decoded into a full bitmap and set as the system
                    // wallpaper. A failure is printed and told in a toast.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                    // Replaces the current system wallpaper with the full cropped bitmap.
                    myWallpaperManager.setBitmap(bitmap);

                    Toast.makeText(ImageActivity.this,
                            getString(R.string.wallpaper_set),
                            Toast.LENGTH_LONG).show();

                    //full screen ad
                    if (CategoryActivity.mInterstitialAd != null && CategoryActivity.mInterstitialAd.isLoaded()) {
                        CategoryActivity.mInterstitialAd.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, R.string.wallpaper_not_set, Toast.LENGTH_LONG).show();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, R.string.wallpaper_not_set, Toast.LENGTH_LONG).show();
            }
        }
    }
}
