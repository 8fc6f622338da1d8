/*
 * An ImageView drawn through its own Matrix, with scale tracked relative to a fitted, centred
 * image. A ScaleGestureDetector drives pinch zoom, and a GestureDetector handles double-tap,
 * panning while zoomed and single-tap clicks. Both are fed from onTouchEvent. fit() resets the
 * matrix to the centred whole image and runs on every drawable or size change.
 */
package com.example.lsproject.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：双指缩放（1-4倍）、放大后拖动、双击放大/还原
 */
public class ZoomImageView extends ImageView {
    /**
     * Not final and null-checked in fit, because ImageView's constructor can call setImageDrawable
     * before this field is assigned.
     */
    private Matrix matrix;
    /**
     * The current zoom relative to the fitted image, kept within 1..4 by zoom.
     */
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        matrix = new Matrix();
        // setImageMatrix only takes effect with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The pinch factor is relative to the last event, so it is multiplied into the
                // running scale.
                zoom(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap toggles between fitted and 2× zoom at the tap point; from any zoom
                // above 1 it returns to fitted.
                if (scale > 1f) {
                    fit();
                } else {
                    zoom(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale > 1f) {
                    // The distances are finger movement reversed, so negating them moves the image
                    // with the finger. There is no edge clamping.
                    matrix.postTranslate(-dx, -dy);
                    setImageMatrix(matrix);
                }
                // Reports the scroll as consumed only while zoomed.
                return scale > 1f;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Confirmed taps are turned into clicks, so click listeners fire only when a tap
                // is not part of a double tap.
                return performClick();
            }
        });
    }

    private void zoom(float newScale, float px, float py) {
        // Clamped to 1..4, and the matrix is scaled by the ratio to the old scale. From 2, a pinch
        // factor of 1.5 gives 3, so postScale(1.5).
        newScale = Math.max(1f, Math.min(4f, newScale));
        matrix.postScale(newScale / scale, newScale / scale, px, py);
        scale = newScale;
        setImageMatrix(matrix);
        // Back at 1×, any pan offset is discarded by re-fitting the image to the centre.
        if (newScale == 1f) {
            fit();
        }
    }

    /** 图片完整居中显示 */
    private void fit() {
        Drawable d = getDrawable();
        // Skipped before layout, without a drawable, or when the drawable has no intrinsic size,
        // as with a plain colour.
        if (matrix == null || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        // Fits the whole image inside the view, keeping its aspect ratio, and centres it.
        matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        scale = 1f;
        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // 放大时不让外层（如翻页的 ViewPager）抢手势
        getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        // Always true, so both detectors get every event of the gesture.
        return true;
    }
}
