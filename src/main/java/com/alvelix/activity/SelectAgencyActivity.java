/*
 * Shows the agencies a tip can be sent to, as a list loaded from the server. onCreate reads the
 * previous screen's name and an address from the intent and gives them, with the SUBMIT_TIP user
 * data, to an adapter that starts empty. It then requests the agency list with the session token.
 * A successful reply fills the adapter; a failed or empty reply leaves the list empty.
 */
package com.alvelix.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvelix.R;
import com.alvelix.adapter.AgencyAdapter;
import com.alvelix.helpers.SessionUtility;
import com.alvelix.model.tip_details.AgencyList;
import com.alvelix.retrofit.RestService;
import com.alvelix.shared_preferences.UserData;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectAgencyActivity extends BaseActivity {

    private AgencyAdapter agencyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentOfView(R.layout.activity_select_agency);

        String previousActivity = getIntent().getStringExtra("previousActivity");
        String address = getIntent().getStringExtra("address");
        UserData userData = UserData.getInstance(this, "SUBMIT_TIP");

        // The adapter starts with an empty list and is attached before the request goes out, so
        // the RecyclerView has an adapter from its first layout and later only needs the data
        // swapped in.
        agencyAdapter = new AgencyAdapter(this, new ArrayList<>(), userData, previousActivity, address);
        RecyclerView rv_agencyList = findViewById(R.id.rv_agencyList);
        rv_agencyList.setLayoutManager(new LinearLayoutManager(this));
        rv_agencyList.setAdapter(agencyAdapter);

        getAgencyList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        super.initToolbar(getString(R.string.title_activity_select_agency));
        super.startLocationTracker();
    }

    private void getAgencyList() {
        showProgress(true);
        RestService.getInstance().restInterface.getAgencyList(SessionUtility.getInstance().getToken()).enqueue(new Callback<AgencyList>() {
            @Override
            public void onResponse(@NonNull Call<AgencyList> call, @NonNull Response<AgencyList> response) {
                // Progress is switched off in both callbacks, so it ends whether the call succeeds
                // or fails.
                showProgress(false);
                // Retrofit gives a null body for an unsuccessful reply, and the server may omit
                // data; either case leaves the adapter unchanged.
                if (response.body() != null && response.body().getData() != null) {
                    agencyAdapter.updateAgencyListItems(response.body().getData());
                }
            }

            @Override
            public void onFailure(@NonNull Call<AgencyList> call, @NonNull Throwable t) {
                showProgress(false);
                Log.d("onFailure", t.toString());
            }
        });
    }
}
