/*
 * A custom View that keeps all of the play button's look and state in a PlayButtonDrawable and
 * only forwards calls to it. Each setter passes the value to the drawable and then invalidates so
 * onDraw repaints. A TimeAnimator forces a redraw on every frame, but only while the progress
 * state is INDETERMINATE and the view is attached. A touch listener switches the drawable between
 * its pressed and released look.
 */
package com.evranix.models.recording;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nineoldandroids.animation.TimeAnimator;
import com.evranix.models.playbutton.ButtonMode;
import com.evranix.models.playbutton.PlayButtonDrawable;
import com.evranix.models.playbutton.ProgressState;
import com.evranix.models.playbutton.ProgressType;

/**
 * Playbutton to visualize audio play, pause state
 */
public class PlayButtonView extends View {

    /**
     * This is the single owner of mode, colours, size and progress; the view itself stores none of
     * them.
     */
    private PlayButtonDrawable play;
    private TimeAnimator animator;


    /* Constructors */
    public PlayButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors must call initializeObject, because every other method dereferences
        // play and animator.
        initializeObject(context);
    }

    public PlayButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeObject(context);
    }

    public void setCenterBrush(int value){
        play.setCenterBrush(value);
    }
    /* General helper methods */
    private void initializeObject(Context context) {
        // instantiate Drawable PlayButton
        play = new PlayButtonDrawable(context);

        // setup time animation
        animator = new TimeAnimator();
        // Each animator tick only invalidates, so the drawable is repainted every frame while the
        // animator runs.
        animator.setTimeListener(new TimeAnimator.TimeListener() {
            @Override
            public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime)
            {
                invalidate();
            }
        });

        // get user input and customize
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        // A MUTED button shows no pressed state, but ACTION_UP below still resets
                        // the look.
                        if(getButtonMode() != ButtonMode.MUTED) {
                            play.setUp(false);
                            invalidate();
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        play.setUp(true);
                        invalidate();
                        break;
                }
                // Returning false leaves the event unconsumed, so the View's own touch handling,
                // including click listeners, still runs.
                return false;
            }
        });
    }

    /* Overridden methods */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Any bounded dimension below 10 px is rejected with an exception, matching the 10 px
        // suggested minimums below.
        if ((widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY) && widthSize < 10) {
            throw new IllegalArgumentException("Width " + widthSize + " is too small");
        }
        if ((heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.EXACTLY) && heightSize < 10) {
            throw new IllegalArgumentException("Height " + heightSize + " is too small");
        }

        // The branches pick a size by measure mode. With both dimensions AT_MOST, 300 by 200 gives
        // a 200 by 200 square, and with both UNSPECIFIED the view falls back to 100 by 100.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            // Fixed size
            setMeasuredDimension(widthSize, heightSize);
        } else if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            // Use the smaller of both maximum sizes
            int size = Math.min(widthSize, heightSize);
            setMeasuredDimension(size, size);
        } else if (widthMode == MeasureSpec.UNSPECIFIED && heightMode == MeasureSpec.UNSPECIFIED) {
            // Use default hardcoded size
            setMeasuredDimension(100, 100);
        } else if (widthMode == MeasureSpec.UNSPECIFIED) {
            // Use provided height and fit width to it
            setMeasuredDimension(heightSize, heightSize);
        } else if (heightMode == MeasureSpec.UNSPECIFIED) {
            // Use provided width and fit height to it
            setMeasuredDimension(widthSize, widthSize);
        } else if (widthMode == MeasureSpec.EXACTLY) {
            // Use provided width and constrain height
            int size = widthSize < heightSize ? widthSize : heightSize;
            // Width is EXACTLY and height is AT_MOST. A width of 300 with a height limit of 200
            // gives 300 by 200, and with a limit of 500 it gives 300 by 300.
            setMeasuredDimension(widthSize, size);
        } else {
            // Use provided height and constrain width
            int size = heightSize < widthSize ? heightSize : widthSize;
            // The only case left is width AT_MOST with height EXACTLY, which mirrors the branch
            // above.
            setMeasuredDimension(size, heightSize);
        }
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        return 10;
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        return 10;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The drawable has to know the final size before the first draw, and this callback comes
        // before that draw.
        play.setSize(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        play.draw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow ends the animator, so an indeterminate button restarts it when it
        // is attached again.
        if (play.getProgressState() == ProgressState.INDETERMINATE && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animator is ended first so no more frame callbacks invalidate a detached view.
        animator.end();
        super.onDetachedFromWindow();
    }

    /* Setters & getters */
    public void setButtonMode(ButtonMode newButtonMode) {
        play.setButtonMode(newButtonMode);
        invalidate();
    }

    public ButtonMode getButtonMode() {
        return play.getButtonMode();
    }

    public void setButtonColor(int newColor, int newButtonBackgroundColor)
    {
        play.setButtonColor(newColor, newButtonBackgroundColor);
        invalidate();
    }

    public void setProgressState(ProgressState newProgressState) {
        ProgressState oldProgressState = play.getProgressState();
        // Returning early when the state is unchanged keeps the animator from being started twice.
        if(newProgressState == oldProgressState) {return;}

        // Leaving INDETERMINATE stops the per-frame redraws, and entering it starts them, so the
        // animator runs only in that state.
        if(oldProgressState == ProgressState.INDETERMINATE) {
            animator.end();
        }

        if(newProgressState == ProgressState.INDETERMINATE) {
            animator.start();
        }

        play.setProgressState(newProgressState);
        invalidate();
    }

    public ProgressState getProgressState() {
        return play.getProgressState();
    }

    public void setProgressType(ProgressType newProgressType) {
        play.setProgressType(newProgressType);
        invalidate();
    }

    public void setProgressType(ProgressType newProgressType, int rotationDegrees) {
        play.setProgressType(newProgressType,rotationDegrees);
        invalidate();
    }

    public void setProgress(float progress) {
        play.setProgress(progress);
        invalidate();
    }

    public void resetProgress() {
        play.resetProgress();
        invalidate();
    }

    public void setShowOuterMargin(boolean newSetShowOuterMargin) {
        play.setShowOuterMargin(newSetShowOuterMargin);
        invalidate();
    }




}
