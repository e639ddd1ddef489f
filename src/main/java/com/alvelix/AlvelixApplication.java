/*
 * Exposes the running Application through a static getter, which returns null until onCreate has
 * stored the instance.
 */
package com.alvelix;

import android.app.Application;

public class AlvelixApplication extends Application {
    private static AlvelixApplication instance;

    public static AlvelixApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
