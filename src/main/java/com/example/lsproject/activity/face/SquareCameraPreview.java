/*
 * A surface view for the camera preview that runs autofocus when a touch ends, using the camera
 * given to setCamera and the callback given to setAutoFocusCallback. isPreviewing is a public flag
 * its owner must keep true while the preview runs; while it is false, taps do nothing.
 */
package com.example.lsproject.activity.face;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

/**
 * 相机预览：预览中点击画面对焦
 */
public class SquareCameraPreview extends SurfaceView {
    public boolean isPreviewing;
    private Camera mCamera;
    private Camera.AutoFocusCallback mAutoFocusCallback;

    public SquareCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCamera(Camera camera) {
        mCamera = camera;
    }

    public void setAutoFocusCallback(Camera.AutoFocusCallback autoFocusCallback) {
        mAutoFocusCallback = autoFocusCallback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isPreviewing && mCamera != null) {
            try {
                // autoFocus throws a RuntimeException if the preview isn't running or the camera
                // is released; it is caught and logged so the touch handler still returns.
                mCamera.autoFocus(mAutoFocusCallback);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // Returning true claims the gesture from ACTION_DOWN onward, which is what lets the later
        // ACTION_UP arrive here.
        return true;
    }
}
