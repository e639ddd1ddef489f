/*
 * Renders side-menu entries from MenuBar objects into sidemenu rows and reports a tapped row's
 * position to a MenuRecyclerViewInterface listener. Each bind sets the entry name, hides the
 * divider on the last row only, and wires the row click to whatever listener the field holds at
 * click time. The listener can be passed to the constructor or replaced later with setCallback;
 * when it is null, clicks do nothing.
 */
package com.alvelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvelix.R;
import com.alvelix.custom_interfac.MenuRecyclerViewInterface;
import com.alvelix.model.MenuBar;

import java.util.ArrayList;

public class ViewMenuBarAdapter extends RecyclerView.Adapter<ViewMenuBarAdapter.ViewHolder> {

    /**
     * Read when a click happens, not at bind time, so a listener set after rows are bound still
     * receives their clicks.
     */
    MenuRecyclerViewInterface menuRecyclerViewInterface;
    private Context context;
    private ArrayList<MenuBar> menus;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView menuName;
        public View viewMenuDividerBar;
        RelativeLayout rl_main_menu;

        public ViewHolder(View view) {
            super(view);

            menuName = view.findViewById(R.id.menuName);
            viewMenuDividerBar = view.findViewById(R.id.viewMenuDividerBar);
            rl_main_menu = view.findViewById(R.id.rl_main_menu);
        }
    }

    public ViewMenuBarAdapter() {
    }

    public ViewMenuBarAdapter(Context context, ArrayList<MenuBar> list, MenuRecyclerViewInterface menuRecyclerViewInterface) {
        this.context = context;
        this.menus = list;
        this.menuRecyclerViewInterface = menuRecyclerViewInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.sidemenu, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        MenuBar menuBar = menus.get(position);
        viewHolder.menuName.setText(menuBar.getMenuname());
        // The last menu entry has no divider below it
        if(position == menus.size() -1){
            viewHolder.viewMenuDividerBar.setVisibility(View.GONE);
        } else {
            // Rows are recycled, so a holder last used for the final entry has to show its divider
            // again; without this branch a middle row could lose its divider.
            viewHolder.viewMenuDividerBar.setVisibility(View.VISIBLE);
        }

        viewHolder.rl_main_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index passed is the one captured when this row was bound, which is the
                // entry's index in menus at that time.
                if (menuRecyclerViewInterface != null) menuRecyclerViewInterface.getPosition(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, as left by the no-argument constructor, gives no rows.
        return menus == null ? 0 : menus.size();
    }

    /**
     * Replaces or clears the listener; rows already on screen use the new one on their next click
     * without being rebound.
     */
    public void setCallback(MenuRecyclerViewInterface menuRecyclerViewInterface) {
        this.menuRecyclerViewInterface = menuRecyclerViewInterface;
    }
}
