/*
 * Builds each onboarding page by inflating getstarted_page and filling it from two parallel arrays
 * indexed by page position. The page view itself is the key object that ViewPager tracks and later
 * removes.
 */
package com.talrato.nova_scotia_sports.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.talrato.nova_scotia_sports.R;

/**
 * The three onboarding pages of GetStartedActivity (layout getstarted_page): an image and a
 * text each. The activity treats page index 2 as the last one.
 */
public class GetStartedAdapter extends PagerAdapter {

    private final Context mContext;
    /**
     * Parallel to texts by index; both arrays must keep the same length.
     */
    private final int[] images = {
            android.R.drawable.ic_menu_gallery,
            android.R.drawable.stat_sys_data_bluetooth,
            android.R.drawable.ic_menu_camera
    };
    private final int[] texts = {
            R.string.getstarted_page1,
            R.string.getstarted_page2,
            R.string.getstarted_page3
    };

    public GetStartedAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // The count comes from texts, so an images array shorter than texts would make
        // instantiateItem index out of bounds.
        return texts.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so identity is the match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(mContext).inflate(R.layout.getstarted_page, container, false);
        ((ImageView) page.findViewById(R.id.getstarted_image)).setImageResource(images[position]);
        ((TextView) page.findViewById(R.id.getstarted_text)).setText(texts[position]);
        // PagerAdapter requires instantiateItem to add the page to the container itself.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view that instantiateItem returned as the key.
        container.removeView((View) object);
    }
}
