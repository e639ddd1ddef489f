/*
 * Shows announcement image attachments as a list of file names. Tapping a card starts
 * MediaViewActivity with a "media_file" extra made by appending the image name to a fixed
 * agency_logo storage URL.
 */
package com.alvelix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alvelix.R;
import com.alvelix.activity.MediaViewActivity;
import com.alvelix.model.announcement.BroadcastAnnouncementImage;

import java.util.List;

public class AnnouncementMediaAdapter extends RecyclerView.Adapter<AnnouncementMediaAdapter.ViewHolder> {

    private Context context;
    private List<BroadcastAnnouncementImage> attachmentList;

    /**
     * Leaves both fields null, so the adapter reports zero rows.
     */
    public AnnouncementMediaAdapter() {
    }

    public AnnouncementMediaAdapter(Context context, List<BroadcastAnnouncementImage> attachmentList) {
        this.context = context;
        this.attachmentList = attachmentList;
    }

    @NonNull
    @Override
    public AnnouncementMediaAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same row layout as MediaListAdapter.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_information, parent, false);
        return new AnnouncementMediaAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AnnouncementMediaAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        BroadcastAnnouncementImage attachment = attachmentList.get(position);

        // If setting the text fails, the error is printed and the click handler is still attached.
        try {
            holder.iv_name.setText(attachment.getImage());
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.cv_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MediaViewActivity.class);
                // The name is appended as is; an image named a.jpg gives the base URL followed
                // directly by a.jpg.
                intent.putExtra("media_file", "https://media-storage.example/agency_logo/" + attachment.getImage());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return attachmentList == null ? 0 : attachmentList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private CardView cv_item;
        private TextView iv_name;

        public ViewHolder(View itemView) {
            super(itemView);

            cv_item = itemView.findViewById(R.id.cv_item);
            iv_name = itemView.findViewById(R.id.iv_name);
        }
    }
}
