package com.talrato.nova_scotia_sports.tools;

import android.content.Context;

/**
 * Holds the screen's context for toasts; the screens only create it (messages go through
 * SingleTonMethods.alert).
 */
public class CustomToast {

    Context mContext;

    public CustomToast(Context context) {
        mContext = context;
    }
}
