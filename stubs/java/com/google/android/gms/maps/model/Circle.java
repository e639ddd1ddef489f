// Stand-in for the Google Maps Android API's Circle: an area drawn on the map (nothing is drawn here).
package com.google.android.gms.maps.model;

public class Circle {
}
