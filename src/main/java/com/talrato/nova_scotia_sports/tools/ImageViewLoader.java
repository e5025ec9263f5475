package com.talrato.nova_scotia_sports.tools;

import android.content.Context;

/**
 * Holds the screen's context for image loading; the screens only create it (images are loaded
 * with Glide or Picasso directly).
 */
public class ImageViewLoader {

    Context mContext;

    public ImageViewLoader(Context context) {
        mContext = context;
    }
}
