/*
 * Shows a list of tip Detail records as cards and sends taps to other screens. onCreateViewHolder
 * inflates item_my_tip_list, and ViewHolder caches the row's child views. onBindViewHolder then
 * fills those views from the Detail at that position and attaches two listeners that start
 * activities through the stored context. The adapter keeps the caller's list itself rather than a
 * copy, so clear() also empties the caller's list.
 */
package com.alvelix.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alvelix.R;
import com.alvelix.activity.TipDetailsActivity;
import com.alvelix.activity.chat.ChatActivity;
import com.alvelix.model.tip_details.Detail;

import java.util.List;

public class MyTipAdapter extends RecyclerView.Adapter<MyTipAdapter.ViewHolder> {

    private Context context;
    /**
     * This is the caller's list itself: each bind reads it and clear() changes it in place.
     */
    private List<Detail> tipList;
    private static final String TAG = "MyTipAdapter";
    /**
     * Looks up each child view once per inflated row, so rebinding a recycled row does not repeat
     * findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_tipId;
        private final TextView tv_tipName;
        private final TextView tv_tipDescription;
        private final TextView btn_status;
        private final CardView cv_tipDetail;
        private final RelativeLayout tv_chat;
        private final TextView chat_count;

        public ViewHolder(View view) {
            super(view);


            cv_tipDetail = (CardView) view.findViewById(R.id.cv_tipDetail);
            tv_tipId = (TextView) view.findViewById(R.id.tv_tipId);
            tv_tipName = (TextView) view.findViewById(R.id.tv_tipName);
            tv_tipDescription = (TextView) view.findViewById(R.id.tv_tipDescription);
            btn_status = (TextView) view.findViewById(R.id.btn_status);
            // The rl_chat view is cast to RelativeLayout, so the layout must declare it as one or
            // binding a new row fails with a cast error.
            tv_chat = (RelativeLayout) view.findViewById(R.id.rl_chat);
            chat_count = (TextView) view.findViewById(R.id.chat_count);
        }
    }

    public MyTipAdapter(Context context, List<Detail> list) {
        this.context = context;
        this.tipList = list;
    }

    @Override
    public MyTipAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_my_tip_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyTipAdapter.ViewHolder viewHolder, int position) {
        Detail detail = tipList.get(position);

        viewHolder.tv_tipId.setText("Tip ID : " + detail.getId());
        viewHolder.tv_tipName.setText("Tip Name : " + detail.getName());
        viewHolder.tv_tipDescription.setText(detail.getTipsInformation());
        // The badge text never goes past two digits: 42 shows "42", 99 shows "99", and 100 or more
        // (for example 250) shows "99+".
        int unreadCount = detail.getIsChatUnread();
        if(unreadCount < 100) {
            viewHolder.chat_count.setText(String.valueOf(unreadCount));
        }else {
            viewHolder.chat_count.setText("99+");
        }
        viewHolder.btn_status.setText(detail.getStatusName());



        // The whole Detail object goes as the "tip_details" extra, so TipDetailsActivity receives
        // the full record rather than an ID.
        viewHolder.cv_tipDetail.setOnClickListener(view -> {
            Intent intent = new Intent(context, TipDetailsActivity.class);
            intent.putExtra("tip_details",detail);
            context.startActivity(intent);
        });

        // Chat gets agency_id and tip_id as strings inside a Bundle, and each getter's result is
        // converted with toString, so both must be non-null.
        viewHolder.tv_chat.setOnClickListener(view -> {
            Intent intent = new Intent(context, ChatActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("agency_id", detail.getAgencyId().toString());
            bundle.putString("tip_id",detail.getId().toString());
            intent.putExtras(bundle);
            context.startActivity(intent);
        });

    }

    /**
     * Empties the shared list in place and redraws every row, so the list given to the constructor
     * must be mutable and non-null.
     */
    public void clear() {
        tipList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return tipList == null ? 0 : tipList.size();
    }
}
