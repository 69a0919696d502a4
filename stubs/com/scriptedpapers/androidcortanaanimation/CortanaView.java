// Stand-in for com.scriptedpapers.androidcortanaanimation.CortanaView (android-cortana-animation library): a pulsing ring.
package com.scriptedpapers.androidcortanaanimation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class CortanaView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int type;
    private boolean running;

    public CortanaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#2196f3"));
    }

    /** Animation type: the number of rings is type % 3 + 1. */
    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    public void startAnimation() {
        running = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float max = Math.min(getWidth(), getHeight()) / 2f;
        int rings = type % 3 + 1;
        float phase = running ? (SystemClock.uptimeMillis() % 1500) / 1500f : 0.5f;
        paint.setStrokeWidth(max / 8);
        for (int i = 0; i < rings; i++) {
            float f = (phase + i / (float) rings) % 1f;
            paint.setAlpha((int) (255 * (1 - f)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * (0.3f + 0.6f * f), paint);
        }
        if (running) postInvalidateOnAnimation();
    }
}
