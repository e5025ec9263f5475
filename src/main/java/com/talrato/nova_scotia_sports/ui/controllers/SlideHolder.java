package com.talrato.nova_scotia_sports.ui.controllers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Side-menu holder. Its first child is the menu, hidden until opened; its second child is the
 * content, which slides right by the menu's width to reveal it. toggle() opens and shuts it, and so
 * does a swipe: right from the left edge to open, left to shut.
 */
public class SlideHolder extends FrameLayout {

    private static final int DURATION = 250;
    private static final int EDGE_DP = 30;
    private boolean opened = false;
    private float downX;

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

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swiped(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swiped(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    /** Toggles, and says so, on a move past the touch slop: right from the left edge, or left when open. */
    private boolean swiped(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - downX, slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (opened ? dx < -slop : dx > slop && downX < EDGE_DP * getResources().getDisplayMetrics().density) {
                toggle();
                return true;
            }
        }
        return false;
    }
}
