/*
 * Five-star rating view drawn from one star path. The star size is the content height, stars are
 * spaced 1.25 sizes apart, and each star is filled left to right by its share of starMark. Touches
 * map x to a mark through the same spacing, unless isClick is false.
 */
package com.example.lsproject.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 星级评分：5颗星，点/滑动打分（可设为整星），也可只用来显示
 */
public class StarBar extends View {
    private static final int COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float starMark;
    private boolean integerMark;
    /**
     * When false, touches go to the default View handling and the mark does not change.
     */
    private boolean isClick = true;

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
    }

    public void setIsClick(boolean isClick) {
        this.isClick = isClick;
    }

    /** 设分数，整星模式下向上取整 */
    public void setStarMark(float mark) {
        mark = Math.max(0, Math.min(COUNT, mark));
        // Integer mode rounds up, so 2.1 becomes 3.
        starMark = integerMark ? (float) Math.ceil(mark) : mark;
        invalidate();
    }

    /** 按原值显示（如平均分），不取整 */
    public void setStarMark1(float mark) {
        starMark = Math.max(0, Math.min(COUNT, mark));
        invalidate();
    }

    public float getStarMark() {
        return starMark;
    }

    private float starSize() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        int h = resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int s = h - getPaddingTop() - getPaddingBottom();
        // Width is five stars plus four quarter-star gaps, which makes 6 star sizes. With the 24
        // dp default at density 2, s is 48 and the width is 288 plus padding.
        setMeasuredDimension(resolveSize(COUNT * s + (COUNT - 1) * s / 4 + getPaddingLeft() + getPaddingRight(), widthMeasureSpec), h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float s = starSize();
        star.reset();
        for (int i = 0; i < 10; i++) {
            double a = Math.PI / 5 * i - Math.PI / 2;
            // Ten points 36 degrees apart, starting straight up and alternating between outer
            // radius s/2 and inner radius s/5.
            float r = i % 2 == 0 ? s / 2 : s / 5;
            float x = s / 2 + (float) (r * Math.cos(a)), y = s / 2 + (float) (r * Math.sin(a));
            if (i == 0) star.moveTo(x, y); else star.lineTo(x, y);
        }
        star.close();
        for (int i = 0; i < COUNT; i++) {
            canvas.save();
            canvas.translate(getPaddingLeft() + i * s * 1.25f, getPaddingTop());
            paint.setColor(Color.LTGRAY);
            canvas.drawPath(star, paint);
            // Example: starMark 3.4 fills stars 0–2 fully, clips star 3 to 40% of its width and
            // leaves star 4 grey.
            float fill = Math.max(0, Math.min(1, starMark - i));
            if (fill > 0) {
                canvas.clipRect(0, 0, s * fill, s);
                paint.setColor(0xFFFFB300);
                canvas.drawPath(star, paint);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClick) {
            return super.onTouchEvent(event);
        }
        float s = starSize();
        float x = event.getX() - getPaddingLeft();
        int i = (int) (x / (s * 1.25f));
        // Example with s = 48: x = 150 gives star 2 and (150-120)/48 = 0.625, so the mark is
        // 2.625. A touch in a gap clamps to a full star, and x left of the first star gives 0.
        setStarMark(i + Math.max(0, Math.min(1, (x - i * s * 1.25f) / s)));
        // Returning true keeps move events coming, so dragging updates the mark.
        return true;
    }
}
