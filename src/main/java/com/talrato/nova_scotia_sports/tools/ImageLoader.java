package com.talrato.nova_scotia_sports.tools;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image URL into an ImageView off the main thread (Glide). An empty URL loads nothing.
 */
public class ImageLoader {

    Context mContext;

    public ImageLoader(Context context) {
        mContext = context;
    }

    public void DisplayImage(String url, ImageView imageView) {
        if (url != null && !url.equals("")) {
            Glide.with(mContext).load(url).into(imageView);
        }
    }
}
