/*
 * Lets the user enter or edit one vehicle for a tip and stores it in the SUBMIT_TIP user data
 * under "vehicle_list". When the intent carries a "vehicle_list" extra, the screen is in edit
 * mode: the entry at "position" fills the fields, and saving removes that entry, stores the
 * shortened list, then adds the new entry. Without the extra, saving only adds. onCreate must call
 * init before getIntentData, because getIntentData writes into the EditText fields that init looks
 * up.
 */
package com.alvelix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.cardview.widget.CardView;

import com.alvelix.R;
import com.alvelix.shared_preferences.UserData;

import java.util.ArrayList;
import java.util.HashMap;

public class VehicleInformationActivity extends BaseActivity implements View.OnClickListener {

    private UserData userData;
    private EditText et_make;
    private EditText et_model;
    private EditText et_year;
    private EditText et_color;
    private EditText et_licensePlate;
    private EditText et_otherInfo;
    /**
     * Null in add mode. In edit mode it holds the list from the intent, which is changed and saved
     * back on save.
     */
    private ArrayList<HashMap<String, String>> vehicleInformationIntent;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentOfView(R.layout.activity_vehicle_information);

        userData = UserData.getInstance(this, "SUBMIT_TIP");

        init();

        getIntentData();
    }

    private void getIntentData() {
        Intent intent = getIntent();

        // The cast is unchecked, so the extra must be a list of maps keyed like the ones built in
        // onClick. If the extra is absent, the fields stay empty and position keeps its default of
        // 0.
        vehicleInformationIntent = (ArrayList) intent.getSerializableExtra("vehicle_list");

        if (vehicleInformationIntent != null) {
            position = intent.getIntExtra("position", 0);

            // position must index into the list. For example, a list of two entries accepts 0 or
            // 1, and any other value makes get throw.
            HashMap<String, String> map = vehicleInformationIntent.get(position);
            et_make.setText(map.get("vehicle_make"));
            et_model.setText(map.get("vehicle_model"));
            et_year.setText(map.get("vehicle_year"));
            et_color.setText(map.get("vehicle_color"));
            et_licensePlate.setText(map.get("vehicle_license_plate"));
            et_otherInfo.setText(map.get("vehicle_other_info"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        super.initToolbar(getString(R.string.title_activity_vehicle_information));
        super.startLocationTracker();
    }

    private void init() {
        CardView cv_call911 = findViewById(R.id.cv_call911);
        cv_call911.setOnClickListener(this);

        et_make = findViewById(R.id.et_make);
        et_model = findViewById(R.id.et_model);
        et_year = findViewById(R.id.et_year);
        et_color = findViewById(R.id.et_color);
        et_licensePlate = findViewById(R.id.et_licensePlate);
        et_otherInfo = findViewById(R.id.et_otherInfo);

        CardView cv_addVehicle = findViewById(R.id.cv_addVehicle);
        cv_addVehicle.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_call911:
                super.call911();
                break;

            case R.id.cv_addVehicle:
                // The make names the entry in the list, so it is the one required field.
                if (TextUtils.isEmpty(text(et_make))) {
                    et_make.setError(getResources().getString(R.string.required));
                    et_make.requestFocus();
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("vehicle_make", text(et_make));
                map.put("vehicle_model", text(et_model));
                map.put("vehicle_year", text(et_year));
                map.put("vehicle_color", text(et_color));
                map.put("vehicle_license_plate", text(et_licensePlate));
                map.put("vehicle_other_info", text(et_otherInfo));

                // When editing, replace the stored entry at this position with the new one
                if (vehicleInformationIntent != null) {
                    // Removal comes before the save, so the stored list no longer holds the old
                    // entry when addVehicle receives the edited one. For example, editing entry 1
                    // of [A, B, C] saves [A, C] and then passes the new map to addVehicle.
                    vehicleInformationIntent.remove(position);
                    userData.saveArrayListVehicle(vehicleInformationIntent, "vehicle_list");
                }
                userData.addVehicle(map, "vehicle_list");
                finish();
                break;
        }
    }

    private String text(EditText editText) {
        // Trimming makes an entry of only spaces count as empty for the make check, and stored
        // values carry no surrounding spaces.
        return editText.getText().toString().trim();
    }
}
