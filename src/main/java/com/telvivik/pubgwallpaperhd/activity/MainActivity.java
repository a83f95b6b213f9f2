/*
 * Builds a grid of ten wallpaper drawables for the category chosen earlier and, on a tap, stores
 * the tapped index and opens ImageActivity. Both the list and the index are static fields rather
 * than intent extras, so each new grid overwrites what the previous one stored.
 */
package com.telvivik.pubgwallpaperhd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.bumptech.glide.Glide;
import com.telvivik.pubgwallpaperhd.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Resource ids of the current category's wallpapers, in grid order; rebuilt from scratch by
     * every onCreate.
     */
    public static List<Integer> imageList;
    public static int currentPosition;

    @BindView(R.id.grid_main)
    GridView gridMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        ButterKnife.bind(this);

        imageList = new ArrayList<>();
        // Looks up wallpaper_<category>_1 through _10, e.g. category 2 gives wallpaper_2_1 …
        // wallpaper_2_10; getIdentifier returns 0 for a name with no drawable, and that 0 is still
        // added.
        for (int i = 1; i <= 10; i++) {
            imageList.add(getResources().getIdentifier(
                    "wallpaper_" + CategoryActivity.category_str + "_" + i, "drawable", getPackageName()));
        }

        // Layout id 0 is never inflated, because getView is overridden and builds its own cells.
        gridMain.setAdapter(new ArrayAdapter<Integer>(this, 0, imageList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Casting a recycled cell is valid because every cell comes from this method as an
                // ImageView.
                ImageView image = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
                Glide.with(MainActivity.this).load(getItem(position)).into(image);
                return image;
            }
        });
    }

    @OnItemClick(R.id.grid_main)
    public void onItemClicked(int position) {
        // The started intent carries no extras, so the tapped position travels only through this
        // static field.
        currentPosition = position;
        startActivity(new Intent(MainActivity.this, ImageActivity.class));
    }
}
