// Stand-in for com.ugurtekbas.fadingindicatorlibrary.FadingIndicator (FadingIndicator library): page dots that follow a ViewPager.
package com.ugurtekbas.fadingindicatorlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class FadingIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private int current;
    private float offset;

    public FadingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        current = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int px) {
                current = position;
                offset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                current = position;
                offset = 0;
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        float r = getHeight() / 4f, gap = r * 4;
        float x = getWidth() / 2f - gap * (n - 1) / 2f;
        for (int i = 0; i < n; i++) {
            float on = i == current ? 1 - offset : i == current + 1 ? offset : 0;
            paint.setAlpha((int) (80 + 175 * on));
            canvas.drawCircle(x + i * gap, getHeight() / 2f, r, paint);
        }
    }
}
