/*
 * Callback with one no-argument success notification and no failure method.
 */
package com.alvelix.custom_interfac;

public interface ResultReceiverCallBack {

    void onSuccess();
}
