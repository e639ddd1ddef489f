/*
 * Registers a new account: it loads a school list from the server, validates the form one field at
 * a time, requires a device location, then posts the registration and, on success, passes the user
 * details and token to storeUserDataToSharefrence and opens SubmitTipActivity. Location comes
 * through a GoogleApiClient with LocationServices. Connecting it leads to onConnected and
 * getMyLocation, which requests high-accuracy updates that fill latitude and longitude in
 * onLocationChanged, and checks location settings, possibly showing the system prompt to enable
 * them. Denying the permission or cancelling that prompt finishes the activity.
 */
package com.alvelix.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.alvelix.R;
import com.alvelix.helpers.SessionUtility;
import com.alvelix.model.login.NormalLogin;
import com.alvelix.model.login.School;
import com.alvelix.model.login.SchoolData;
import com.alvelix.model.login.UserDetails;
import com.alvelix.retrofit.RestService;
import com.alvelix.utility.CheckNetwork;
import com.alvelix.utility.CommonUtility;
import com.alvelix.utility.CustomTextView;
import com.alvelix.utility.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationActivity extends BaseActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    private static final String TAG = "RegistrationActivity";

    Activity mActivity;
    EditText et_name, et_email, et_password, et_confirm_pass, et_school, et_school_code,et_zip_code;
    LinearLayout ll_submit;
    LinearLayout ll_tnc;
    ImageView iv_tnc;
    CustomTextView tv_login;
    /**
     * Parallel lists: schoolNames[i] is the name of schoolListData[i], and selectedSchoolPosition
     * indexes both, with -1 meaning no school chosen.
     */
    List<School> schoolListData = new ArrayList<>();
    List<String> schoolNames = new ArrayList<>();


    int selectedSchoolPosition = -1;
    /**
     * Both stay null until the first location update; validation refuses to register while either
     * is null or blank.
     */
    String latitude, longitude;
    boolean termsAndCond = false;
    /**
     * Request code that routes the location-settings prompt result back to onActivityResult.
     */
    private static final int REQUEST_CHECK_SETTINGS_GPS = 0x1;

    private Location lastLocation;
    private GoogleApiClient googleApiClient;
    private LocationRequest locationRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentOfView(R.layout.activity_registration);
        createGoogleApi();
        initView();
        // The school request starts right away; opening the picker before it returns shows an
        // empty list.
        getSchoolList();
    }

    private void getSchoolList() {
        if (CheckNetwork.isInternetAvailable(mActivity)) {
            RestService.getInstance().restInterface.schoolData().enqueue(new Callback<SchoolData>() {

                @Override
                public void onResponse(Call<SchoolData> call, Response<SchoolData> response) {
                    // Only HTTP 200 with a true status fills the lists; any other reply or a
                    // failure leaves them empty without a message.
                    if (response.code() == 200) {
                        if (response.body() != null && response.body().getStatus()) {
                            schoolListData = response.body().getSchool();
                            for (School school : schoolListData
                                    ) {
                                // Names are appended in list order, which keeps each dialog index
                                // aligned with the matching School.
                                schoolNames.add(school.getName());
                            }
                        }

                    }
                }

                @Override
                public void onFailure(Call<SchoolData> call, Throwable t) {

                }
            });
        } else {
            showToastShort("No internet connection detected! Enable connection & retry again");
        }
    }

    private void initView() {
        tv_login = findViewById(R.id.tv_login);

        et_name = findViewById(R.id.et_name);
        et_email = findViewById(R.id.et_email);
        et_password = findViewById(R.id.et_password);
        et_confirm_pass = findViewById(R.id.et_confirm_pass);
        et_school = findViewById(R.id.et_school);
        et_school_code = findViewById(R.id.et_school_code);
        et_zip_code = findViewById(R.id.et_zip_code);
        ll_submit = findViewById(R.id.ll_submit);
        ll_tnc = findViewById(R.id.ll_tnc);
        iv_tnc = findViewById(R.id.iv_tnc);

        clickListen();
    }


    void clickListen() {
        et_school.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        ll_submit.setOnClickListener(this);
        ll_tnc.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connecting on every start pairs with the disconnect in onStop, so location work only
        // runs while the screen is visible.
        googleApiClient.connect();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (googleApiClient != null)
            googleApiClient.disconnect();
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.et_school:
                schoolData();
                break;

            case R.id.tv_login:
                CommonUtility.startNewActivity(mActivity, LoginActivity.class, true);
                break;

            case R.id.ll_submit:
                validationCheckForSubmit();
                break;

            case R.id.ll_tnc:
                // Each tap flips the flag and swaps the checkbox drawable to match.
                termsAndCond =!termsAndCond;
                if (termsAndCond)
                    iv_tnc.setBackground(getResources().getDrawable(R.drawable.subscribe_check));
                else
                    iv_tnc.setBackground(getResources().getDrawable(R.drawable.subscribe_uncheck));
                break;
        }
    }


    /**
     * The dialog is built from the names loaded so far, so schools arriving later appear only when
     * it is opened again.
     */
    private void schoolData() {
        final AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle("School List");

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item);
        arrayAdapter.addAll(schoolNames);

        builderSingle.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });


        builderSingle.setAdapter(arrayAdapter, (dialog, which) -> {
            et_school.setText(arrayAdapter.getItem(which));
            // The tapped index also indexes schoolListData because both lists were filled in the
            // same order.
            selectedSchoolPosition = which;
        });

        builderSingle.show();
    }


    private void createGoogleApi() {
        Log.d(TAG, "createGoogleApi()");
        // The client is built once; enableAutoManage ties it to this activity's lifecycle and
        // reports failures to this class.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, 0, this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
            // Connecting here leads to onConnected, which starts the location lookup.
            googleApiClient.connect();
        }
    }

    /**
     * A failed connection is ignored, so latitude stays null and submitting shows the retry
     * prompt.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    private void validationCheckForSubmit() {
        // Only the first failing check is reported. A name is rejected if empty or all digits,
        // since matches needs the whole string to fit [0-9]+: "12345" fails and "Ann1" passes.
        // Then come email, passwords, school, school code, zip and terms.
        if (!(TextUtils.isEmpty(et_name.getText().toString()) || et_name.getText().toString().matches("[0-9]+"))) {
            if (TextUtils.isEmpty(et_email.getText().toString()))
                et_email.setError(getResources().getString(R.string.enter_email));
            else if (!Utility.isEmailValid(et_email.getText().toString()))
                et_email.setError(getResources().getString(R.string.email_address_not_valid));
            else if (TextUtils.isEmpty(et_password.getText().toString()))
                et_password.setError(getResources().getString(R.string.enter_pwd));
            else if (TextUtils.isEmpty(et_confirm_pass.getText().toString()))
                et_confirm_pass.setError(getResources().getString(R.string.enter_confirm_pwd));
            else if (!et_confirm_pass.getText().toString().equals(et_password.getText().toString()))
                et_confirm_pass.setError(getResources().getString(R.string.not_match_confirm_pwd));
            else if (selectedSchoolPosition == -1) {
                Toast.makeText(this, "Please select your school.", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(et_school_code.getText().toString()))
                et_school_code.setError(getResources().getString(R.string.enter_school_code));
            else if(TextUtils.isEmpty(et_zip_code.getText().toString()))
                et_zip_code.setError(getResources().getString(R.string.provide_zip));
            else if(termsAndCond == false){
                Toast.makeText(this, "Please check the Terms and Conditions", Toast.LENGTH_SHORT).show();
            } else {
                // Without a location the dialog's Ok only retries the lookup; the user must press
                // submit again once a location has arrived.
                if (latitude == null || longitude == null || latitude.trim().equalsIgnoreCase("") || longitude.trim().equalsIgnoreCase("")) {
                    CommonUtility.showAlertDialogue(mActivity, "Location not recognise. try again?", "Ok", "Cancel", new CommonUtility.AlertDialogueCallBack() {
                        @Override
                        public void onSubmit() {
                            getMyLocation();
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onNeutral() {

                        }
                    });
                } else {
                    servecCallForRegistration();
                }
            }
        } else {
            et_name.setError(getResources().getString(R.string.enter_full_name));
        }
    }

    private void servecCallForRegistration() {

        showProgress(true);
        // The progress indicator is raised before the network check, so the offline branch has to
        // hide it again.
        if (CheckNetwork.isInternetAvailable(mActivity)) {//Internet Connection is Available
            showProgress(true);
            // The school id is read at selectedSchoolPosition, which validation has already
            // ensured is not -1; the password, name, zip and school code are trimmed, the email is
            // not.
            RestService.getInstance().restInterface.doRegistration(et_email.getText().toString(), et_password.getText().toString().trim(), et_name.getText().toString().trim(), latitude, longitude, et_zip_code.getText().toString().trim(), SessionUtility.getInstance().getFirebaseToken(), "android", schoolListData.get(selectedSchoolPosition).getId(), et_school_code.getText().toString().trim()).enqueue(new Callback<NormalLogin>() {
                @Override
                public void onResponse(Call<NormalLogin> call, Response<NormalLogin> response) {
                    final int code = response.code();
                    showProgress(false);
                    // Only 200 and 401 are handled; other codes just hide the progress. A 200 with
                    // a false status toasts the server message, and a null body does nothing.
                    switch (code) {
                        case 200: //HttpsURLConnection.HTTP_OK
                            if (response.body() != null) {
                                String message = response.body().getMessage();
                                if (response.body().getStatus()) {
                                    UserDetails userDetails = response.body().getUserDetails();
                                    storeUserDataToSharefrence(userDetails,response.body().getToken());
                                    CommonUtility.startNewActivity(mActivity, SubmitTipActivity.class, false);
                                    // Finishing keeps back navigation from returning to the
                                    // registration form.
                                    finish();
                                } else {
                                    showToastShort(message);
                                }
                            }
                            break;

                        case 401:
                            String errorText = String.valueOf(getResources().getText(R.string.autherror));
                            showToastShort(errorText);
                            break;
                    }
                }

                @Override
                public void onFailure(Call<NormalLogin> call, Throwable t) {
                    // Some throwables carry no message, so the toString form is used instead.
                    showToastShort(t.getMessage() != null ? t.getMessage() : t.toString());
                    showProgress(false);
                }
            });
        } else {
            showProgress(false);
            showToastShort("No internet connection detected! Enable connection & retry again");
        }
    }


    @Override
    public void onConnected(Bundle bundle) {
        getMyLocation();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each update refreshes latitude and longitude; a null location leaves the previous
        // values.
        lastLocation = location;
        if (lastLocation != null) {
            setLatLong();
        }

    }

    /**
     * Callers must ensure lastLocation is non-null first, since both getters are called on it
     * directly.
     */
    void setLatLong() {
        longitude = String.valueOf(lastLocation.getLongitude());
        latitude = String.valueOf(lastLocation.getLatitude());
    }



    private void getMyLocation() {
        Log.d(TAG, "getMyLocation()");

        // Without the permission it asks for it, and the result comes back through
        // onRequestPermissionsResult. With a client that is not connected yet nothing happens
        // here, and onConnected calls this again later.
        if(checkPermission()) {

            if (googleApiClient != null) {
                if (googleApiClient.isConnected()) {
                    // This last known location is kept but does not set latitude or longitude;
                    // only setLatLong does that.
                    lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                    // This local request shadows the field of the same name; UPDATE_INTERVAL and
                    // FASTEST_INTERVAL are inherited constants.
                    LocationRequest locationRequest = new LocationRequest();

                    locationRequest.setInterval(UPDATE_INTERVAL);
                    locationRequest.setFastestInterval(FASTEST_INTERVAL);
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                            .addLocationRequest(locationRequest);
                    builder.setAlwaysShow(true);

                    // Updates are requested before the settings check answers, so locations can
                    // start arriving whichever way the check turns out.
                    LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);

                    PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
                    result.setResultCallback(settingsResult -> {
                        final Status status = settingsResult.getStatus();
                        switch (status.getStatusCode()) {
                            case LocationSettingsStatusCodes.SUCCESS:
                                if (ContextCompat.checkSelfPermission(RegistrationActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                    lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                                }
                                break;
                            // The system prompt's answer returns to onActivityResult under
                            // REQUEST_CHECK_SETTINGS_GPS; a failure to send it is swallowed, and
                            // other status codes are not handled.
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    status.startResolutionForResult(RegistrationActivity.this, REQUEST_CHECK_SETTINGS_GPS);
                                    break;
                                } catch (IntentSender.SendIntentException e) {

                                }
                                break;
                        }
                    });
                }
            }
        }else {
            askPermission();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the settings prompt is handled: accepting retries the lookup, and cancelling closes
        // registration.
        switch (requestCode) {

            case REQUEST_CHECK_SETTINGS_GPS:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        getMyLocation();
                        break;
                    case Activity.RESULT_CANCELED:
                        finish();
                        break;
                }
                break;
        }
    }

    /**
     * This version stores its request in the field and calls setLatLong right after, so it needs
     * lastLocation already set.
     */
    private void startLocationUpdates() {
        Log.i(TAG, "startLocationUpdates()");
        locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(UPDATE_INTERVAL)
                .setFastestInterval(FASTEST_INTERVAL);

        if (checkPermission()) {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
            setLatLong();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult()");

        // Only REQ_PERMISSION is handled here. A denial or an empty result closes the screen.
        if (requestCode == REQ_PERMISSION) {
            // Only the first entry of the result is checked.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission is granted
                getMyLocation();
            } else {
                showToastShort("Permissions Denied");
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling it opens LoginActivity and finishes this screen.
        startActivity(new Intent( RegistrationActivity.this,  LoginActivity.class));
        finish();
    }
}
