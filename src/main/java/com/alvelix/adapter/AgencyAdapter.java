/*
 * Lists agencies by name and handles a tap according to previousActivity. With "tip", the agency
 * id, its coordinates and the address passed to the constructor are written to UserData. With
 * "chat", ChatActivity is opened with the agency id as a string extra, and any other value does
 * neither. After any tap the hosting context is cast to SelectAgencyActivity and finished.
 * updateAgencyListItems replaces the data and lets DiffUtil work out the row changes.
 */
package com.alvelix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alvelix.R;
import com.alvelix.activity.SelectAgencyActivity;
import com.alvelix.activity.chat.ChatActivity;
import com.alvelix.adapter.DiffUtil.AgencyDetailDiffUtil;
import com.alvelix.model.tip_details.AgencyDetail;
import com.alvelix.shared_preferences.UserData;

import java.util.List;

public class AgencyAdapter extends RecyclerView.Adapter<AgencyAdapter.ViewHolder> {
    private static final String TAG = "AgencyAdapter";

    private Context context;
    private List<AgencyDetail> agencyDetails;
    /**
     * previousActivity selects the tap behaviour; address is stored only in the "tip" case.
     */
    private String previousActivity, address;
    private UserData userData;

    public AgencyAdapter(Context context, List<AgencyDetail> agencyDetails, UserData userData, String previousActivity, String address) {
        this.context = context;
        this.agencyDetails = agencyDetails;
        this.userData = userData;
        this.previousActivity = previousActivity;
        this.address = address;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_agency_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        AgencyDetail agencyDetail = agencyDetails.get(position);

        holder.tv_agencyName.setText(agencyDetail.getName());

        // The finish after the switch runs on every tap, so the context must be a
        // SelectAgencyActivity or the cast throws ClassCastException.
        holder.cv_agencyDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // previousActivity must not be null, because a switch on a null String throws
                // NullPointerException.
                switch (previousActivity) {
                    case "tip":
                        // The id is narrowed to int, while latitude and longitude are stored as
                        // the model returns them.
                        userData.put("agency_id", agencyDetail.getId().intValue());
                        userData.put("latitude", agencyDetail.getLatitude());
                        userData.put("longitude", agencyDetail.getLongitude());
                        userData.put("address", address);
                        break;
                    case "chat":
                        Intent intent = new Intent(context, ChatActivity.class);
                        Bundle bundle = new Bundle();
                        // The chat screen gets the id in its toString form under "agency_id".
                        bundle.putString("agency_id", agencyDetail.getId().toString());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        break;
                }
                ((SelectAgencyActivity) context).finish();
            }
        });
    }

    public void updateAgencyListItems(List<AgencyDetail> agencyDetails) {
        // The diff compares the held list with the new one before the held list changes; computed
        // after clear, it would compare against the replaced contents.
        final AgencyDetailDiffUtil diffCallback = new AgencyDetailDiffUtil(this.agencyDetails, agencyDetails);
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);

        // The argument must be a different list object from the one held, since clear runs before
        // addAll and would otherwise empty both.
        this.agencyDetails.clear();
        this.agencyDetails.addAll(agencyDetails);
        // Updates are dispatched after the data change, so the adapter already reports the new
        // items when rows are redrawn.
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return agencyDetails == null ? 0 : agencyDetails.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_agencyName;
        private CardView cv_agencyDetail;

        public ViewHolder(View itemView) {
            super(itemView);

            cv_agencyDetail = itemView.findViewById(R.id.cv_agencyDetail);
            tv_agencyName = itemView.findViewById(R.id.tv_agencyName);
        }
    }
}
