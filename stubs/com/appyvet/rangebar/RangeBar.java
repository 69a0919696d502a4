// Stand-in for com.appyvet.rangebar.RangeBar (material-range-bar library): a bar with two draggable pins over ticks
// tickStart..tickEnd, by default 0..5 step 1 as in the library (attrs in res/values/attrs_stubs.xml).
package com.appyvet.rangebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evranix.R;

public class RangeBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float start, end, interval;
    private int left, right;
    private boolean draggingLeft;
    private OnRangeBarChangeListener listener;

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeBar);
        start = a.getFloat(R.styleable.RangeBar_tickStart, 0);
        end = a.getFloat(R.styleable.RangeBar_tickEnd, 5);
        interval = a.getFloat(R.styleable.RangeBar_tickInterval, 1);
        a.recycle();
        right = count() - 1;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private int count() { return (int) ((end - start) / interval) + 1; }

    private String value(int i) {
        float v = start + i * interval;
        return v == (int) v ? String.valueOf((int) v) : String.valueOf(v);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener l) { listener = l; }

    public void setRangePinsByValue(float leftValue, float rightValue) {
        int l = Math.round((leftValue - start) / interval), r = Math.round((rightValue - start) / interval);
        if (l < 0 || r >= count() || l > r)
            throw new IllegalArgumentException("Pins out of range: " + leftValue + ", " + rightValue);
        setPins(l, r);
    }

    private void setPins(int l, int r) {
        if (l == left && r == right) return;
        left = l;
        right = r;
        invalidate();
        if (listener != null) listener.onRangeChangeListener(this, left, right, value(left), value(right));
    }

    private float radius() { return getHeight() / 6f; }

    private float x(int i) { return radius() + (getWidth() - 2 * radius()) * i / Math.max(1, count() - 1); }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isEnabled()) return false;
        float w = getWidth() - 2 * radius();
        int i = w <= 0 ? 0 : Math.round((e.getX() - radius()) / w * (count() - 1));
        i = Math.max(0, Math.min(count() - 1, i));
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            draggingLeft = Math.abs(e.getX() - x(left)) < Math.abs(e.getX() - x(right)) || e.getX() < x(left);
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (draggingLeft) setPins(Math.min(i, right), right);
        else setPins(left, Math.max(i, left));
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws only the grey bar, the selected span and the two labelled pins, with fixed colours
        // and sizes; the material-range-bar library also draws tick marks and lets attributes and
        // setters choose its colours.
        float y = getHeight() * 2 / 3f, r = radius();
        paint.setStrokeWidth(r / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(x(0), y, x(count() - 1), y, paint);
        paint.setColor(Color.parseColor("#ff4081"));
        canvas.drawLine(x(left), y, x(right), y, paint);
        paint.setTextSize(r * 1.4f);
        for (int i : new int[]{left, right}) {
            canvas.drawCircle(x(i), y, r, paint);
            canvas.drawText(value(i), x(i), y - r * 1.6f, paint);
        }
    }

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue);
    }
}
