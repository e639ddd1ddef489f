/*
 * Lists person entries, each a string map, as removable cards that show the "suspect_name" value.
 * Tapping a card starts PersonDetailsActivity with the entire list and the tapped index. Tapping
 * the cancel icon deletes that entry from the list the caller passed in, redraws all rows and then
 * tells the hosting TipAddInformationActivity which position went, tagged "person". With the
 * no-argument constructor the context and list stay null and getItemCount reports zero.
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
import com.alvelix.activity.PersonDetailsActivity;
import com.alvelix.activity.TipAddInformationActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class PersonInformationAdapter extends RecyclerView.Adapter<PersonInformationAdapter.ViewHolder> {

    private Context context;
    private ArrayList<HashMap<String, String>> personInformations;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private CardView cv_item;
        private ImageView iv_cancel;
        private TextView iv_name;

        public ViewHolder(View view) {
            super(view);

            cv_item = view.findViewById(R.id.cv_item);
            iv_cancel = view.findViewById(R.id.iv_cancel);
            iv_name = view.findViewById(R.id.iv_name);
        }
    }

    public PersonInformationAdapter() {
    }

    public PersonInformationAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.context = context;
        this.personInformations = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_information, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // A missing key gives null text. Any exception here, such as from a null map entry, is
        // printed and skipped, so the listeners below are still attached.
        HashMap<String, String> hashMap = personInformations.get(position);
        try {
            viewHolder.iv_name.setText(hashMap.get("suspect_name"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        viewHolder.cv_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PersonDetailsActivity.class);
                // The ArrayList goes as a Serializable extra, so the receiving screen gets the
                // full list along with the index of the tapped entry.
                intent.putExtra("person_list", personInformations);
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });

        viewHolder.iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry is removed and every row redrawn before the activity is notified, so
                // the list is already shorter when updateDisplay runs. The cast needs the context
                // to be a TipAddInformationActivity.
                personInformations.remove(position);
                notifyDataSetChanged();
                ((TipAddInformationActivity) context).updateDisplay(position, "person");
            }
        });
    }

    @Override
    public int getItemCount() {
        return personInformations == null ? 0 : personInformations.size();
    }
}
