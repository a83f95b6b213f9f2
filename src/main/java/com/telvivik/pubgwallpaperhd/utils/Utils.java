/*
 * Static helpers for the shared interstitial ad and for exporting a wallpaper drawable. Saving and
 * sharing both go through writeImage, which decodes the resource and writes it as a PNG named
 * after its entry, e.g. wallpaper_3_3.png. Saving targets the public Downloads folder; sharing
 * writes into the app cache and hands the file out through a FileProvider URI with a temporary
 * read grant, via a chooser.
 */
package com.telvivik.pubgwallpaperhd.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.telvivik.pubgwallpaperhd.activity.CategoryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Utils {

    public static void loadInterstitialAds(Context context) {
        // Requests a load only when the shared interstitial exists and holds no loaded ad.
        if (CategoryActivity.mInterstitialAd != null && !CategoryActivity.mInterstitialAd.isLoaded()) {
            CategoryActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public static void saveImageToDownload(Context context, int image) {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        folder.mkdirs();
        writeImage(context, image, folder);
    }

    public static void shareImage(Context context, int image) {
        File file = writeImage(context, image, context.getCacheDir());
        // The authority is the package name plus ".fileprovider" and must name a declared
        // FileProvider whose paths cover the cache directory.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, null));
    }

    private static File writeImage(Context context, int image, File folder) {
        // One name per resource, so a repeat save or share overwrites the earlier file.
        File file = new File(folder, context.getResources().getResourceEntryName(image) + ".png");
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), image);
        try (OutputStream out = new FileOutputStream(file)) {
            // The quality 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On an IOException the trace is printed and the same File is still returned.
        return file;
    }
}
