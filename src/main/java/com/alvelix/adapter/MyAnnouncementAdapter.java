/*
 * Lists announcements, each with a labelled name, its details text and a created date reformatted
 * for display. Tapping a card opens AnnouncementDetailActivity with the whole AnnouncementDetail
 * passed under "announcement_details". clear empties the held list and redraws every row.
 */
package com.alvelix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alvelix.R;
import com.alvelix.activity.AnnouncementDetailActivity;
import com.alvelix.model.announcement.AnnouncementDetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyAnnouncementAdapter extends RecyclerView.Adapter<MyAnnouncementAdapter.ViewHolder> {
    private static final String TAG = "MyAnnouncementAdapter";

    private Context context;
    private List<AnnouncementDetail> announcementList;

    public MyAnnouncementAdapter(Context context, List<AnnouncementDetail> announcementList) {
        this.context = context;
        this.announcementList = announcementList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_announcement, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        AnnouncementDetail announcementDetail = announcementList.get(position);

        // The name line is the localized label, then " : ", then the announcement name.
        holder.tv_announcementName.setText(context.getString(R.string.announcement_name) + " : " + announcementDetail.getName());
        holder.tv_announcementDescription.setText(announcementDetail.getDetails());

        if (announcementDetail.getCreatedDate() != null) {
            // Expects the stored timestamp in yyyy-MM-dd HH:mm:ss form and shows it as MM-dd-yyyy,
            // dropping the time.
            SimpleDateFormat dateFormat_1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date_1 = null;
            try {
                // If parsing fails, date_1 stays null and the raw string is shown unchanged.
                date_1 = dateFormat_1.parse(announcementDetail.getCreatedDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat dateFormat_2 = new SimpleDateFormat("MM-dd-yyyy");
            holder.tv_createdDate.setText(context.getString(R.string.created_date) + " : " + (date_1 != null ? dateFormat_2.format(date_1) : announcementDetail.getCreatedDate()));
        } else {
            // With no created date, the date line is hidden.
            holder.tv_createdDate.setVisibility(View.GONE);
        }

        holder.cv_announcementDetail.setOnClickListener(view -> {
            Intent intent = new Intent(context, AnnouncementDetailActivity.class);
            // Passing the object as an extra requires AnnouncementDetail to be Serializable or
            // Parcelable.
            intent.putExtra("announcement_details", announcementDetail);
            context.startActivity(intent);
        });
    }

    public void clear() {
        // This is the same list object the caller passed to the constructor, so the caller's list
        // is emptied too.
        announcementList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return announcementList == null ? 0 : announcementList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_announcementName, tv_announcementDescription, tv_createdDate;
        private Button btn_status;
        private CardView cv_announcementDetail;

        public ViewHolder(View itemView) {
            super(itemView);

            cv_announcementDetail = itemView.findViewById(R.id.cv_announcementDetail);
            tv_announcementName = itemView.findViewById(R.id.tv_announcementName);
            tv_announcementDescription = itemView.findViewById(R.id.tv_announcementDescription);
            tv_createdDate = itemView.findViewById(R.id.tv_createdDate);
        }
    }
}
