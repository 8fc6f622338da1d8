/*
 * Shared generator for a numeric picture captcha. createBitmap makes a fresh code, stores it and
 * returns its image. getCode returns whatever the last call stored, or an empty string before any
 * call.
 */
package com.example.lsproject.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码：createBitmap() 生成新的 4 位数字码并画成图片（带干扰线），getCode() 取当前的码。
 * 只用数字，因为输入页只有数字键盘。
 */
public class IdentifyingCode {

    private static final int LENGTH = 4, WIDTH = 240, HEIGHT = 90;

    private static IdentifyingCode instance;

    private final Random random = new Random();
    /**
     * Replaced on each createBitmap, so input should be compared only with the code of the image
     * currently shown.
     */
    private String code = "";

    public static IdentifyingCode getInstance() {
        if (instance == null) {
            instance = new IdentifyingCode();
        }
        return instance;
    }

    public Bitmap createBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            sb.append(random.nextInt(10));
        }
        code = sb.toString();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6f);
        paint.setFakeBoldText(true);
        for (int i = 0; i < LENGTH; i++) {
            paint.setColor(randomColor());
            paint.setTextSkewX(random.nextFloat() - 0.5f);
            // x positions are 20 + i*200/4, giving 20, 70, 120 and 170 px. The baseline is 63 px
            // plus 0–14 px of random jitter, and skew varies between -0.5 and 0.5.
            canvas.drawText(code.substring(i, i + 1), 20 + i * (WIDTH - 40) / LENGTH,
                    HEIGHT * 0.7f + random.nextInt(HEIGHT / 6), paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < 5; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }

    private int randomColor() {
        // Channels stay below 160, darker than the light grey background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
