/*
 * Blurs bitmaps on the CPU and captures views as bitmaps. fastBlur first resamples the source by a
 * ratio and then runs a two-pass box-weighted blur over the copy: a horizontal pass fills separate
 * red, green and blue arrays, and a vertical pass writes the result back into the pixel array,
 * keeping each pixel's alpha. If any step throws, it returns a bitmap of the scaled size filled
 * with a fallback colour from resources instead. getScreenshot draws a view's current contents
 * into a new bitmap, which can then be handed to fastBlur.
 */
package com.pelrivo.library.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.pelrivo.library.R;

public class BlurBuilder {
    private static final String TAG = "BlurBuilder";

    private static final float BITMAP_SCALE = 0.4f;
    private static final float BLUR_RADIUS = 7.5f;

    /**
     * Fast blur implementation with scaling options for improved speed.
     *
     * @param context        used to resolve the fallback colour
     * @param sentBitmap     the source bitmap to be blurred
     * @param scaleRatio     the resampling ratio (final blurred image will be different in size by this factor)
     * @param blurSizePixels radius of the blur in pixels
     * @return output Bitmap with blurred pixels
     */
    public static Bitmap fastBlur(final Context context, Bitmap sentBitmap, float scaleRatio, int blurSizePixels) {
        Bitmap bitmap = null;
        // Store arguments
        try {
            // A 1000x500 source with ratio 0.4 becomes 400x200; every later array is sized from
            // these scaled dimensions.
            final int scaledWidth = Math.round(sentBitmap.getWidth() * scaleRatio);
            final int scaledHeight = Math.round(sentBitmap.getHeight() * scaleRatio);

            bitmap = Bitmap.createScaledBitmap(sentBitmap, scaledWidth, scaledHeight, false);
            // The copy is mutable, which setPixels at the end requires.
            bitmap = bitmap.copy(bitmap.getConfig(), true);

            // Stop here if any of the following are true:
            // 1. Radius is not positive.
            if (blurSizePixels < 1) {
                // A radius below 1 returns null, not the scaled bitmap and not the fallback.
                return (null);
            }

            final int w = bitmap.getWidth();
            final int h = bitmap.getHeight();
            final int[] pix = new int[w * h];

            // Get the pixels.
            bitmap.getPixels(pix, 0, w, 0, 0, w, h);

            // Parse out the three constants.
            final int wm = w - 1;
            final int hm = h - 1;
            // div is the window width: radius 2 gives a window of 5 pixels.
            final int div = blurSizePixels + blurSizePixels + 1;
            final int wh = w * h;
            int rsum;
            int gsum;
            int bsum;
            int x;
            int y;
            int i;
            int p;
            int yp;
            int yi = 0;
            int yw = 0;
            final int[] r = new int[wh];
            final int[] g = new int[wh];
            final int[] b = new int[wh];
            final int r1 = blurSizePixels + 1;
            int rinsum;
            int ginsum;
            int binsum;
            final int[] vmin = new int[Math.max(w, h)];
            final int divsum = (div + 1) >> 1;
            // Each weight is radius + 1 minus the distance from the centre, so radius 2 gives
            // weights 1,2,3,2,1 summing to 9, which is divsum squared (divsum is 3).
            final int dvCnt = divsum * divsum;
            // Lookup table that turns a weighted sum into an average: the largest possible sum is
            // 255 * dvCnt, which the size dvCnt * 256 covers. With dvCnt 9, any sum from 18 to 26
            // gives 2.
            final int dv_bl_jpeg[] = new int[dvCnt * 256];
            for (i = 0; i < dv_bl_jpeg.length; i++) {
                dv_bl_jpeg[i] = (i / dvCnt);
            }
            // Circular buffer holding the RGB of the div pixels currently in the window, so values
            // leaving the window can be subtracted without reading them again.
            final int[][] stack = new int[div][3];
            int stackpointer;
            int stackstart;
            int[] sir;
            int rbs_bl_jpeg;
            int r1_bl_jpeg = blurSizePixels + 1;
            int rout_bl_jpeg;
            int gout_bl_jpeg;
            int bout_bl_jpeg;
            for (y = 0; y < h; y++) {
                // The outer sums track the left half of the window including the centre and the
                // inner sums the right half; sliding moves one pixel between them and updates the
                // weighted sum by their difference.
                rsum = gsum = bsum = rinsum = ginsum = binsum = rout_bl_jpeg = gout_bl_jpeg = bout_bl_jpeg = 0;
                for (i = -blurSizePixels; i <= blurSizePixels; i++) {
                    // Indexes below 0 are clamped to the first pixel of the row and indexes above
                    // to the last, so edge pixels are repeated instead of reading into another
                    // row.
                    p = pix[yi + Math.min(wm, Math.max(i, 0))];
                    sir = stack[i + blurSizePixels];
                    sir[0] = (p & 0xff0000) >> 16;
                    sir[1] = (p & 0x00ff00) >> 8;
                    sir[2] = (p & 0x0000ff);
                    rbs_bl_jpeg = r1_bl_jpeg - Math.abs(i);
                    rsum += sir[0] * rbs_bl_jpeg;
                    gsum += sir[1] * rbs_bl_jpeg;
                    bsum += sir[2] * rbs_bl_jpeg;
                    if (i > 0) {
                        rinsum += sir[0];
                        ginsum += sir[1];
                        binsum += sir[2];
                    } else {
                        rout_bl_jpeg += sir[0];
                        gout_bl_jpeg += sir[1];
                        bout_bl_jpeg += sir[2];
                    }
                }
                stackpointer = blurSizePixels;
                for (x = 0; x < w; x++) {
                    // This pass writes only the r, g and b arrays; pix stays unchanged until the
                    // vertical pass.
                    r[yi] = dv_bl_jpeg[rsum];
                    g[yi] = dv_bl_jpeg[gsum];
                    b[yi] = dv_bl_jpeg[bsum];
                    rsum -= rout_bl_jpeg;
                    gsum -= gout_bl_jpeg;
                    bsum -= bout_bl_jpeg;
                    stackstart = stackpointer - blurSizePixels + div;
                    sir = stack[stackstart % div];
                    rout_bl_jpeg -= sir[0];
                    gout_bl_jpeg -= sir[1];
                    bout_bl_jpeg -= sir[2];
                    if (y == 0) {
                        // The clamped index of the pixel entering the window depends only on x, so
                        // it is computed on the first row and reused for every other row.
                        vmin[x] = Math.min(x + blurSizePixels + 1, wm);
                    }
                    p = pix[yw + vmin[x]];
                    sir[0] = (p & 0xff0000) >> 16;
                    sir[1] = (p & 0x00ff00) >> 8;
                    sir[2] = (p & 0x0000ff);
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                    rsum += rinsum;
                    gsum += ginsum;
                    bsum += binsum;
                    stackpointer = (stackpointer + 1) % div;
                    sir = stack[(stackpointer) % div];
                    rout_bl_jpeg += sir[0];
                    gout_bl_jpeg += sir[1];
                    bout_bl_jpeg += sir[2];
                    rinsum -= sir[0];
                    ginsum -= sir[1];
                    binsum -= sir[2];
                    yi++;
                }
                yw += w;
            }
            for (x = 0; x < w; x++) {
                rsum = gsum = bsum = rinsum = ginsum = binsum = rout_bl_jpeg = gout_bl_jpeg = bout_bl_jpeg = 0;
                // Starts radius rows above the top; Math.max clamps those to row 0, mirroring the
                // horizontal edge handling.
                yp = -blurSizePixels * w;
                for (i = -blurSizePixels; i <= blurSizePixels; i++) {
                    yi = Math.max(0, yp) + x;
                    sir = stack[i + blurSizePixels];
                    sir[0] = r[yi];
                    sir[1] = g[yi];
                    sir[2] = b[yi];
                    rbs_bl_jpeg = r1_bl_jpeg - Math.abs(i);
                    rsum += r[yi] * rbs_bl_jpeg;
                    gsum += g[yi] * rbs_bl_jpeg;
                    bsum += b[yi] * rbs_bl_jpeg;
                    if (i > 0) {
                        rinsum += sir[0];
                        ginsum += sir[1];
                        binsum += sir[2];
                    } else {
                        rout_bl_jpeg += sir[0];
                        gout_bl_jpeg += sir[1];
                        bout_bl_jpeg += sir[2];
                    }
                    if (i < hm) {
                        yp += w;
                    }
                }
                yi = x;
                stackpointer = blurSizePixels;
                for (y = 0; y < h; y++) {
                    // Alpha is taken from the source pixel and only the colour channels are
                    // replaced with the blurred averages.
                    pix[yi] = (0xff000000 & pix[yi]) | (dv_bl_jpeg[rsum] << 16) | (dv_bl_jpeg[gsum] << 8) | dv_bl_jpeg[bsum];
                    rsum -= rout_bl_jpeg;
                    gsum -= gout_bl_jpeg;
                    bsum -= bout_bl_jpeg;
                    stackstart = stackpointer - blurSizePixels + div;
                    sir = stack[stackstart % div];
                    rout_bl_jpeg -= sir[0];
                    gout_bl_jpeg -= sir[1];
                    bout_bl_jpeg -= sir[2];
                    if (x == 0) {
                        // Stores the clamped entering row already multiplied by the width, so the
                        // lookup below is a single addition.
                        vmin[y] = Math.min(y + r1, hm) * w;
                    }
                    p = x + vmin[y];
                    sir[0] = r[p];
                    sir[1] = g[p];
                    sir[2] = b[p];
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                    rsum += rinsum;
                    gsum += ginsum;
                    bsum += binsum;
                    stackpointer = (stackpointer + 1) % div;
                    sir = stack[stackpointer];
                    rout_bl_jpeg += sir[0];
                    gout_bl_jpeg += sir[1];
                    bout_bl_jpeg += sir[2];
                    rinsum -= sir[0];
                    ginsum -= sir[1];
                    binsum -= sir[2];
                    yi += w;
                }
            }
            bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        } catch (Exception e) {
            // Any exception during scaling or blurring, including running out of memory, yields a
            // solid bitmap of the scaled size in the fallback colour.
            bitmap = Bitmap.createBitmap(Math.round(sentBitmap.getWidth() * scaleRatio), Math.round(sentBitmap.getHeight() * scaleRatio), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(ContextCompat.getColor(context, R.color.blur_fallback));
        }
        return (bitmap);
    }

    /**
     * Draws the view into a new bitmap of the view's size.
     *
     * @param view the view to capture
     * @return the captured bitmap
     */
    public static Bitmap getScreenshot(final View view) {
        // Uses the view's current size, so it must run after layout: Bitmap.createBitmap throws
        // for a width or height of 0.
        final Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

}
