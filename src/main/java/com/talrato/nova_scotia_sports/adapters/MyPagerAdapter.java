/*
 * Creates a full-size, center-cropped ImageView for each array position and adds it to the pager
 * container. The view doubles as the page key, and it is removed again on destroy.
 */
package com.talrato.nova_scotia_sports.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

/**
 * Exhibit image pager: one ImageView per URL, loaded with Glide. An empty URL gives a blank page.
 */
public class MyPagerAdapter extends PagerAdapter {

    private final Context mContext;
    private final String[] imageUrls;

    public MyPagerAdapter(Context context, String[] imageUrls) {
        mContext = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // One page per array entry, including null or empty URLs.
        return imageUrls.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        String url = imageUrls[position];
        // The page is still added when the URL is skipped, so page positions stay aligned with
        // array indexes.
        if (url != null && !url.equals("")) {
            Glide.with(mContext).load(url).into(imageView);
        }
        // PagerAdapter requires the page to be added here; the returned view is the key checked in
        // isViewFromObject.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view returned as the key.
        container.removeView((View) object);
    }
}
