/*
 * Collects a tip's topic and text, and optionally a place picked in the Places autocomplete
 * screen, then either opens a screen for more information or uploads the tip as a multipart form.
 * State is shared through the UserData store named "SUBMIT_TIP". onResume reloads the form from
 * it, and formValidation writes the current text back. onActivityResult stores the chosen
 * coordinates and address. uploadToServer reads all of these plus category, tip type and a media
 * list to build the request. A successful response restarts the app at SubmitTipActivity in a
 * cleared task.
 */
package com.alvelix.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.alvelix.R;
import com.alvelix.helpers.SessionUtility;
import com.alvelix.model.tip_details.TipMedia;
import com.alvelix.model.tip_details.TipResponse;
import com.alvelix.retrofit.RestService;
import com.alvelix.shared_preferences.UserData;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuickTipActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "QuickTipActivity";

    /**
     * The two cards act as buttons dispatched in onClick; iv_locationInfo marks whether a named
     * place has been chosen.
     */
    CardView cv_addLocationInfo, cv_submitQuickTip;
    ImageView iv_locationInfo;

    private EditText et_topic, et_information;
    /**
     * Cached copies of the field text; formValidation only overwrites each when its field is
     * non-empty, so an empty field keeps the earlier value.
     */
    private String topic, information;

    private UserData userData;

    /**
     * Matches the autocomplete result in onActivityResult to the request made in
     * openAutocompleteActivity.
     */
    private static final int REQUEST_CODE_AUTOCOMPLETE = 1;

    /**
     * Stays 0 unless the store holds a positive agency id when getUserData runs.
     */
    private int agencyId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentOfView(R.layout.activity_quick_tip);
        // Must be created before init and onResume, since onResume, getUserData and every click
        // handler read from it.
        userData = UserData.getInstance(this, "SUBMIT_TIP");
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is chosen on each resume from the stored tips_type, so it follows whatever
        // type the store holds when the screen returns.
        if (userData.getString("tips_type").equalsIgnoreCase("QuickTip")) {
            super.initToolbar(getString(R.string.title_activity_quick_tip));
        } else {
            super.initToolbar(getString(R.string.title_tip_for_submission));
        }
        super.startLocationTracker();
        // Reloading here restores the typed topic and information after returning from
        // TipAddInformationActivity or the autocomplete screen.
        getUserData();
    }

    private void getUserData() {
        // A missing key leaves the field as the layout set it, so a fresh store does not blank
        // anything.
        if (userData.getString("topic") != null) {
            topic = userData.getString("topic");
            et_topic.setText(topic);
        }
        if (userData.getString("information") != null) {
            information = userData.getString("information");
            et_information.setText(information);
        }
        // Only a positive id is taken; zero or a negative value keeps the default 0.
        if (userData.getInt("agency_id") > 0) {
            agencyId = userData.getInt("agency_id");
        }
    }

    private void init() {
        cv_addLocationInfo = (CardView) findViewById(R.id.cv_addLocationInfo);
        cv_addLocationInfo.setOnClickListener(this);
        // The location card starts invisible but still has its click listener attached.
        cv_addLocationInfo.setVisibility(View.INVISIBLE);
        cv_submitQuickTip = (CardView) findViewById(R.id.cv_submitQuickTip);
        cv_submitQuickTip.setOnClickListener(this);
        iv_locationInfo = (ImageView) findViewById(R.id.iv_locationInfo);

        et_topic = (EditText) findViewById(R.id.et_topic);
        et_information = (EditText) findViewById(R.id.et_information);
    }

    /**
     * A public method taking one View is the form a layout android:onClick attribute needs; it
     * hands off to the inherited call911.
     */
    public void callPolice(View view) {
        call911();
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        switch (view.getId()) {
            case R.id.cv_addLocationInfo:
                // Validation runs before either action so topic and information are written to the
                // store before leaving the screen or uploading.
                if (!formValidation()) {
                    return;
                }
                openAutocompleteActivity();
                break;
            case R.id.cv_submitQuickTip:
                if (!formValidation()) {
                    return;
                }

                // NormalTip only opens the next screen, relying on the values formValidation just
                // stored; QuickTip asks about anonymity and uploads from here.
                if (userData.getString("tips_type").equalsIgnoreCase("NormalTip")) {
                    startActivity(new Intent(this, TipAddInformationActivity.class));
                } else if (userData.getString("tips_type").equalsIgnoreCase("QuickTip")) {
                    String broadcastId = "";
                    if (userData.getInt("agency_id") <= 0) {
                        broadcastId = userData.getString("broadcast_id");
                    }
                    // Yes uploads with is_anonymous "1", No with "0"; either answer triggers the
                    // upload.
                    builder.setTitle(getString(R.string.submit_message))
                           .setPositiveButton("Yes", (dialog, which) -> {
                               submitData("1");
                           })
                           .setNegativeButton("No", (dialog, which) -> {
                               submitData("0");
                           });
                    builder.show();
                }
                break;
        }
    }

    private void openAutocompleteActivity() {
        // Places must be initialized before the autocomplete intent is built; the check keeps
        // later taps from initializing it again.
        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), "YOUR_PLACES_API_KEY");
        }
        // ADDRESS is read back in onActivityResult, so it has to be requested here
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS);
        // The picker returns through onActivityResult under REQUEST_CODE_AUTOCOMPLETE.
        Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).build(this);
        startActivityForResult(intent, REQUEST_CODE_AUTOCOMPLETE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are left to the super call only.
        if (requestCode == REQUEST_CODE_AUTOCOMPLETE) {
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.i(TAG, "Place Selected: " + place.getName() + place.getLatLng());
                // The coordinates and address are kept in the store so uploadToServer can send
                // them when an agency id is set.
                userData.put("latitude", place.getLatLng().latitude);
                userData.put("longitude", place.getLatLng().longitude);
                userData.put("address", place.getAddress().toString());
                // The marker shows only for a place with a non-empty name.
                if (place.getName().toString().length() > 0) {
                    iv_locationInfo.setVisibility(View.VISIBLE);
                } else {
                    iv_locationInfo.setVisibility(View.INVISIBLE);
                }
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                // An error is only logged and any earlier stored location stays; a cancelled
                // picker matches neither branch and changes nothing.
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.e(TAG, "Error: Status = " + status.toString());
            }
        }
    }

    private void submitData(String isAnonymous) {
        uploadToServer(isAnonymous);
    }

    /**
     * Both fields are checked without stopping at the first, so both errors can show at once, and
     * the values are stored whatever the outcome. Example: topic "Fire" with empty information
     * stores "Fire", marks the information field, keeps the old information value and returns
     * false.
     */
    private boolean formValidation() {
        boolean isValid = true;
        if (TextUtils.isEmpty(et_topic.getText().toString())) {
            et_topic.setError(getResources().getString(R.string.enter_topic));
            isValid = false;
        } else {
            topic = et_topic.getText().toString();
        }
        if (TextUtils.isEmpty(et_information.getText().toString())) {
            et_information.setError(getResources().getString(R.string.enter_information));
            isValid = false;
        } else {
            information = et_information.getText().toString();
        }
        userData.put("topic", topic);
        userData.put("information", information);
        return isValid;
    }


    private void uploadToServer(String isAnonymous) {
        // Progress stays visible until one of the two callbacks hides it.
        showProgress(true);
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        // These two fields are always sent empty from this screen.
        multipartBuilder.addFormDataPart("known_person", "");
        multipartBuilder.addFormDataPart("hear_about", "");
        // A positive agency id sends that id with the stored location and an empty broadcast id,
        // e.g. agency 5 gives agency_id "5". Otherwise a stored broadcast id is sent with empty
        // location fields. If neither holds, none of these five fields are added.
        if (userData.getInt("agency_id") > 0) {
            multipartBuilder.addFormDataPart("agency_id",
                    String.valueOf(userData.getInt("agency_id")));
            multipartBuilder.addFormDataPart("broadcast_id", "");
            multipartBuilder.addFormDataPart("latitude",
                    userData.getString("latitude","" ));
            multipartBuilder.addFormDataPart("longitude",
                    userData.getString("longitude", ""));
            multipartBuilder.addFormDataPart("address",
                    userData.getString("address", ""));
        } else if (userData.getString("broadcast_id") != null) {
            multipartBuilder.addFormDataPart("agency_id", "");
            multipartBuilder.addFormDataPart("broadcast_id",
                    userData.getString("broadcast_id"));
            multipartBuilder.addFormDataPart("latitude", "");
            multipartBuilder.addFormDataPart("longitude", "");
            multipartBuilder.addFormDataPart("address", "");

        }
        multipartBuilder.addFormDataPart("is_anonymous", isAnonymous);
        multipartBuilder.addFormDataPart("category_id", String.valueOf(userData.getInt("category_id")));
        multipartBuilder.addFormDataPart("tips_type", userData.getString("tips_type"));
        // The server's name field carries the topic that formValidation stored.
        multipartBuilder.addFormDataPart("name", userData.getString("topic"));
        multipartBuilder.addFormDataPart("tips_information",
                userData.getString("information"));

        List<TipMedia> mediaList = userData.getArrayList("media_list");
        // Media type 1 adds an images[] part, a repeated name so several images can go in one
        // body; type 2 adds the video part; any other type is skipped.
        for (TipMedia media : mediaList) {
            File file = new File(media.getFilePath());

            if (media.getMediaType() == 1) {
                multipartBuilder.addFormDataPart("images[]", file.getName(),
                        RequestBody.create(MediaType.parse("multipart/form-data"), file));
            } else if (media.getMediaType() == 2) {
                multipartBuilder.addFormDataPart("video", file.getName(),
                        RequestBody.create(MediaType.parse("multipart/form-data"), file));
            }
        }

        MultipartBody body = multipartBuilder.build();

        // The call runs asynchronously with the session token; Retrofit on Android delivers the
        // callbacks on the main thread, where the dialogs are shown.
        RestService.getInstance().restInterface.submitTipDetails(
                SessionUtility.getInstance().getToken(),
                body
        ).enqueue(new Callback<TipResponse>() {
            @Override
            public void onResponse(Call<TipResponse> call, Response<TipResponse> response) {
                Log.d(TAG, "onResponse: " + response.body());
                showProgress(false);
                AlertDialog.Builder builder = new AlertDialog.Builder(QuickTipActivity.this);

                // Success needs a non-null body with a true status; a non-2xx reply has a null
                // body and falls to the failure dialog with the HTTP message.
                if (response.body() != null && response.body().getStatus()) {
                    builder.setTitle(getString(R.string.success))
                           .setMessage(response.body().getMessage())
                           .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                               @Override
                               public void onClick(DialogInterface dialog, int which) {
                                   Intent intent = new Intent(QuickTipActivity.this, SubmitTipActivity.class);
                                   // Clearing the task means back cannot return to the submitted
                                   // form.
                                   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                   startActivity(intent);
                                   finish();
                               }
                           });

                    builder.show();
                } else {
                    // The failure dialog only closes, leaving the form filled so the user can
                    // submit again.
                    builder.setTitle(getString(R.string.failed))
                           .setMessage(response.body() != null ? response.body().getMessage() : response.message())
                           .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                               @Override
                               public void onClick(DialogInterface dialog, int which) {

                               }
                           });

                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<TipResponse> call, Throwable t) {
                // A transport failure is only logged and the spinner hidden; no dialog is shown.
                Log.d(TAG, "Error " + t.getMessage());
                showProgress(false);
            }
        });
    }
}
