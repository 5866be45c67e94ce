/*
 * Shrinks a bitmap by DEFAULT_ZOOM_INT in each dimension, blurs the small copy in place with a
 * separable triangle-weighted blur, and returns that small bitmap rather than one of the source
 * size. A horizontal pass reads packed pixels and writes per-channel averages into the red, green
 * and blue arrays. A vertical pass then reads those arrays and writes the final colours back into
 * pixels. Both passes share the circular stack, the dv lookup table and the vmin cache, so the
 * horizontal pass must finish before the vertical one starts.
 */
package com.briretra.baselibrary.utils;

import android.graphics.Bitmap;

/**
 * 高斯模糊
 */
public class FastBlur {
    /**
     * Public and non-final, so changing it alters the downscale factor for every later call; with
     * 8, a 400x240 source is blurred at 50x30.
     */
    public static int DEFAULT_ZOOM_INT = 8;
    public static Bitmap fastBlur(final Bitmap source,final float blurRadius) {
        Bitmap sourceCompressedBitmap = Bitmap.createScaledBitmap(source,source.getWidth() / DEFAULT_ZOOM_INT,source.getHeight() / DEFAULT_ZOOM_INT, false);
        // The radius is truncated, so 0.9 becomes 0 and the method returns null instead of a
        // bitmap.
        int radius = (int)blurRadius;
        if(radius < 1) {
            return null;
        } else {
            int width = sourceCompressedBitmap.getWidth();
            int height = sourceCompressedBitmap.getHeight();
            int pixelCount = width * height;
            int[] pixels = new int[pixelCount];
            sourceCompressedBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            int widthMax = width - 1;
            int heightMax = height - 1;
            int div = radius + radius + 1;
            int[] red = new int[pixelCount];
            int[] green = new int[pixelCount];
            int[] blue = new int[pixelCount];
            int[] vmin = new int[Math.max(width, height)];
            // half equals radius + 1, so divSum = (radius+1)^2 is the total of the triangular
            // weights; for radius 2 the weights 1,2,3,2,1 sum to 9.
            int half = div + 1 >> 1;
            int divSum = half * half;
            int dvLength = divSum * 256;
            // dv turns a weighted channel sum into its average by lookup; a sum is at most 255 *
            // divSum, below divSum * 256, so the index stays in range (radius 2: max 2295, length
            // 2304).
            int[] dv = new int[dvLength];

            for(int i = 0; i < dvLength; ++i) {
                dv[i] = i / divSum;
            }

            // stack[i] holds the r, g, b values of one stack entry
            int[][] stack = new int[div][3];
            int r1 = radius + 1;
            int yi = 0;
            int yw = 0;

            // horizontal pass
            for(int y = 0; y < height; ++y) {
                int rSum = 0;
                int gSum = 0;
                int bSum = 0;
                int rOutSum = 0;
                int gOutSum = 0;
                int bOutSum = 0;
                int rInSum = 0;
                int gInSum = 0;
                int bInSum = 0;

                // Seeds the window for the row's first pixel; positions left of column 0 reuse
                // column 0 and positions past the right edge reuse the last column.
                for(int i = -radius; i <= radius; ++i) {
                    int pixel = pixels[yi + Math.min(widthMax, Math.max(i, 0))];
                    int[] sir = stack[i + radius];
                    sir[0] = (pixel & 0xff0000) >> 16;
                    sir[1] = (pixel & 0xff00) >> 8;
                    sir[2] = pixel & 0xff;
                    // Weight falls linearly from radius+1 at the centre to 1 at the window's ends.
                    int rbs = r1 - Math.abs(i);
                    rSum += sir[0] * rbs;
                    gSum += sir[1] * rbs;
                    bSum += sir[2] * rbs;
                    // outSum collects the centre and left half, inSum the right half; each step
                    // the sum drops by outSum and gains inSum, shifting every triangular weight by
                    // one position without recomputing the window.
                    if(i > 0) {
                        rInSum += sir[0];
                        gInSum += sir[1];
                        bInSum += sir[2];
                    } else {
                        rOutSum += sir[0];
                        gOutSum += sir[1];
                        bOutSum += sir[2];
                    }
                }

                int stackPointer = radius;

                for(int x = 0; x < width; ++x) {
                    red[yi] = dv[rSum];
                    green[yi] = dv[gSum];
                    blue[yi] = dv[bSum];
                    rSum -= rOutSum;
                    gSum -= gOutSum;
                    bSum -= bOutSum;
                    // The slot radius positions behind the pointer holds the oldest sample; it
                    // leaves outSum and is overwritten with the pixel entering on the right.
                    int[] sir = stack[(stackPointer - radius + div) % div];
                    rOutSum -= sir[0];
                    gOutSum -= sir[1];
                    bOutSum -= sir[2];
                    // Entering-column indexes are the same for every row, so they are cached in
                    // vmin during row 0 only; the vertical pass reuses vmin, which is why it is
                    // sized max(width, height).
                    if(y == 0) {
                        vmin[x] = Math.min(x + radius + 1, widthMax);
                    }

                    int pixel = pixels[yw + vmin[x]];
                    sir[0] = (pixel & 0xff0000) >> 16;
                    sir[1] = (pixel & 0xff00) >> 8;
                    sir[2] = pixel & 0xff;
                    rInSum += sir[0];
                    gInSum += sir[1];
                    bInSum += sir[2];
                    rSum += rInSum;
                    gSum += gInSum;
                    bSum += bInSum;
                    // After advancing, the new centre sample moves from the incoming half to the
                    // outgoing half.
                    stackPointer = (stackPointer + 1) % div;
                    sir = stack[stackPointer];
                    rOutSum += sir[0];
                    gOutSum += sir[1];
                    bOutSum += sir[2];
                    rInSum -= sir[0];
                    gInSum -= sir[1];
                    bInSum -= sir[2];
                    ++yi;
                }
                yw += width;
            }

            // vertical pass
            for(int x = 0; x < width; ++x) {
                int rSum = 0;
                int gSum = 0;
                int bSum = 0;
                int rOutSum = 0;
                int gOutSum = 0;
                int bOutSum = 0;
                int rInSum = 0;
                int gInSum = 0;
                int bInSum = 0;
                // yp starts radius rows above the top; Math.max clamps those to row 0, and
                // stopping increments once i reaches heightMax keeps rows past the bottom clamped
                // to the last row.
                int yp = -radius * width;

                for(int i = -radius; i <= radius; ++i) {
                    int index = Math.max(0, yp) + x;
                    int[] sir = stack[i + radius];
                    sir[0] = red[index];
                    sir[1] = green[index];
                    sir[2] = blue[index];
                    int rbs = r1 - Math.abs(i);
                    rSum += red[index] * rbs;
                    gSum += green[index] * rbs;
                    bSum += blue[index] * rbs;
                    if(i > 0) {
                        rInSum += sir[0];
                        gInSum += sir[1];
                        bInSum += sir[2];
                    } else {
                        rOutSum += sir[0];
                        gOutSum += sir[1];
                        bOutSum += sir[2];
                    }

                    if(i < heightMax) {
                        yp += width;
                    }
                }

                int index = x;
                int stackPointer = radius;

                for(int y = 0; y < height; ++y) {
                    // -16777216 is 0xFF000000 as a signed int, so the original alpha is kept and
                    // only RGB is replaced.
                    pixels[index] = pixels[index] & -16777216 | dv[rSum] << 16 | dv[gSum] << 8 | dv[bSum];
                    rSum -= rOutSum;
                    gSum -= gOutSum;
                    bSum -= bOutSum;
                    int[] sir = stack[(stackPointer - radius + div) % div];
                    rOutSum -= sir[0];
                    gOutSum -= sir[1];
                    bOutSum -= sir[2];
                    if(x == 0) {
                        // Here vmin holds row offsets already multiplied by width, filled only
                        // during column 0 and read for every later column.
                        vmin[y] = Math.min(y + r1, heightMax) * width;
                    }

                    int p = vmin[y] + x;
                    sir[0] = red[p];
                    sir[1] = green[p];
                    sir[2] = blue[p];
                    rInSum += sir[0];
                    gInSum += sir[1];
                    bInSum += sir[2];
                    rSum += rInSum;
                    gSum += gInSum;
                    bSum += bInSum;
                    stackPointer = (stackPointer + 1) % div;
                    sir = stack[stackPointer];
                    rOutSum += sir[0];
                    gOutSum += sir[1];
                    bOutSum += sir[2];
                    rInSum -= sir[0];
                    gInSum -= sir[1];
                    bInSum -= sir[2];
                    index += width;
                }
            }

            sourceCompressedBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return sourceCompressedBitmap;
        }
    }
}
