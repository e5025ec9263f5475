/*
 * A RecyclerView adapter over two parallel lists where index i gives both a thumbnail URL and a
 * video link. Each bind loads the thumbnail with Glide, or falls back to a placeholder, and
 * attaches a click listener that launches the player with that index's link.
 */
package com.talrato.nova_scotia_sports.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talrato.nova_scotia_sports.R;
import com.talrato.nova_scotia_sports.activities.MusicVideoPlayerActivity;

import java.util.ArrayList;

/**
 * The exhibit's videos (layout store_offer_row): a thumbnail per video; a tap plays that video in
 * MusicVideoPlayerActivity ("video_url").
 */
public class StoreOffersAdapter extends RecyclerView.Adapter<StoreOffersAdapter.ViewHolder> {

    private final Activity activity;
    /**
     * Parallel to videoLinks by index.
     */
    private final ArrayList<String> videoImages;
    private final ArrayList<String> videoLinks;

    public StoreOffersAdapter(Activity activity, ArrayList<String> videoImages, ArrayList<String> videoLinks) {
        this.activity = activity;
        this.videoImages = videoImages;
        this.videoLinks = videoLinks;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.store_offer_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both lists are read at the same position, so videoImages must be at least as long as
        // videoLinks or this throws.
        final String thumbnail = videoImages.get(position);
        final String videoLink = videoLinks.get(position);
        // A null or empty thumbnail gets the placeholder set directly, so a recycled row doesn't
        // keep the previous row's image.
        if (thumbnail != null && !thumbnail.equals("")) {
            Glide.with(activity).load(thumbnail).placeholder(R.drawable.imageplaceholder).into(holder.thumb);
        } else {
            holder.thumb.setImageResource(R.drawable.imageplaceholder);
        }
        // The listener is replaced on every bind, so a recycled row plays its current video.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, MusicVideoPlayerActivity.class);
                intent.putExtra("video_url", videoLink);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows videoLinks only.
        return videoLinks.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb;

        ViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.store_offer_thumb);
        }
    }
}
