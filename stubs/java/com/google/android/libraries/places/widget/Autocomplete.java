// Stand-in for the Places SDK's Autocomplete: the intent that opens AutocompleteActivity and the reading of its result.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

public final class Autocomplete {

    public static Place getPlaceFromIntent(Intent data) {
        LatLng latLng = data.hasExtra(AutocompleteActivity.EXTRA_LAT)
                ? new LatLng(data.getDoubleExtra(AutocompleteActivity.EXTRA_LAT, 0), data.getDoubleExtra(AutocompleteActivity.EXTRA_LNG, 0))
                : null;
        return new Place(data.getStringExtra(AutocompleteActivity.EXTRA_NAME), data.getStringExtra(AutocompleteActivity.EXTRA_ADDRESS), latLng);
    }

    public static Status getStatusFromIntent(Intent data) {
        return new Status(AutocompleteActivity.RESULT_ERROR, data.getStringExtra(AutocompleteActivity.EXTRA_ERROR), null);
    }

    public static class IntentBuilder {

        private final String[] fields;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.fields = new String[fields.size()];
            for (int i = 0; i < this.fields.length; i++) this.fields[i] = fields.get(i).name();
        }

        public Intent build(Context context) {
            if (!Places.isInitialized()) throw new IllegalStateException("Places must be initialized first.");
            return new Intent(context, AutocompleteActivity.class).putExtra(AutocompleteActivity.EXTRA_FIELDS, fields);
        }
    }
}
