package com.talrato.nova_scotia_sports.ui.controllers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Side-menu holder. Its first child is the menu, hidden until opened; its second child is the
 * content, which slides right by the menu's width to reveal it. toggle() opens and shuts it.
 */
public class SlideHolder extends FrameLayout {

    private static final int DURATION = 250;
    private boolean opened = false;

    public SlideHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getChildAt(0).setVisibility(View.INVISIBLE);
    }

    public void toggle() {
        final View menu = getChildAt(0);
        View content = getChildAt(1);
        if (opened) {
            opened = false;
            content.animate().translationX(0).setDuration(DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    if (!opened) {
                        menu.setVisibility(View.INVISIBLE);
                    }
                }
            }).start();
        } else {
            opened = true;
            menu.setVisibility(View.VISIBLE);
            content.animate().translationX(menu.getWidth()).setDuration(DURATION).start();
        }
    }
}
