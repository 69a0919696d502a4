package com.evranix.models.playbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nineoldandroids.animation.TimeAnimator;

/**
 * Play button encompassing the Play button and progress ring
 *
 * Properties:
 * - Outer margin: can be turned on and off and is hard coded so that the outer gradient works well with shadows
 * - Progress ring: can be determinate or indeterminate and is drawn within the outer margin
 * - Circle border: white circle border is drawn within the progress ring. It is invisible with the current white background
 * unless margin is turned off but I cannot ensure that the colours will work *if* there is no margin so always drawing it
 * - Inner colour: default colour is hidden by play button but can be any colour or bitmap. Bitmap will be tiled to fill
 * the button
 * - Play button is drawn within the circle border. It can be up or down for button effects, can be muted and have different colours.
 */
public class PlayButtonView extends View {

    private PlayButtonDrawable play;
    private TimeAnimator animator;

    public PlayButtonView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        this.initializeObject(context);
    }

    public PlayButtonView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.initializeObject(context);
    }

    /**
     * Takes effect at the next size change, since the drawable builds its inner fill there.
     */
    public void setCenterBrush (int resource) {
        play.setCenterBrush(resource);
    }

    private void initializeObject(Context context){
        play = new PlayButtonDrawable(context);

        // Runs only while progress is INDETERMINATE. Each tick invalidates so the time-based arcs
        // move.
        animator = new TimeAnimator();
        animator.setTimeListener(new TimeAnimator.TimeListener() {
            @Override
            public void onTimeUpdate(TimeAnimator timeAnimator, long totalTime, long deltaTime) {
                invalidate();
            }
        });
        // Pressing a muted button leaves it up; UP and CANCEL always release it.
        setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case(MotionEvent.ACTION_DOWN):
                        if(getButtonMode() != ButtonMode.MUTED) {
                            play.setUp(false);
                            invalidate();
                        }
                        break;
                    case(MotionEvent.ACTION_UP):
                    case(MotionEvent.ACTION_CANCEL):
                        play.setUp(true);
                        invalidate();
                        break;
                }
                // Returning false lets the View's own touch handling, such as clicks, still run.
                return false;
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize =  View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize =  View.MeasureSpec.getSize(heightMeasureSpec);
        if ((widthMode == View.MeasureSpec.EXACTLY || widthMode == View.MeasureSpec.AT_MOST) && widthSize < PlayButtonDrawable.MINIMUM_DIMENSION) {
            throw new IllegalArgumentException("Width " + widthSize + " is too small");
        }
        if ((heightMode == View.MeasureSpec.EXACTLY || heightMode == View.MeasureSpec.AT_MOST) && heightSize < PlayButtonDrawable.MINIMUM_DIMENSION) {
            throw new IllegalArgumentException("Height " + heightSize + " is too small");
        }
        if (widthMode == View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) {
            setMeasuredDimension(widthSize, heightSize);
        } else if (widthMode == View.MeasureSpec.AT_MOST && heightMode == View.MeasureSpec.AT_MOST) {
            int finalDimension = Math.min(widthSize, heightSize);
            setMeasuredDimension(finalDimension, finalDimension);
        } else if (widthMode == View.MeasureSpec.UNSPECIFIED && heightMode == View.MeasureSpec.UNSPECIFIED) {
            // With no limits at all the view is 100 x 100.
            setMeasuredDimension(PlayButtonDrawable.DEFAULT_DIMENSION, PlayButtonDrawable.DEFAULT_DIMENSION);
        } else if (widthMode == View.MeasureSpec.UNSPECIFIED) {
            setMeasuredDimension(heightSize, heightSize);
        } else if (heightMode == View.MeasureSpec.UNSPECIFIED) {
            setMeasuredDimension(widthSize, widthSize);
        } else {
            // One side EXACTLY, the other AT_MOST: the exact side is kept and the other is capped
            // by it. Example: exact width 150 with height at most 400 gives 150 x 150.
            int finalWidth, finalHeight;
            if (widthMode == View.MeasureSpec.EXACTLY) {
                finalWidth = widthSize;
                finalHeight = widthSize < heightSize ? widthSize : heightSize;
            } else {
                finalHeight = heightSize;
                finalWidth = heightSize < widthSize ? heightSize : widthSize;
            }
            setMeasuredDimension(finalWidth, finalHeight);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Rebuilds all geometry; this must happen before the first draw, or the drawable draws
        // nothing.
        play.setSize(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        play.draw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(play.getProgressState() == ProgressState.INDETERMINATE && !animator.isStarted()){
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.end();
        super.onDetachedFromWindow();
    }


    public void setButtonMode(ButtonMode mode){
        play.setButtonMode(mode);
        invalidate();
    }

    public ButtonMode getButtonMode(){
        return play.getButtonMode();
    }

    public void setButtonColor(int colorUp, int colorDown){
        play.setButtonColor(colorUp, colorDown);
        invalidate();
    }

    public void setProgressState(ProgressState state){
        // Returns early on the same state so the animator is not restarted; the animator runs only
        // while INDETERMINATE.
        ProgressState oldState = play.getProgressState();
        if(state == oldState){
            return;
        }
        if(oldState == ProgressState.INDETERMINATE){
            animator.end();
        }
        if(state == ProgressState.INDETERMINATE){
            animator.start();
        }
        play.setProgressState(state);
        invalidate();
    }

    public ProgressState getProgressState(){
        return play.getProgressState();
    }

    public void setProgressType(ProgressType type){
        play.setProgressType(type);
        invalidate();
    }

    public void setProgressType(ProgressType type, int color){
        play.setProgressType(type, color);
        invalidate();
    }

    public void setProgress(float progress){
        play.setProgress(progress);
        invalidate();
    }

    public void resetProgress(){
        play.resetProgress();
        invalidate();
    }

    public void setShowOuterMargin(boolean showOuterMargin){
        play.setShowOuterMargin(showOuterMargin);
        invalidate();
    }


    @Override
    protected int getSuggestedMinimumHeight() {
        return PlayButtonDrawable.MINIMUM_DIMENSION;
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        return PlayButtonDrawable.MINIMUM_DIMENSION;
    }
}
