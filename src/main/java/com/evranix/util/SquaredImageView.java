package com.evranix.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquaredImageView extends ImageView {

	public SquaredImageView(Context context) {
		super(context);
	}

	/**
	 *
	 * @param context
	 *          the context
	 * @param attrs
	 *          the attrs
	 */
	public SquaredImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 *
	 * @param context
	 *          the context
	 * @param attrs
	 *          the attrs
	 * @param defStyle
	 *          the default style
	 */
	public SquaredImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Super runs first so the measured width is known. The height is then forced to match it,
	 * ignoring the height spec: a 300px-wide measure yields 300x300.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth()); // Snap to width
	}
}
