// Stand-in for Google Play services' ConnectionResult: the error of a failed client connection.
package com.google.android.gms.common;

public class ConnectionResult {

    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }
}
