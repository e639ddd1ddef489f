/*
 * Collects the optional extra details of a tip: people, vehicles and a place. Person and vehicle
 * entries are added on separate screens and kept in the "SUBMIT_TIP" UserData store as lists of
 * string maps. Every onResume and every updateDisplay call re-reads those lists and rebuilds the
 * recycler views and check indicators from them. A place chosen on the Places autocomplete screen
 * is written straight into the same store as latitude, longitude and address. The submit card
 * opens NormalTipActivity once formValidation returns true.
 */
package com.alvelix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.alvelix.R;
import com.alvelix.adapter.PersonInformationAdapter;
import com.alvelix.adapter.VehicleInformationAdapter;
import com.alvelix.shared_preferences.UserData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class TipAddInformationActivity extends BaseActivity implements View.OnClickListener{

    private final static String TAG = "TipAddInfoActivity";

    //place auto complete
    private static final int REQUEST_CODE_AUTOCOMPLETE = 1;

    private UserData userData;
    private ImageView iv_personInfo, iv_vehicleInfo, iv_locationInfo;
    private CardView cv_addPersonInfo, cv_addVehicleInfo, cv_addLocationInfo, cv_call911, cv_submitTipAddInformation;
    private RecyclerView rv_personList, rv_vehicleList;
    private RelativeLayout rl_personList, rl_vehicleList;
    /**
     * updateDisplay writes these exact list objects back under their keys, so it persists only
     * changes made to them in memory.
     */
    private ArrayList<HashMap<String, String>> personInformations, vehicleList;
    private VehicleInformationAdapter vehicleInformationAdapter;
    private PersonInformationAdapter personInformationAdapter;

    /**
     * Stays 0 unless the store holds a positive agency_id. A later non-positive value leaves the
     * previous one in place.
     */
    private int agencyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentOfView(R.layout.activity_tip_add_information);

        // Obtained before init and onResume so every later method can read and write the store.
        // The store name matches the one SubmitTipActivity clears and fills.
        userData = UserData.getInstance(this, "SUBMIT_TIP");

        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        super.initToolbar(getString(R.string.title_tip_for_submission));

        super.startLocationTracker();

        // Refreshing here rather than in onCreate picks up people or vehicles added on
        // PersonDetailsActivity or VehicleInformationActivity when the user returns.
        getUserData();
    }

    private void init() {
        cv_call911 = findViewById(R.id.cv_call911);
        cv_call911.setOnClickListener(this);

        cv_submitTipAddInformation = findViewById(R.id.cv_submitTipAddInformation);
        cv_submitTipAddInformation.setOnClickListener(this);

        //person card view
        cv_addPersonInfo = findViewById(R.id.cv_addPersonInfo);
        cv_addPersonInfo.setOnClickListener(this);

        //vehicle card view
        cv_addVehicleInfo = findViewById(R.id.cv_addVehicleInfo);
        cv_addVehicleInfo.setOnClickListener(this);

        //location card view
        cv_addLocationInfo  = findViewById(R.id.cv_addLocationInfo);
        cv_addLocationInfo.setOnClickListener(this);

        //relative layout
        rl_personList = findViewById(R.id.rl_personList);
        // Lists start collapsed and indicators hidden until getUserData finds stored entries.
        // INVISIBLE keeps an indicator's space in the layout, while GONE removes the list block
        // entirely.
        rl_personList.setVisibility(View.GONE);

        rl_vehicleList = findViewById(R.id.rl_vehicleList);
        rl_vehicleList.setVisibility(View.GONE);

        rv_personList = findViewById(R.id.rv_personList);
        rv_personList.setHasFixedSize(true);

        RecyclerView.LayoutManager mPersonLayoutManager = new LinearLayoutManager(this);
        rv_personList.setLayoutManager(mPersonLayoutManager);
        rv_personList.setItemAnimator(new DefaultItemAnimator());

        rv_vehicleList = findViewById(R.id.rv_vehicleList);
        rv_vehicleList.setHasFixedSize(true);
        RecyclerView.LayoutManager mVehicleLayoutManager = new LinearLayoutManager(this);

        rv_vehicleList.setLayoutManager(mVehicleLayoutManager);
        rv_vehicleList.setItemAnimator(new DefaultItemAnimator());

        iv_personInfo = findViewById(R.id.iv_personInfo);
        iv_personInfo.setVisibility(View.INVISIBLE);
        iv_vehicleInfo = findViewById(R.id.iv_vehicleInfo);
        iv_vehicleInfo.setVisibility(View.INVISIBLE);
        iv_locationInfo = findViewById(R.id.iv_locationInfo);
    }

    /**
     * Each list follows the same cases. A missing key (null) or an empty list hides the indicator
     * and collapses the block. A non-empty list shows both and gets a fresh adapter bound to the
     * stored list; for example, two stored persons show the person check icon and a two-row list.
     */
    private void getUserData() {
        if (userData.getArrayListPerson("person_list") != null) {
            if (!userData.getArrayListPerson("person_list").isEmpty()) {
                iv_personInfo.setVisibility(View.VISIBLE);
                rl_personList.setVisibility(View.VISIBLE);
                personInformations = userData.getArrayListPerson("person_list");
                personInformationAdapter = new PersonInformationAdapter(this, personInformations);
                rv_personList.setAdapter(personInformationAdapter);
            } else {
                iv_personInfo.setVisibility(View.INVISIBLE);
                rl_personList.setVisibility(View.GONE);
            }

        } else {
            iv_personInfo.setVisibility(View.INVISIBLE);
            rl_personList.setVisibility(View.GONE);

        }
        if (userData.getArrayListVehicle("vehicle_list") != null) {
            if (!userData.getArrayListVehicle("vehicle_list").isEmpty()) {
                iv_vehicleInfo.setVisibility(View.VISIBLE);
                rl_vehicleList.setVisibility(View.VISIBLE);
                vehicleList = userData.getArrayListVehicle("vehicle_list");
                vehicleInformationAdapter = new VehicleInformationAdapter(this, vehicleList);
                rv_vehicleList.setAdapter(vehicleInformationAdapter);
            } else {
                iv_vehicleInfo.setVisibility(View.INVISIBLE);
                rl_vehicleList.setVisibility(View.GONE);
            }
        } else {
            iv_vehicleInfo.setVisibility(View.INVISIBLE);
            rl_vehicleList.setVisibility(View.GONE);
        }

         // Hidden on every refresh, whatever the store holds.
         cv_addLocationInfo.setVisibility(View.INVISIBLE);

        if (userData.getInt("agency_id") > 0) {
            agencyId = userData.getInt("agency_id");
        }
    }

    /**
     * Callers pass "person" or "vehicle" in any letter case. Any other type skips the save and
     * only re-reads the store. The re-read recreates the adapters, so a list that has become empty
     * collapses its block and hides its indicator.
     */
    public void updateDisplay(int position, String type) {
        if (type.equalsIgnoreCase("person")) {
            userData.saveArrayListPerson(personInformations, "person_list");
        } else if (type.equalsIgnoreCase("vehicle")) {
            userData.saveArrayListVehicle(vehicleList, "vehicle_list");
        }

        getUserData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_addPersonInfo:
                Intent addPersonIntent = new Intent(TipAddInformationActivity.this, PersonDetailsActivity.class);
                startActivity(addPersonIntent);
                break;
            case R.id.cv_addVehicleInfo:
                Intent addVehicleIntent = new Intent(TipAddInformationActivity.this, VehicleInformationActivity.class);
                startActivity(addVehicleIntent);
                break;
            case R.id.cv_addLocationInfo:
                openAutocompleteActivity();
                break;
            case R.id.cv_call911:
                super.call911();
                break;
            case R.id.cv_submitTipAddInformation:
                // Returning early keeps the user on this screen instead of opening
                // NormalTipActivity.
                if (!formValidation()) {
                    return;
                }
                Intent submitNormalTipIntent = new Intent(TipAddInformationActivity.this, NormalTipActivity.class);
                startActivity(submitNormalTipIntent);
                break;
        }
    }

    private void openAutocompleteActivity() {
        // Set the fields to specify which types of place data
        // to return after the user has made a selection.

        if (!Places.isInitialized()) {
            // The isInitialized guard means later taps reuse the already initialized Places client
            // instead of initializing again.
            Places.initialize(getApplicationContext(), "YOUR_PLACES_API_KEY");
        }

        // Place data comes back only for requested fields, and LAT_LNG and ADDRESS are the ones
        // read in onActivityResult.
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS);

        // Start the autocomplete intent.
        Intent intent = new Autocomplete.IntentBuilder(
                AutocompleteActivityMode.FULLSCREEN, fields)
                .build(this);
        startActivityForResult(intent, REQUEST_CODE_AUTOCOMPLETE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, which is neither RESULT_OK nor RESULT_ERROR, falls through and changes
        // nothing.
        if (requestCode == REQUEST_CODE_AUTOCOMPLETE) {
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.i(TAG, "Place Selected: " + place.getName() + place.getLatLng());
                // Latitude and longitude are stored as numbers and the address as text,
                // overwriting any earlier pick.
                userData.put("latitude", place.getLatLng().latitude);
                userData.put("longitude", place.getLatLng().longitude);
                userData.put("address", place.getAddress().toString());


                // The location indicator reflects only the latest pick: a place with an empty
                // address hides it again.
                if(place.getAddress().toString().length() > 0){
                    iv_locationInfo.setVisibility(View.VISIBLE);
                }else {
                    iv_locationInfo.setVisibility(View.INVISIBLE);
                }
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.e(TAG, "Error: Status = " + status.toString());
            }
        }
    }

    private boolean formValidation() {
        return true;
    }
}
