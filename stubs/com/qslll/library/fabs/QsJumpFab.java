// Stand-in for com.qslll.library.fabs.QsJumpFab (QsJumpFab library): a round action button that jumps.
package com.qslll.library.fabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

public class QsJumpFab extends ImageView {
    private static final long JUMP_MS = 1200;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long startedAt = -1;
    private int jumps;

    public QsJumpFab(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        setScaleType(ScaleType.CENTER_INSIDE);
        setClickable(true);
    }

    public void setBackgroundTintColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** Starts jumping, {@code times} jumps, or without end when negative. */
    public void start(int times) {
        jumps = times;
        startedAt = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long t = SystemClock.uptimeMillis() - startedAt;
        boolean running = startedAt >= 0 && (jumps < 0 || t < jumps * JUMP_MS);
        float r = Math.min(getWidth(), getHeight()) / 2f;
        float lift = running ? (float) Math.sin(Math.PI * (t % JUMP_MS) / JUMP_MS) * r * 0.3f : 0;
        canvas.save();
        canvas.translate(0, -lift);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r * 0.7f, paint);
        super.onDraw(canvas);
        canvas.restore();
        if (running) postInvalidateOnAnimation();
    }
}
