/*
 * Picks a camera size from a supported list by comparing each size's width-to-height ratio with
 * the screen's long-to-short side ratio. Preview picks skip sizes wider than the screen's long
 * side; picture picks consider every size. One lazily created instance is shared, and it holds no
 * other state.
 */
package com.example.lsproject.activity.face;

import android.hardware.Camera;

import java.util.List;

/**
 * 选相机的预览和照片尺寸：宽高比最接近屏幕的，比例相同时取大的
 */
public class CustomCameraSize {
    private static CustomCameraSize instance;

    /**
     * Created on the first call; since the class keeps no other fields, every caller gets the same
     * behaviour.
     */
    public static CustomCameraSize getInstance() {
        if (instance == null) {
            instance = new CustomCameraSize();
        }
        return instance;
    }

    //预览尺寸，宽不超过屏幕长边
    public Camera.Size getPreviewSize(List<Camera.Size> sizes, int screenWidth, int screenHeight) {
        return getSize(sizes, screenWidth, screenHeight, true);
    }

    public Camera.Size getPictureSize(List<Camera.Size> sizes, int screenWidth, int screenHeight) {
        return getSize(sizes, screenWidth, screenHeight, false);
    }

    //7.0以下：设置预览尺寸，照片尺寸随后取同样大小
    public void getPictureAndPreViewSize(Camera.Parameters parameters, int screenWidth, int screenHeight) {
        Camera.Size size = getPreviewSize(parameters.getSupportedPreviewSizes(), screenWidth, screenHeight);
        // When no supported size is found, the camera's current preview size is left unchanged.
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
        }
    }

    private Camera.Size getSize(List<Camera.Size> sizes, int screenWidth, int screenHeight, boolean fitScreen) {
        // A null list returns null; an empty list, or one where every size is too wide, also ends
        // with best still null.
        if (sizes == null) {
            return null;
        }
        int longSide = Math.max(screenWidth, screenHeight);
        // Example: a 1080x2340 screen gives longSide 2340 and ratio 2340/1080 ≈ 2.17; Math.max(1,
        // ...) keeps a zero side from dividing by zero.
        float ratio = (float) longSide / Math.max(1, Math.min(screenWidth, screenHeight));
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // For preview on that screen, a 3840x2160 size is skipped because 3840 > 2340.
            if (fitScreen && size.width > longSide) {
                continue;
            }
            float diff = Math.abs((float) size.width / size.height - ratio);
            // A size wins if its ratio is closer by more than 0.01, or within 0.01 of the best
            // with more pixels. Against 2.17, 1920x1080 (diff ≈ 0.39) is taken first, and
            // 2160x1080 (ratio 2.0, diff ≈ 0.17) then replaces it as clearly closer.
            if (best == null || diff < bestDiff - 0.01f
                    || (diff <= bestDiff + 0.01f && size.width * size.height > best.width * best.height)) {
                best = size;
                // Keeping the smaller diff stops a run of near-ties from moving the comparison
                // point step by step further from the screen ratio.
                bestDiff = Math.min(diff, bestDiff);
            }
        }
        return best;
    }
}
