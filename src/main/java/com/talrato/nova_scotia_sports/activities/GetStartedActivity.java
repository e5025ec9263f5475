/*
 * Runs an onboarding pager: GetStartedAdapter pages are shown in a ViewPager with a row of dot
 * indicators and left and right arrow buttons. onPageSelected stores the page index in
 * currentPosition, which the arrow handlers read to choose the next page. On index 2 the dots and
 * arrows are hidden and the letsgo button is shown, which opens ExploreActivity and stores
 * "isgetstartedscreen" as true in PrefManager. setReference runs last in onCreate because building
 * the dots sets the visibility of the arrows and button found earlier.
 */
package com.talrato.nova_scotia_sports.activities;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.talrato.nova_scotia_sports.R;
import com.talrato.nova_scotia_sports.adapters.GetStartedAdapter;
import com.talrato.nova_scotia_sports.tools.PrefManager;
import com.talrato.nova_scotia_sports.tools.SingleTonMethods;

import java.util.ArrayList;

public class GetStartedActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    Context mcontext = this;
    Context context = this;
    ViewPager getstarted_viewpager;
    GetStartedAdapter getstartedadapter;
    private ArrayList<ImageView> dots;
    private int dotsCount;
    LinearLayout viewPagerCountDots;
    TextView letsgo_img;
    LinearLayout left_arrow,right_arrow;
    /**
     * Index of the page on screen; written by setReference and onPageSelected and read by both
     * arrow handlers.
     */
    private int currentPosition;
    TextView bluetooth_btn, loc_btn;
    PrefManager prefManager;
    private BluetoothAdapter mBTAdapter;
    private static final int REQUEST_ENABLE_BT = 1234;
    SingleTonMethods singleTonMethods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_started_activity);
        getstarted_viewpager = (ViewPager)findViewById(R.id.getstarted_viewpager);
        viewPagerCountDots = (LinearLayout)findViewById(R.id.viewPagerCountDots);
        letsgo_img = (TextView)findViewById(R.id.letsgo_img);
        left_arrow = (LinearLayout)findViewById(R.id.left_arrow);
        right_arrow = (LinearLayout)findViewById(R.id.right_arrow);
        prefManager = new PrefManager(mcontext);

        Typeface titleFont = Typeface.createFromAsset(context.getAssets(), "fonts/PoppinsRegular.ttf");
        letsgo_img.setTypeface(titleFont, Typeface.BOLD);

        letsgo_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent getstarted = new Intent(GetStartedActivity.this,ExploreActivity.class);
                startActivity(getstarted);
                // The flag is saved only on this path; leaving through the left arrow on the first
                // page opens ExploreActivity without saving it.
                prefManager.setBoolean("isgetstartedscreen",true);
                finish();
            }
        });

        left_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On page 0 the left arrow leaves the onboarding for ExploreActivity; on pages 1
                // and 2 it moves back one page with animation.
                if (currentPosition == 0)
                {
                    Intent getstarted = new Intent(GetStartedActivity.this,ExploreActivity.class);
                    startActivity(getstarted);
                    finish();
                }
                else if (currentPosition == 1)
                {
                    getstarted_viewpager.setCurrentItem(0,true);
                }
                else if (currentPosition == 2)
                {
                    getstarted_viewpager.setCurrentItem(1,true);
                }
            }
        });

        right_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Moves forward one page with animation; each change reaches onPageSelected, which
                // updates currentPosition and the indicators.
                if (currentPosition == 0)
                {
                    getstarted_viewpager.setCurrentItem(1,true);
                }
                else if (currentPosition == 1)
                {
                    getstarted_viewpager.setCurrentItem(2,true);
                }
                else if (currentPosition == 2)
                {
                    getstarted_viewpager.setCurrentItem(3,true);
                }
            }
        });

        setReference();
    }

    /**
     * Attaches the adapter, starts at page 0 and registers this activity as the page listener;
     * currentPosition is reset by hand because setCurrentItem(0) on a new pager need not trigger
     * onPageSelected.
     */
    public void setReference() {
        getstartedadapter = new GetStartedAdapter(GetStartedActivity.this);
        getstarted_viewpager.setAdapter(getstartedadapter);
        getstarted_viewpager.setCurrentItem(0);
        getstarted_viewpager.setOnPageChangeListener(this);
        currentPosition = 0;
        setUiPageViewController();
    }

    /**
     * Builds one dot ImageView per adapter page; removeAllViews first so that a repeated call does
     * not add a second row of dots.
     */
    private void setUiPageViewController() {
        viewPagerCountDots.removeAllViews();
        dotsCount = 0;
        dotsCount = getstartedadapter.getCount();

        dots = new ArrayList<>();
        dots.clear();

        for (int i = 0; i < dotsCount; i++) {
            // Visibility is set inside the loop, so with zero pages the layout's own visibility
            // stays; with zero pages dots.get(0) below would also throw, so at least one page is
            // required.
            viewPagerCountDots.setVisibility(View.VISIBLE);
            left_arrow.setVisibility(View.VISIBLE);
            right_arrow.setVisibility(View.VISIBLE);
            letsgo_img.setVisibility(View.GONE);
            dots.add(new ImageView(GetStartedActivity.this));
            dots.get(i).setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // setMargins takes pixels, giving a 3 px gap on each side of every dot.
            params.setMargins(3, 0, 3, 0);
            viewPagerCountDots.addView(dots.get(i), params);
        }
        // Marks the first dot as selected to match the start page set in setReference.
        dots.get(0).setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
    }


    /**
     * No per-frame scroll work is needed; the empty body only satisfies OnPageChangeListener.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        currentPosition = i;
        // Index 2 is treated as the final page: the indicators and arrows are hidden and only the
        // letsgo button is shown.
        if (i==2)
        {
            viewPagerCountDots.setVisibility(View.GONE);
            left_arrow.setVisibility(View.GONE);
            right_arrow.setVisibility(View.GONE);
            letsgo_img.setVisibility(View.VISIBLE);
        }
        else
        {
            viewPagerCountDots.setVisibility(View.VISIBLE);
            left_arrow.setVisibility(View.VISIBLE);
            right_arrow.setVisibility(View.VISIBLE);
            letsgo_img.setVisibility(View.GONE);
            // Every dot is reset, then only the selected one is highlighted; with three dots,
            // selecting page 1 leaves dots 0 and 2 unselected and marks dot 1.
            for (int j = 0; j < dotsCount; j++)
            {
                dots.get(j).setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
            }
            dots.get(i).setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
        }
    }

    /**
     * Scroll-state changes need no handling; the empty body only satisfies OnPageChangeListener.
     */
    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
