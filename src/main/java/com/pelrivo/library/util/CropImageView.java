/*
 * An ImageView that fills its whole frame with the image, cropping what overflows, and shows the
 * part chosen by the offset fractions. Each time the frame is set it computes the crop and
 * installs it as the image matrix.
 */
package com.pelrivo.library.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

// Scales the image to fill the view and shows the part chosen by setOffset
public class CropImageView extends AppCompatImageView {
    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public CropImageView(Context context) {
        super(context);
        setup();
    }

    /**
     * MATRIX scale type is needed for setImageMatrix in setFrame to take effect.
     */
    private void setup() {
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    /**
     * Fractions from 0 to 1 of the overflowing image width and height to skip from the left and
     * top.
     */
    float mWidthPercent = 0;
    float mHeightPercent = 0;

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        Matrix matrix = getImageMatrix();
        float scaleFactor;
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int height = b - t - getPaddingTop() - getPaddingBottom();
        int dwidth = 0;

        int dheight = 0;

        if (getDrawable() != null) {
            dwidth = getDrawable().getIntrinsicWidth();

            dheight = getDrawable().getIntrinsicHeight();

        }

        // Compares aspect ratios by cross-multiplying: a wider image is scaled to the view height
        // and a taller image to the view width, so the view is always covered.
        if (dwidth * height > width * dheight) {
            scaleFactor = (float) height / (float) dheight;
        } else {
            scaleFactor = (float) width / (float) dwidth;
        }
        // A 600x400 image in a 300x100 view scales by 0.5, showing a source area of 600x200; with
        // a height fraction of 0.5, yMin is 0.5 * (400 - 200) = 100.
        float xMin = mWidthPercent * (dwidth - width / scaleFactor);
        float yMin = mHeightPercent * (dheight - height / scaleFactor);
        RectF srcRect = new RectF(xMin,
                yMin,
                xMin + width / scaleFactor,
                yMin + height / scaleFactor
        );

        RectF dstRect = new RectF(0f, 0f, width, height);
        matrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.FILL);
        setImageMatrix(matrix);
        // The matrix is set before the frame changes, so the offset applies only from the next
        // layout on; an offset set later than that needs a new frame to show.
        return super.setFrame(l, t, r, b);
    }

    // Determines the part of the image that should be displayed.
    // Should be call BEFORE calling this.setImageBitmap!
    // From top left: 0 - 1
    public void setOffset(float widthPercent, float heightPercent) {
        mWidthPercent = widthPercent;
        mHeightPercent = heightPercent;
    }
}
