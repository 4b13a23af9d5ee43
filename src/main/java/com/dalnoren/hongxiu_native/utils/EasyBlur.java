/*
 * Produces a blurred, downscaled copy of a bitmap through a fluent builder: with() creates the
 * instance, and bitmap, radius and scale set its fields. blur() then shrinks the source by the
 * scale factor and runs three horizontal-then-vertical boxBlur passes over its pixel array. It
 * writes the result into a new ARGB_8888 bitmap of the reduced size. The blur itself is always
 * done in Java by boxBlur.
 */
package com.dalnoren.hongxiu_native.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 图片模糊：先缩小 scale 倍，再按 radius 模糊，返回缩小后的模糊图（用作背景时会被拉伸）
 * EasyBlur.with(ctx).bitmap(bitmap).radius(24).scale(20).policy(EasyBlur.BlurPolicy.RS_BLUR).blur()
 */
public class EasyBlur {
    /**
     * 模糊方式。RenderScript 已被系统废弃，这里由下面的 Java 模糊完成
     */
    public enum BlurPolicy {
        RS_BLUR
    }

    /**
     * The source bitmap. It must be set before blur(), which reads its width and height directly.
     */
    private Bitmap mBitmap;
    private int mRadius = 10;
    private int mScale = 8;

    private EasyBlur() {
    }

    public static EasyBlur with(Context context) {
        return new EasyBlur();
    }

    public EasyBlur bitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        return this;
    }

    public EasyBlur radius(int radius) {
        mRadius = radius;
        return this;
    }

    public EasyBlur scale(int scale) {
        mScale = scale;
        return this;
    }

    public EasyBlur policy(BlurPolicy policy) {
        return this;
    }

    public Bitmap blur() {
        // Integer division with a floor of 1 keeps the small bitmap at least 1x1. For example, a
        // 1080x720 source at scale 20 becomes 54x36. A scale of zero throws ArithmeticException.
        int w = Math.max(1, mBitmap.getWidth() / mScale);
        int h = Math.max(1, mBitmap.getHeight() / mScale);
        Bitmap small = Bitmap.createScaledBitmap(mBitmap, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        // 横竖各做三遍盒式模糊，效果接近高斯模糊，半径分给三遍
        int r = Math.max(1, mRadius / 3);
        for (int pass = 0; pass < 3; pass++) {
            // Each call returns a new array, so the vertical pass reads the finished horizontal
            // result.
            pixels = boxBlur(pixels, w, h, r, true);
            pixels = boxBlur(pixels, w, h, r, false);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * 一个方向的盒式模糊：每个像素取前后各 r 个像素的平均，越界的取边上的像素
     */
    private static int[] boxBlur(int[] in, int w, int h, int r, boolean horizontal) {
        int[] out = new int[in.length];
        // len is the number of pixels along one line and lines is how many such lines there are.
        // n, the window size, is a constant divisor because edge pixels are repeated rather than
        // dropped.
        int len = horizontal ? w : h, lines = horizontal ? h : w, n = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0;
                for (int k = -r; k <= r; k++) {
                    // Clamping repeats the edge pixel. For example, with r = 2 at i = 0 the window
                    // reads indices 0, 0, 0, 1, 2.
                    int j = Math.min(len - 1, Math.max(0, i + k));
                    int c = in[horizontal ? line * w + j : j * w + line];
                    // The unsigned shift keeps alpha in 0..255 even when the top bit of the colour
                    // is set.
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                out[horizontal ? line * w + i : i * w + line] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }
}
