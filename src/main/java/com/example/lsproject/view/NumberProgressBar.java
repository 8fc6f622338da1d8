/*
 * A horizontal progress bar drawn by hand: a filled blue line, then the percentage text, then a
 * grey remainder line, all on the vertical centre. The text travels along with the progress.
 * Height comes from the text size plus padding.
 */
package com.example.lsproject.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带百分比数字的横向进度条
 */
public class NumberProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private int progress;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12sp, so the label follows the user's font scale.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMax(int max) {
        // Non-positive values are ignored, which keeps max at least 1 so the divisions in onDraw
        // are defined.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public void setProgress(int progress) {
        // Clamped to 0..max; for example, with max 100, a value of 150 stores 100 and -5 stores 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // One line of text tall plus vertical padding, unless the parent forces a height.
        int h = (int) (paint.descent() - paint.ascent()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Computed in long arithmetic to avoid overflow, then truncated; max 3 with progress 1
        // gives "33%".
        String text = (int) (100L * progress / max) + "%";
        float textWidth = paint.measureText(text);
        float gap = textWidth / 4;
        float left = getPaddingLeft(), right = getWidth() - getPaddingRight();
        // For example, with width 200, no padding, label width 40 and gap 10, progress 50 of 100
        // gives x = (200-40-20)*0.5 = 70. Blue runs from 0 to 70, text starts at 80, grey runs
        // from 130 to 200.
        float x = left + (right - left - textWidth - 2 * gap) * progress / max;
        float cy = getHeight() / 2f;
        // The line is one sixth of the view height thick.
        paint.setStrokeWidth(cy / 3);
        paint.setColor(0xFF1E88E5);
        // Skipped at zero progress so no zero-length stroke is drawn.
        if (x > left) {
            canvas.drawLine(left, cy, x, cy, paint);
        }
        // Offsetting by half of descent plus ascent puts the text's vertical middle on cy.
        canvas.drawText(text, x + gap, cy - (paint.descent() + paint.ascent()) / 2, paint);
        paint.setColor(0xFFCCCCCC);
        canvas.drawLine(x + textWidth + 2 * gap, cy, right, cy, paint);
    }
}
