/*
 * Shows tip media items as thumbnails, each with a cancel icon, loading every image with Glide
 * from the item's file path. Pressing cancel removes the item from the caller's list, redraws
 * every row and calls updateDisplay on the hosting TipMediaActivity, which the context must be.
 * With the no-argument constructor both fields stay null and no rows appear.
 */
package com.alvelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alvelix.R;
import com.alvelix.activity.TipMediaActivity;
import com.alvelix.model.tip_details.TipMedia;

import java.util.ArrayList;

public class TipMediaDisplayAdapter extends RecyclerView.Adapter<TipMediaDisplayAdapter.ViewHolder> {

    private Context context;
    /**
     * The caller's own list, so removals made here are visible to the caller.
     */
    private ArrayList<TipMedia> tipMedia;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_cancel;
        private ImageView iv_tipImage;

        public ViewHolder(View view) {
            super(view);

            iv_cancel = view.findViewById(R.id.iv_cancel);
            iv_tipImage = view.findViewById(R.id.iv_tipImage);
        }
    }

    public TipMediaDisplayAdapter() {
    }

    public TipMediaDisplayAdapter(Context context, ArrayList<TipMedia> list) {
        this.context = context;
        this.tipMedia = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_tip_media, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder,  int position) {
        TipMedia media = tipMedia.get(position);
        try {
            // Any exception thrown while setting up the Glide request is printed, not propagated,
            // so the cancel listener below is still attached.
            Glide.with(context)
                    .load(media.getFilePath())
                    .into(viewHolder.iv_tipImage);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        viewHolder.iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removal and a full redraw happen before updateDisplay, so the activity runs
                // after the list has already shrunk.
                tipMedia.remove(position);
                notifyDataSetChanged();
                ((TipMediaActivity)context).updateDisplay();
            }
        });
    }

    @Override
    public int getItemCount() {
        return tipMedia == null ? 0 : tipMedia.size();
    }
}
