/*
 * Shows the drawable scaled to cover the padded content area, pinned to the bottom-left corner, so
 * extra height is cut from the top and extra width from the right. setFrame rebuilds the image
 * matrix whenever the view gets new bounds.
 */
package com.evranix.util.Image;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BottomCropImage extends ImageView {

    public BottomCropImage(Context context) {
        super(context);
        this.setup();
    }

    public BottomCropImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setup();
    }

    public BottomCropImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setup();
    }

    private void setup() {
        // ImageView applies a custom image matrix only under the MATRIX scale type.
        this.setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        Matrix matrix = this.getImageMatrix();
        int plw = (right - left) - this.getPaddingLeft() - this.getPaddingRight();
        int plh = (bottom - top) - this.getPaddingTop() - this.getPaddingBottom();
        int dw = this.getDrawable().getIntrinsicWidth();
        int dh = this.getDrawable().getIntrinsicHeight();
        float scale;
        // The cross-multiplied comparison picks the larger of the two scales, so the image covers
        // both axes. For example, a 200x400 drawable in a 100x100 area gives 20000 vs 40000, so
        // the width-based scale 0.5 is used.
        if(dw * plh > plw * dh) {
            scale = (float)plh / (float)dh;
        } else {
            scale = (float)plw / (float)dw;
        }

        // This is the visible window in drawable pixels, ending at the bottom edge. In that
        // example it spans y 200 to 400, the lower half.
        RectF src = new RectF(0.0F, (float)dh - (float)plh / scale, (float)plw / scale, (float)dh);
        RectF dest = new RectF(0.0F, 0.0F, (float)plw, (float)plh);
        matrix.setRectToRect(src, dest, Matrix.ScaleToFit.FILL);
        this.setImageMatrix(matrix);
        return super.setFrame(left, top, right, bottom);
    }
}
