// Stand-in for Play in-app update's AppUpdateType.
package com.google.android.play.core.install.model;

public final class AppUpdateType {
    public static final int IMMEDIATE = 1;
}
