/*
 * Shows the geofence details layout in a plain AppCompatActivity that does nothing beyond
 * inflating it.
 */
package com.alvelix.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alvelix.R;

public class DetailsGeofanceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_geofance);
    }
}
