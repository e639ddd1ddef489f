/*
 * Lists the user's tips using the same pull-to-refresh pattern as the announcement screen, but
 * init runs from onResume rather than onCreate. Each time the screen comes back to the foreground,
 * the views are looked up again, the refresh listener is attached again, an adapter over the
 * current tipList is bound, and the list is fetched again.
 */
package com.alvelix.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvelix.R;
import com.alvelix.adapter.MyTipAdapter;
import com.alvelix.helpers.SessionUtility;
import com.alvelix.model.tip_details.Detail;
import com.alvelix.model.tip_details.TipDetailList;
import com.alvelix.retrofit.RestService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyTipActivity extends BaseActivity {

    private RecyclerView rv_tipsList;
    private SwipeRefreshLayout swipe_tipList;
    MyTipAdapter myTipAdapter;
    private List<Detail> tipList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentOfView(R.layout.activity_my_tip);
        // tipList is created once in onCreate and survives across resumes, so each init wraps
        // whatever list the last load left behind.
        tipList = new ArrayList<>();
    }

    @Override
    protected void onResume() {
        super.onResume();
        super.initToolbar("MY TIPS");
        // init runs before startLocationTracker and after the toolbar is set, on every resume.
        init();
        super.startLocationTracker();
    }

    private void init() {
        swipe_tipList = findViewById(R.id.swipe_tipList);
        swipe_tipList.setOnRefreshListener(() -> {
            swipe_tipList.setRefreshing(true);
            rv_tipsList.setVisibility(View.GONE);
            getTipsList();
        });
        // The posted lambda runs after init returns, so rv_tipsList, which is assigned below, is
        // set by the time it is used.
        swipe_tipList.post(() -> {
            swipe_tipList.setRefreshing(true);
            rv_tipsList.setVisibility(View.GONE);
            getTipsList();
        });
        // On a later resume this adapter wraps the tips from the previous load, so they stay
        // visible until the new reply replaces them.
        myTipAdapter = new MyTipAdapter(this, tipList);
        rv_tipsList = findViewById(R.id.rv_tipsList);
        rv_tipsList.setHasFixedSize(true);
        rv_tipsList.setLayoutManager(new LinearLayoutManager(this));
        rv_tipsList.setItemAnimator(new DefaultItemAnimator());
        rv_tipsList.setAdapter(myTipAdapter);
    }

    private void getTipsList() {
        // Sends the request with the token held by SessionUtility; the swipe listener and the
        // posted first load both call this method.
        Call<TipDetailList> tipListCall = RestService.getInstance().restInterface.getTipList(SessionUtility.getInstance().getToken());
        tipListCall.enqueue(new Callback<TipDetailList>() {
            @Override
            public void onResponse(@NonNull Call<TipDetailList> call, @NonNull Response<TipDetailList> response) {
                swipe_tipList.setRefreshing(false);
                rv_tipsList.setVisibility(View.VISIBLE);
                // The current adapter's clear is called only when the last known list had items;
                // if the reply has a null body, a false status or null details, nothing new is
                // bound afterwards.
                if (!tipList.isEmpty()) {
                    myTipAdapter.clear();
                }
                if (response.body() != null && response.body().getStatus() && response.body().getDetails() != null) {
                    // A non-empty reply replaces tipList and the adapter; an empty reply binds an
                    // adapter over a new empty list and leaves tipList unchanged.
                    if (!response.body().getDetails().isEmpty()) {
                        tipList = response.body().getDetails();
                        myTipAdapter = new MyTipAdapter(MyTipActivity.this, tipList);
                        rv_tipsList.setAdapter(myTipAdapter);
                    } else {
                        myTipAdapter = new MyTipAdapter(MyTipActivity.this, new ArrayList<>());
                        rv_tipsList.setAdapter(myTipAdapter);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<TipDetailList> call, @NonNull Throwable t) {
                // On failure the spinner stops and the list shows what it held before the refresh.
                Log.d("onFailure", t.toString());
                swipe_tipList.setRefreshing(false);
                rv_tipsList.setVisibility(View.VISIBLE);
            }
        });
    }
}
