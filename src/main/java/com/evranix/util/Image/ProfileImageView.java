/*
 * Defers a bitmap set before layout and applies it from onLayout once the view has a size. It then
 * maps a window of the bitmap onto the whole view through the image matrix.
 */
package com.evranix.util.Image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ProfileImageView extends ImageView {

	public ProfileImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This holds a bitmap that arrived while width or height was still 0. It is cleared once
	 * applied.
	 */
	private Bitmap pendingBitmap = null;

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// super.onLayout runs first, so getWidth and getHeight are nonzero when setImageBitmap
		// re-enters.
		if (pendingBitmap != null) {
			this.setImageBitmap(pendingBitmap);
			pendingBitmap = null;
		}
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		final int viewWidth = this.getWidth();
		final int viewHeight = this.getHeight();

		// Not laid out yet: keep the bitmap until onLayout
		if (viewWidth == 0 || viewHeight == 0) {
			pendingBitmap = bitmap;
			return;
		}

		if (bitmap == null) {
			super.setImageBitmap(null);
			return;
		}

		this.setScaleType(ScaleType.MATRIX);
		Matrix m = this.getImageMatrix();

		m.reset();

		// lengthCut is the shorter side. A 300x500 bitmap keeps its top 300x300 square, while a
		// 500x300 bitmap keeps its full area.
		int lengthCut = Math.min(bitmap.getWidth(), bitmap.getHeight());

		if (bitmap.getWidth() > viewWidth && bitmap.getWidth() > bitmap.getHeight()) {
			Math.round((bitmap.getWidth() - viewWidth) / 2.0F);
		}

		RectF src = new RectF(0, 0, bitmap.getWidth(), lengthCut);
		RectF dest = new RectF(0, 0, viewWidth, viewHeight);

		// FILL stretches the window to the view without keeping its aspect ratio.
		m.setRectToRect(src, dest, Matrix.ScaleToFit.FILL);

		this.setImageMatrix(m);

		super.setImageBitmap(bitmap);
	}
}
