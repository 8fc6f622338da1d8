// Stands in for CirclePercentBar (com.android.tu.circlelibrary, not served): a ring with the percent
// in its middle, animated to the value given.
package com.android.tu.circlelibrary;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * This stub passes attrs only to View and ignores the library's styling attributes: the ring
 * colours are fixed, the stroke is a tenth of the smaller side, and the text is twice the stroke.
 */
public class CirclePercentBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float percent;

    public CirclePercentBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPercentData(float data, TimeInterpolator interpolator) {
        ValueAnimator animator = ValueAnimator.ofFloat(percent, data);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(animation -> {
            percent = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(0x3f, 0xb8, 0x38));
        canvas.drawArc(oval, -90, 360 * percent / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(stroke * 2);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(Math.round(percent) + "%", getWidth() / 2f, (getHeight() + stroke) / 2f, paint);
    }
}
