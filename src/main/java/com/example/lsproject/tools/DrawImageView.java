/*
 * ImageView that draws a green outlined ellipse centred over its image, sized from the view width.
 */
package com.example.lsproject.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 人脸拍照时盖在预览上的取景框：居中的椭圆线框，提示把脸放在框内
 */
public class DrawImageView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public DrawImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GREEN);
        // The 3 dp stroke is converted to pixels using screen density.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ellipse is 60% of the width and 1.3 times as tall as it is wide. A 1000 px wide view
        // gives 600x780, centred, drawn after the image so it sits on top.
        float w = getWidth() * 0.6f, h = w * 1.3f;
        oval.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        canvas.drawOval(oval, paint);
    }
}
