/*
 * Gives a ViewPager one ImageView page per drawable id in the list, built on demand and filled by
 * Glide. Each page view is also the key returned from instantiateItem, which is why
 * isViewFromObject compares by identity and destroyItem removes that same object. The list is held
 * by reference, so the page count follows whatever the caller later does to it.
 */
package com.telvivik.pubgwallpaperhd.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class CustomPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<Integer> imageList;

    public CustomPagerAdapter(Context context, List<Integer> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh view per page; ViewPager destroys pages beyond its offscreen limit and calls
        // this again when they return.
        ImageView image = new ImageView(context);
        Glide.with(context).load(imageList.get(position)).into(image);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
