/*
 * Lists the signed-in user's announcements in a pull-to-refresh RecyclerView. Both the first load
 * and each swipe show the spinner, hide the list and call getTipsList, which sends a request with
 * the session token. The callback stops the spinner, shows the list again and binds a new adapter
 * built from the reply. announcementList and the adapter field are therefore replaced on each
 * successful load instead of being updated in place.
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
import com.alvelix.adapter.MyAnnouncementAdapter;
import com.alvelix.helpers.SessionUtility;
import com.alvelix.model.announcement.AnnouncementDetail;
import com.alvelix.model.announcement.AnnouncementList;
import com.alvelix.retrofit.RestService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyAnnouncementActivity extends BaseActivity {

    private RecyclerView rv_announcementList;
    private SwipeRefreshLayout swipe_announcementList;
    private MyAnnouncementAdapter myAnnouncementAdapter;
    /**
     * The list behind the current adapter; it is replaced as a whole when a non-empty reply
     * arrives.
     */
    private List<AnnouncementDetail> announcementList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentOfView(R.layout.activity_my_announcement);
        // Created before init so the first adapter has a non-null list to wrap.
        announcementList = new ArrayList<>();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        super.initToolbar("MY PULSE");
        super.startLocationTracker();
    }

    private void init() {
        swipe_announcementList = findViewById(R.id.swipe_announcementList);
        // A swipe repeats the first-load steps: the spinner is forced on, the list hidden, and a
        // new request sent.
        swipe_announcementList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_announcementList.setRefreshing(true);
                rv_announcementList.setVisibility(View.GONE);
                getTipsList();
            }
        });
        // Posting delays the first load until after init returns, so rv_announcementList, which is
        // assigned further down, is already set when the runnable uses it.
        swipe_announcementList.post(new Runnable() {
            @Override
            public void run() {
                swipe_announcementList.setRefreshing(true);
                rv_announcementList.setVisibility(View.GONE);
                getTipsList();
            }
        });
        // An empty adapter is bound now, so the RecyclerView has an adapter before the first reply
        // arrives.
        myAnnouncementAdapter = new MyAnnouncementAdapter(this, announcementList);
        rv_announcementList = findViewById(R.id.rv_announcementList);
        rv_announcementList.setHasFixedSize(true);
        rv_announcementList.setLayoutManager(new LinearLayoutManager(this));
        rv_announcementList.setItemAnimator(new DefaultItemAnimator());
        rv_announcementList.setAdapter(myAnnouncementAdapter);
    }

    private void getTipsList() {
        // Sends the request with the token held by SessionUtility; both the swipe listener and the
        // posted first load use this method.
        Call<AnnouncementList> announcementCall = RestService.getInstance().restInterface.getAnnouncementList(SessionUtility.getInstance().getToken());
        announcementCall.enqueue(new Callback<AnnouncementList>() {
            @Override
            public void onResponse(@NonNull Call<AnnouncementList> call, @NonNull Response<AnnouncementList> response) {
                swipe_announcementList.setRefreshing(false);
                rv_announcementList.setVisibility(View.VISIBLE);
                // The current adapter's clear is called only when the last known list had items;
                // if the reply then has a null body, a false status or null details, nothing new
                // is bound and the cleared adapter stays on screen.
                if (!announcementList.isEmpty()) {
                    myAnnouncementAdapter.clear();
                }
                if (response.body() != null && response.body().getStatus() && response.body().getDetails() != null) {
                    // A non-empty reply becomes the new backing list and adapter; an empty one
                    // gets an adapter over a new empty list, and announcementList is left
                    // unchanged.
                    if (!response.body().getDetails().isEmpty()) {
                        announcementList = response.body().getDetails();
                        myAnnouncementAdapter = new MyAnnouncementAdapter(MyAnnouncementActivity.this, announcementList);
                        rv_announcementList.setAdapter(myAnnouncementAdapter);
                    } else {
                        myAnnouncementAdapter = new MyAnnouncementAdapter(MyAnnouncementActivity.this, new ArrayList<AnnouncementDetail>());
                        rv_announcementList.setAdapter(myAnnouncementAdapter);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<AnnouncementList> call, @NonNull Throwable t) {
                // On failure the spinner stops and the list shows what it held before the refresh.
                Log.d("onFailure", t.toString());
                swipe_announcementList.setRefreshing(false);
                rv_announcementList.setVisibility(View.VISIBLE);
            }
        });
    }
}
