/*
 * Lists vehicle entries, each a string map, as removable cards that show the "vehicle_make" value,
 * using the same item_information row layout as the person list. Tapping a card starts
 * VehicleInformationActivity with the entire list and the tapped index. Tapping cancel deletes
 * that entry from the list the caller passed in, redraws all rows and reports the removed position
 * to the hosting TipAddInformationActivity, tagged "vehicle". With the no-argument constructor
 * both fields stay null and getItemCount reports zero.
 */
package com.alvelix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alvelix.R;
import com.alvelix.activity.TipAddInformationActivity;
import com.alvelix.activity.VehicleInformationActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class VehicleInformationAdapter extends RecyclerView.Adapter<VehicleInformationAdapter.ViewHolder> {

    private Context context;
    /**
     * The caller's own list, so removals made here are visible to the caller.
     */
    private ArrayList<HashMap<String, String>> vehicleInformations;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final CardView cv_item;
        private ImageView iv_cancel;
        private TextView iv_name;

        public ViewHolder(View view) {
            super(view);

            cv_item = view.findViewById(R.id.cv_item);
            iv_cancel = view.findViewById(R.id.iv_cancel);
            iv_name = view.findViewById(R.id.iv_name);
        }
    }

    public VehicleInformationAdapter() {
    }

    public VehicleInformationAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.context = context;
        this.vehicleInformations = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_information, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        HashMap<String, String> hashMap = vehicleInformations.get(position);

        try {
            // A missing key gives null text. Any exception here, such as from a null map entry, is
            // printed and skipped, so both listeners are still attached.
            viewHolder.iv_name.setText(hashMap.get("vehicle_make"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        viewHolder.cv_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VehicleInformationActivity.class);
                // The ArrayList goes as a Serializable extra, so the receiving screen gets every
                // vehicle entry along with the index of the tapped one.
                intent.putExtra("vehicle_list", vehicleInformations);
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });

        viewHolder.iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is shortened and every row redrawn before the activity is told, so
                // updateDisplay runs after the removal. The cast needs the context to be a
                // TipAddInformationActivity.
                vehicleInformations.remove(position);
                notifyDataSetChanged();
                ((TipAddInformationActivity) context).updateDisplay(position, "vehicle");
            }
        });
    }

    @Override
    public int getItemCount() {
        return vehicleInformations == null ? 0 : vehicleInformations.size();
    }
}
