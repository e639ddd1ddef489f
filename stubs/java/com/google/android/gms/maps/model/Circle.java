// Stand-in for the Google Maps Android API's Circle: an area kept by the map.
package com.google.android.gms.maps.model;

public class Circle {

    private final LatLng center;
    private final double radius;

    public Circle(CircleOptions options) {
        center = options.center;
        radius = options.radius;
    }

    public LatLng getCenter() {
        return center;
    }

    /** In meters. */
    public double getRadius() {
        return radius;
    }
}
