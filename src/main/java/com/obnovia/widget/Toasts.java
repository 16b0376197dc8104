/*
 * Shows short toasts on the application context, so a toast can be shown without an activity at
 * hand.
 */
package com.obnovia.widget;

import android.widget.Toast;

import com.obnovia.app.MyApplication;

/**
 * Short toasts on the application context.
 */
public class Toasts {
    public static void show(String message) {
        // The application context lets this run from callbacks even after the screen has gone.
        Toast.makeText(MyApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        Toast.makeText(MyApplication.getAppContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
