// Stand-in for the cropper's activity: "Crop" cuts the image's centre to the screen's shape.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageView = new ImageView(this);
        imageView.setImageURI(getIntent().getData());
        setContentView(imageView);
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(view -> crop());
        addContentView(crop, new ViewGroup.LayoutParams(-2, -2));
    }

    /**
     * The library crops to the window the user drags; this cuts a fixed centred region in the
     * screen's aspect ratio and returns the file as intent data, not a result extra.
     */
    private void crop() {
        File file = new File(getCacheDir(), "cropped.png");
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap image = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            DisplayMetrics screen = getResources().getDisplayMetrics();
            int width = Math.min(image.getWidth(), image.getHeight() * screen.widthPixels / screen.heightPixels);
            int height = Math.min(image.getHeight(), width * screen.heightPixels / screen.widthPixels);
            Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2,
                    width, height).compress(Bitmap.CompressFormat.PNG, 100, out);
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (Exception e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE);
        }
        finish();
    }
}
