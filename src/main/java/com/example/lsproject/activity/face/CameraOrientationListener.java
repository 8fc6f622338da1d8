/*
 * Tracks the device's rotation in degrees from the orientation sensor and, when
 * rememberOrientation is called, copies the latest reading into a second field.
 */
package com.example.lsproject.activity.face;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

/**
 * 手机方向监听：拍照时记下当时的方向
 */
public class CameraOrientationListener extends OrientationEventListener {
    private int mCurrentOrientation;
    private int mRememberedOrientation;

    public CameraOrientationListener(Context context) {
        // No readings arrive until enable() is called on the listener, and disable() stops them.
        super(context, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // ORIENTATION_UNKNOWN, reported when the device lies flat, is skipped so the last real
        // angle stays.
        if (orientation != ORIENTATION_UNKNOWN) {
            mCurrentOrientation = orientation;
        }
    }

    public void rememberOrientation() {
        mRememberedOrientation = mCurrentOrientation;
    }
}
