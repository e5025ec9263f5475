/*
 * Feeds a grid with one square tile per theme in a GetThemesResponse. getCount sizes the grid from
 * the response's data list, and getView binds the entry at the given position. New rows get a
 * themes_listitem layout with a ViewHolder stored as the view's tag, and recycled rows reuse that
 * holder. Each tile shows the theme name, and Glide loads the theme image URL behind a loading
 * placeholder.
 */
package com.talrato.nova_scotia_sports.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talrato.nova_scotia_sports.R;
import com.talrato.nova_scotia_sports.models.pojo.response.GetThemesResponse;
import com.talrato.nova_scotia_sports.tools.SingleTonMethods;

public class ThemesGridAdapter extends BaseAdapter {
    private Activity activity;
    LayoutInflater layoutInflater;
    GetThemesResponse themedataItems;
    SingleTonMethods singleTonMethods;
    Display display;
    Point size;

    /**
     * Recomputed from the default display on every getView call; act_width is the raw screen width
     * in pixels, and both tile sides are half of it.
     */
    int req_width, req_height, act_width;



    /**
     * CategoryIdNew is overwritten on each getView, so it holds the category id of the most
     * recently bound position, not of any particular tile.
     */
    String user_id, loginRequest = "", CategoryIdNew = "";
    WindowManager windowManager;



    public ThemesGridAdapter(GetThemesResponse themedataItems, Activity activity, String user_id) {
        this.activity = activity;
        this.themedataItems = themedataItems;

        this.user_id = user_id;


        layoutInflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        singleTonMethods = new SingleTonMethods(activity);
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);


    }

    @Override
    public int getCount() {
        return themedataItems.getData().size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the theme entry; the theme data is read from
        // themedataItems directly.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        display = windowManager.getDefaultDisplay();
        size = new Point();
        display.getSize(size);

        // Each tile is a square half the screen width
        act_width = size.x;
        req_width = act_width / 2;
        req_height = act_width / 2;





        final String name = themedataItems.getData().get(i).getName();
        final String imgURL = themedataItems.getData().get(i).getImage();
        CategoryIdNew = themedataItems.getData().get(i).getCategory_id();


        final ViewHolder holder;
        // Sizing happens only on inflation, so recycled rows keep the dimensions they were created
        // with.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.themes_listitem, null);
            holder = new ViewHolder();


            holder.name_txt = (TextView) view.findViewById(R.id.theme_txtview);
            holder.image = (ImageView) view.findViewById(R.id.theme_img);


            {
                holder.image.getLayoutParams()

                        .width = req_width;
                holder.image.getLayoutParams()

                        .height = req_height;
            }

            view.setTag(holder);


        } else {
            holder = (ViewHolder) view.getTag();

        }

        holder.name_txt.setText(name);
        final ImageView imageView = holder.image;

        // If Glide.with throws, for example because the activity is already destroyed, the tile
        // shows the loading drawable instead of the exception escaping getView.
        try {
            Glide.with(activity).load(imgURL).placeholder(R.drawable.loading).into(imageView);

        } catch (Exception e) {
            imageView.setImageResource(R.drawable.loading);
        }

        return view;
    }

    /**
     * Caches the two child views per row so findViewById runs once per inflated view rather than
     * on every bind.
     */
    public static class ViewHolder {

        public TextView name_txt;
        public ImageView image;


    }
}
