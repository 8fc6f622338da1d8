/*
 * Picasso transformation that cuts the centred square out of a bitmap.
 */
package com.example.lsproject.tools;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso 变换：从图片中间裁出正方形
 */
public class CropSquareTransformation implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        // Example: a 400x300 source gives size 300, x 50 and y 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap result = Bitmap.createBitmap(source, x, y, size, size);
        // Picasso expects a replaced source to be recycled, but when createBitmap returns the same
        // object it must stay alive.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "square()";
    }
}
