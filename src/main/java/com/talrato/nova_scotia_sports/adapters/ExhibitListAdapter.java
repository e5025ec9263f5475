/*
 * Binds ExhibitItem rows by reusing or inflating exhibit_list_row, setting the name text and
 * loading the image URL with Glide. Callers go through the static show helper. It installs the
 * adapter, the empty view and a click listener that maps the tapped position back to the same list
 * to find the exhibit id.
 */
package com.talrato.nova_scotia_sports.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talrato.nova_scotia_sports.R;
import com.talrato.nova_scotia_sports.activities.BusinessNoDetectionActivity;
import com.talrato.nova_scotia_sports.models.items.ExhibitItem;

import java.util.List;

/**
 * Exhibit rows (name and image) shared by ExploreActivity, FavoritesActivityScan and
 * CollisionActivity.
 */
public class ExhibitListAdapter extends ArrayAdapter<ExhibitItem> {

    /**
     * Passes the same row layout that getView inflates.
     */
    public ExhibitListAdapter(Context context, List<ExhibitItem> exhibits) {
        super(context, R.layout.exhibit_list_row, exhibits);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Reuses the recycled row when ListView offers one. Inflating with attachToRoot false
        // leaves adding the row to ListView itself.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.exhibit_list_row, parent, false);
        }
        ExhibitItem exhibit = getItem(position);
        ((TextView) view.findViewById(R.id.exhibit_name_txt)).setText(exhibit.getExhibit_name());
        // Glide's into() on a recycled ImageView replaces that view's earlier request, so a reused
        // row does not end up showing the previous exhibit's image.
        Glide.with(getContext()).load(exhibit.getExhibit_image()).into((ImageView) view.findViewById(R.id.exhibit_img));
        return view;
    }

    /**
     * Fills the list; a row tap opens the exhibit page with "Exhibitid". The empty view shows
     * when the list has no exhibits.
     */
    public static void show(final Context context, ListView listView, View emptyView, final List<ExhibitItem> exhibits) {
        listView.setAdapter(new ExhibitListAdapter(context, exhibits));
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, BusinessNoDetectionActivity.class);
                // Reads the id at tap time from the list the adapter shows, so position picks the
                // tapped row's exhibit.
                intent.putExtra("Exhibitid", exhibits.get(position).getExhibit_id());
                context.startActivity(intent);
            }
        });
    }
}
