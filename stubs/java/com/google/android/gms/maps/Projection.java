// Stand-in for the Google Maps Android API's Projection: Web Mercator (256 px tiles) around the camera target, which sits at the centre of the map's view.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

public class Projection {

    private final LatLng target;
    private final double scale;
    private final int width;
    private final int height;

    Projection(LatLng target, float zoom, int width, int height) {
        this.target = target;
        this.scale = 256 * Math.pow(2, zoom);
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng location) {
        double[] p = world(location);
        double[] c = world(target);
        return new Point((int) Math.round(width / 2.0 + (p[0] - c[0]) * scale),
                (int) Math.round(height / 2.0 + (p[1] - c[1]) * scale));
    }

    private static double[] world(LatLng l) {
        double sin = Math.sin(Math.toRadians(l.latitude));
        return new double[]{(l.longitude + 180) / 360, 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)};
    }
}
