// Stand-in for the Places SDK's autocomplete screen: the place typed is looked up with Android's Geocoder; only the requested fields are returned.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class AutocompleteActivity extends Activity {

    public static final int RESULT_ERROR = 2;

    static final String EXTRA_FIELDS = "places.fields";
    static final String EXTRA_NAME = "places.name";
    static final String EXTRA_ADDRESS = "places.address";
    static final String EXTRA_LAT = "places.lat";
    static final String EXTRA_LNG = "places.lng";
    static final String EXTRA_ERROR = "places.error";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText query = new EditText(this);
        query.setSingleLine();
        query.setHint(android.R.string.search_go);
        query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        query.setOnEditorActionListener((v, actionId, event) -> {
            lookUp(v.getText().toString());
            return true;
        });
        setContentView(query);
    }

    private void lookUp(String text) {
        List<String> fields = Arrays.asList(getIntent().getStringArrayExtra(EXTRA_FIELDS));
        new Thread(() -> {
            Intent data = new Intent();
            int result = RESULT_ERROR;
            try {
                List<Address> found = Geocoder.isPresent() ? new Geocoder(this).getFromLocationName(text, 1) : null;
                if (found == null || found.isEmpty()) {
                    data.putExtra(EXTRA_ERROR, "No place found for " + text);
                } else {
                    Address a = found.get(0);
                    if (fields.contains("NAME")) data.putExtra(EXTRA_NAME, a.getFeatureName() != null ? a.getFeatureName() : text);
                    if (fields.contains("ADDRESS")) data.putExtra(EXTRA_ADDRESS, a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : text);
                    if (fields.contains("LAT_LNG")) data.putExtra(EXTRA_LAT, a.getLatitude()).putExtra(EXTRA_LNG, a.getLongitude());
                    result = RESULT_OK;
                }
            } catch (IOException e) {
                data.putExtra(EXTRA_ERROR, e.getMessage());
            }
            int code = result;
            runOnUiThread(() -> {
                setResult(code, data);
                finish();
            });
        }).start();
    }
}
