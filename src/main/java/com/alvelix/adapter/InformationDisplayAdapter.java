/*
 * Binds a list of title and value pairs to rows of two text views, with no click handling.
 */
package com.alvelix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvelix.R;
import com.alvelix.model.tip_details.DisplayInformation;

import java.util.List;

public class InformationDisplayAdapter extends RecyclerView.Adapter<InformationDisplayAdapter.ViewHolder> {

    private Context context;
    private List<DisplayInformation> displayInformations;

    /**
     * Leaves the list null, so the adapter shows no rows.
     */
    public InformationDisplayAdapter() {
    }

    public InformationDisplayAdapter(Context context, List<DisplayInformation> displayInformations) {
        this.context = context;
        this.displayInformations = displayInformations;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches each row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_information_display, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        DisplayInformation displayInformation = displayInformations.get(position);
        // Title and value are set in separate try blocks, so a failure on one still lets the other
        // be set; the error is only printed.
        try {
            holder.tv_title.setText(displayInformation.getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            holder.tv_value.setText(displayInformation.getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return displayInformations == null ? 0 : displayInformations.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_value, tv_title;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_value = itemView.findViewById(R.id.tv_value);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
