/*
 * A CompoundButton that draws a draggable play-button thumb centred between a left and a right
 * side button, and reports taps and horizontal swipes to a SwitchActionListener. onLayout sizes
 * the switch, thumb and side-button rectangles. onTouchEvent, performClick and onDraw all rely on
 * those rectangles, so hits and drawing stay empty until layout has run. onTouchEvent records the
 * touch coordinates, which performClick and stopDrag read later. It moves a touch-mode value
 * between 0 (idle), 1 (pressed on the thumb) and 2 (dragging). Glow and indeterminate-progress
 * animators invalidate the view each frame while running, and they are paused and resumed with
 * window attachment.
 */
package com.evranix.models.playbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.CompoundButton;

import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.TimeAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.evranix.R;
import com.evranix.util.ContextUtils;

public class MyTwoSidedSwitch extends CompoundButton {

    /**
     * Callbacks are fired from performClick for taps, and from stopDrag for long enough horizontal
     * drags of the thumb.
     */
    public interface SwitchActionListener {
        public void rightButtonAction();

        public void leftButtonAction();

        public void playButtonAction();
    }

    public enum SWITCH_ACTION_EVENT {
        LEFT,  // drag thumb to left
        RIGHT; // drag thumb to right
    }

    /**
     * Only ENABLED side buttons react to touches and clicks. DISABLED swaps in a muted drawable,
     * GRAYED draws the current drawable at alpha 50, and HIDE skips drawing.
     */
    public enum SideButtonState {
        ENABLED,
        DISABLED,
        GRAYED,
        HIDE;
    }

    /**
     * Both thresholds are compared against raw pixel distances in stopDrag, with no density
     * scaling.
     */
    private static final int M_SLIDE_THRESHOLD = 100;  // threshold that recognizes as
    // swipe to left or right.
    private static final int M_CANCEL_THRESHOLD = 100;
    private float mTouchX;     // last tracked touch X
    private float mTouchY;     // last tracked touch Y
    private float mIniTouchX;  // initial touch down X for whole process. it's used
    // to detect the swipe direction.
    private float mIniTouchY;
    /**
     * Down and up positions are kept because performClick receives no event and compares these
     * stored points against the thumb and side-button rectangles.
     */
    private float mTouchDownX; // touch down X (from ACTION_DOWN event)
    private float mTouchDownY; // touch down Y (from ACTION_DOWN event)
    private float mTouchUpX;   // touch up X (from ACTION_UP event)
    private float mTouchUpY;   // touch up Y (from ACTION_UP event)

    /**
     * The glow is drawn over the thumb only while mGlowing is true; glowAnimationListener pulses
     * its alpha.
     */
    private Drawable mGlow;
    private ValueAnimator mGlowAnimator;
    private boolean mGlowing = false;

    /**
     * Horizontal offset of the thumb's left edge from mSwitch.left, kept in
     * 0..getThumbScrollRange(); onLayout and the springback animation return it to the midpoint.
     */
    private float mThumbPosition = 0;

    /**
     * Set in onLayout to the drawable area; it is the clip rectangle in onDraw and gives the
     * thumb's vertical hit range.
     */
    private Rect mSwitch = new Rect(0, 0, 0, 0);
    private float mTouchSlop;
    /**
     * Holds 0 for idle, 1 for pressed on the thumb and 2 for dragging, as used by onTouchEvent and
     * stopDrag.
     */
    private SwitchTouchMode mTouchMode;

    String TAG = "BUtton";

    private Drawable mLeftDrawable;
    private Drawable mRightDrawable;
    private PlayButtonDrawable mPlayButton;
    private int mThumbWidth;
    private SwitchActionListener mSwitchActionListener;

    private SideButtonState mLeftButtonState = SideButtonState.ENABLED;
    private SideButtonState mRightButtonState = SideButtonState.ENABLED;
    /**
     * Applied to the side drawables on each draw; only the state setters change them.
     */
    private int mLeftDrawableAlpha = 255, mRightDrawableAlpha = 255;
    // Default size used when the measure spec is unspecified
    private static final int DEFAULT_WIDTH = 272;
    private static final int DEFAULT_HEIGHT = 76;
    // Left and Right Button's size
    private int dpDrawableSize;

    // Holder Rectangles
    private Rect leftBtn = new Rect(0, 0, 0, 0);
    /**
     * Both are filled in onLayout and used for drawing, for pressed-drawable swaps in onTouchEvent
     * and for click dispatch in performClick.
     */
    private Rect rightBtn = new Rect(0, 0, 0, 0);

    public MyTwoSidedSwitch(Context context) {
        this(context, null);
    }

    public MyTwoSidedSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.MySliderStyleAttr);
    }

    public MyTwoSidedSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Pixel size of the square side buttons, 35 dp converted for this display.
        dpDrawableSize = ContextUtils.convertDpToPixel(context, 35);

        // The style attribute chosen by the two-argument constructor supplies defaults for the
        // side-button drawables; the TypedArray is recycled once both are read.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MySlider, defStyle, 0);

        mPlayButton = new PlayButtonDrawable(context);
        mPlayButton.setButtonColor(context.getResources().getColor(R.color.app_blue_color), Color.WHITE);

        mGlow = context.getResources().getDrawable(R.drawable.glow_circle_orange);

        mLeftDrawable = a.getDrawable(R.styleable.MySlider_leftButtonDrawable);
        mRightDrawable = a.getDrawable(R.styleable.MySlider_rightButtonDrawable);

        Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Xfermode mMaskXfer = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        mCirclePaint.setXfermode(mMaskXfer);

        a.recycle();
        // The platform touch slop widens the thumb hit area, and half of it is the movement that
        // turns a press into a drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDrawableState();
        setChecked(isChecked());
        setClickable(true);

        mTouchMode = new SwitchTouchMode();

        // The field initializer for indeterminateAnimation has already run before this constructor
        // body, so the listener can be attached here. The listener only invalidates, so the play
        // button redraws every frame while progress is indeterminate.
        indeterminateAnimation.setTimeListener(new TimeAnimator.TimeListener() {
            @Override
            public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
                invalidate();
            }
        });
    }

    public void setButtonColor(int buttonColor, int iconColor) {
        mPlayButton.setButtonColor(buttonColor, iconColor);
        invalidate();
    }


    public void setProgressType(ProgressType progressType, int color) {
        mPlayButton.setProgressType(progressType, color);
        invalidate();
    }

    /**
     * The early return makes repeated calls with the same value no-ops. mGlowing is updated last,
     * so the branch is chosen by the old state.
     */
    private void setGlow(boolean newGlow) {
        if (mGlowing == newGlow) return;

        if (mGlowing) {
            if (Logger.DETAILED_FRAMEWORK) {
                Logger.d(this, "Stop glow animation");
            }
            if (mGlowAnimator != null) {
                mGlowAnimator.cancel();
                mGlowAnimator.end();
                mGlowAnimator.removeAllUpdateListeners();
                mGlowAnimator = null;
            }
        } else {
            if (Logger.DETAILED_FRAMEWORK) {
                Logger.d(this, "Start glow animation");
            }
            // Alpha runs 255 to 0 in 2 s, then back again (REVERSE, forever), giving a continuous
            // pulse until setGlow(false) or detach cancels it.
            mGlowAnimator = ValueAnimator.ofPropertyValuesHolder(
                    PropertyValuesHolder.ofInt("alpha", 255, 0));
            mGlowAnimator.addUpdateListener(glowAnimationListener);
            mGlowAnimator.setDuration(2000);
            mGlowAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mGlowAnimator.setRepeatMode(ValueAnimator.REVERSE);
            mGlowAnimator.start();
        }

        mGlowing = newGlow;
    }

    public void setOnTouchModeChangeListener(SwitchTouchMode.SwitchTouchModeChangeListener listener) {
        if (mTouchMode != null) {
            mTouchMode.setSwitchTouchModeChangeListener(listener);
        }
    }

    /**
     * Example with mSwitch.left 0, mThumbPosition 98, slop 16 and thumb width 76: thumbLeft = 98 +
     * 0.5 − 16 = 82.5 and thumbRight = 82.5 + 76 + 16 = 174.5.
     */
    private boolean hitThumb(float x, float y) {
        // Extend the hit area around the thumb by the touch slop.
        final float thumbTop = mSwitch.top - mTouchSlop;
        final float thumbLeft = mSwitch.left + mThumbPosition + 0.5f - mTouchSlop;
        final float thumbRight = thumbLeft + mThumbWidth + mTouchSlop;
        final float thumbBottom = mSwitch.bottom + mTouchSlop;

        return x > thumbLeft && x < thumbRight && y > thumbTop && y < thumbBottom;
    }


    private boolean clickThumb(float touchDownX, float touchDownY, float touchUpX, float touchUpY) {
        // Both touch down and touch up must hit the thumb.
        return hitThumb(touchDownX, touchDownY) && hitThumb(touchUpX, touchUpY);
    }


    /**
     * Each gesture starts with ACTION_DOWN, which decides whether the thumb is pressed (mode 1) or
     * a side button shows its pressed drawable. ACTION_MOVE may promote mode 1 to dragging.
     * ACTION_UP or ACTION_CANCEL restores the drawables and either ends the drag or returns to
     * idle.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = 0, y = 0;
        Context context = getContext();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                y = event.getY();

                mTouchDownX = x;
                mTouchDownY = y;

                // A disabled view ignores thumb presses, but side buttons are still checked in the
                // else branch.
                if (isEnabled() && hitThumb(x, y)) {
                    // touch down on the play button
                    mTouchMode.updateTouchMode(1);
                    mTouchX = x;
                    mTouchY = y;
                    mIniTouchX = x;
                    mIniTouchY = y;
                    // setUp(false) shows the thumb as pressed until the matching up or cancel
                    // event calls setUp(true).
                    mPlayButton.setUp(false);
                } else {
                    // The left button is tested first, so a point inside both rectangles only
                    // highlights the left one.
                    if (mLeftButtonState == SideButtonState.ENABLED &&
                            leftBtn.contains((int) x, (int) y)) {
                        mLeftDrawable = context.getResources().getDrawable(R.drawable.btn_trash_selected);
                    } else if (mRightButtonState == SideButtonState.ENABLED &&
                            rightBtn.contains((int) x, (int) y)) {
                        mRightDrawable = context.getResources().getDrawable(R.drawable.btn_rec_selected);
                    }
                }
                break;
            // The resting drawables are reloaded only for ENABLED buttons, so DISABLED or GRAYED
            // drawables set by the state setters are kept.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                x = event.getX();
                y = event.getY();

                mTouchUpX = x;
                mTouchUpY = y;
                Logger.d(this, "cancelled or up");

                if (mLeftButtonState == SideButtonState.ENABLED) {
                    mLeftDrawable = context.getResources().getDrawable(R.drawable.btn_trash);
                }
                if (mRightButtonState == SideButtonState.ENABLED) {
                    mRightDrawable = context.getResources().getDrawable(R.drawable.btn_rec);
                }

                mPlayButton.setUp(true);
                invalidate();

                // dragging the button
                if (mTouchMode.getTouchMode() == 2) {
                    // Returning true here skips super.onTouchEvent, so the end of a drag never
                    // reaches performClick; stopDrag sends its own cancel to super instead.
                    stopDrag(event);
                    return true;
                }
                // back to idle
                mTouchMode.updateTouchMode(0);
                break;
            case MotionEvent.ACTION_MOVE:
                switch (mTouchMode.getTouchMode()) {
                    case 1: // touch down on the play button
                        x = event.getX();
                        y = event.getY();
                        // With a slop of 16 px, a move of more than 8 px on either axis starts the
                        // drag.
                        if (Math.abs(x - mTouchX) > mTouchSlop / 2
                                || Math.abs(y - mTouchY) > mTouchSlop / 2) {
                            // don't enable sliding button if right mode is disabled
                            if (mRightButtonState != SideButtonState.ENABLED)
                                return super.onTouchEvent(event);

                            // When the right button is not ENABLED the branch above returns first,
                            // so the mode stays 1 and the thumb never slides.
                            mTouchMode.updateTouchMode(2);
                            // Without this, a scrolling parent could take over the gesture once
                            // the finger moves and the drag would never see its up event.
                            if (getParent() != null)
                                getParent().requestDisallowInterceptTouchEvent(true);
                            mTouchX = x;
                            mTouchY = y;
                            return true;
                        }
                        break;
                    case 2: // dragging the button
                        x = event.getX();
                        float dx = x - mTouchX;
                        // Example with range 196, position 98 and dx +120: min(218, 196) = 196, so
                        // the thumb stops at the right end.
                        float newPos = Math.max(0,
                                Math.min(mThumbPosition + dx, getThumbScrollRange()));
                        if (newPos != mThumbPosition) {
                            mThumbPosition = newPos;
                            // mTouchX only advances when the position changes, so after the thumb
                            // hits an edge, the finger must come back past the point where it
                            // stopped before the thumb moves again.
                            mTouchX = x;
                            invalidate();
                        }
                        return true;
                    default:
                        return super.onTouchEvent(event);
                }
                break;

            default:
                break;
        }
        // For a clickable view the framework tracks the pressed state here and calls performClick
        // on the up event, which the gesture branches above rely on.
        return super.onTouchEvent(event);
    }

    /**
     * Only the state fields change here: no drawable swap or invalidate. HIDE removes both buttons
     * from drawing and from every touch check, since those checks require ENABLED.
     */
    public void setSimpleMode(boolean isEnabled) {
        if (isEnabled) {
            mRightButtonState = SideButtonState.HIDE;
            mLeftButtonState = SideButtonState.HIDE;
        } else {
            mRightButtonState = SideButtonState.ENABLED;
            mLeftButtonState = SideButtonState.ENABLED;
        }
    }

    public void setSwitchActionListener(SwitchActionListener listener) {
        mSwitchActionListener = listener;
    }

    public SwitchActionListener getSwitchActionListener() {
        return mSwitchActionListener;
    }

    /**
     * Checks run in order: thumb (skipped when MUTED), then left, then right. Both the stored down
     * and up points must fall in the same target, so sliding off a button cancels its action.
     * CompoundButton's toggle is not called, so the checked state never changes on click.
     */
    @Override
    public boolean performClick() {
        if (mPlayButton.getButtonMode() != ButtonMode.MUTED &&
                clickThumb(mTouchDownX, mTouchDownY, mTouchUpX, mTouchUpY)) {
            if (mSwitchActionListener != null) {
                mSwitchActionListener.playButtonAction();
            }
        } else if (mLeftButtonState == SideButtonState.ENABLED &&
                leftBtn.contains((int) mTouchDownX, (int) mTouchDownY) &&
                leftBtn.contains((int) mTouchUpX, (int) mTouchUpY)) {
            if (mSwitchActionListener != null) {
                mSwitchActionListener.leftButtonAction();
            }
        } else if (mRightButtonState == SideButtonState.ENABLED &&
                rightBtn.contains((int) mTouchDownX, (int) mTouchDownY) &&
                rightBtn.contains((int) mTouchUpX, (int) mTouchUpY)) {
            if (mSwitchActionListener != null) {
                mSwitchActionListener.rightButtonAction();
            }
        }
        return false;
    }

    public void setPlayButtonMode(ButtonMode m) {
        if (mPlayButton == null)
            return;

        ButtonMode oldMode = mPlayButton.getButtonMode();

        if (Logger.DETAILED_FRAMEWORK) {
            Logger.d(this, "ButtonMode " + oldMode + "->" + m);
        }

        if (oldMode == m) {
            return;
        }

        // The glow pulses only in STOPPED mode; every other mode turns it off.
        if (m == ButtonMode.STOPPED) {
            setGlow(true);
        } else {
            setGlow(false);
        }

        mPlayButton.setButtonMode(m);
        invalidate();
    }

    public ButtonMode getPlayButtonMode() {
        return mPlayButton.getButtonMode();
    }


    /**
     * GRAYED and HIDE keep whatever drawable is current; only ENABLED and DISABLED load a new one
     * and reset alpha to 255.
     */
    public void setLeftButtonState(SideButtonState state) {
        Context context = getContext();
        mLeftButtonState = state;
        switch (state) {
            case ENABLED:
                mLeftDrawable = context.getResources().getDrawable(R.drawable.btn_trash);
                mLeftDrawableAlpha = 255;
                break;
            case DISABLED:
                mLeftDrawable = context.getResources().getDrawable(R.drawable.btn_trash_muted);
                mLeftDrawableAlpha = 255;
                break;
            case GRAYED:
                mLeftDrawableAlpha = 50;
                break;
            default:
                break;
        }

        invalidate();
    }

    public SideButtonState getLeftButtonState() {
        return mLeftButtonState;
    }

    public void setRightButtonState(SideButtonState state) {
        Context context = getContext();
        mRightButtonState = state;
        switch (state) {
            case ENABLED:
                mRightDrawable = context.getResources().getDrawable(R.drawable.btn_rec);
                mRightDrawableAlpha = 255;
                break;
            case DISABLED:
                mRightDrawable = context.getResources().getDrawable(R.drawable.btn_rec_unselected);
                mRightDrawableAlpha = 255;
                break;
            case GRAYED:
                mRightDrawableAlpha = 50;
                break;
            default:
                break;
        }
        invalidate();

    }

    public SideButtonState getRightButtonState() {
        return mRightButtonState;
    }


    /**
     * Called only from the up or cancel branch while dragging. It returns to idle, animates the
     * thumb back to the centre and then classifies the drag as a swipe.
     */
    private void stopDrag(MotionEvent event) {
        // back to idle
        mTouchMode.updateTouchMode(0);

        // The animator works in whole pixels, so the fractional part of the position is lost at
        // the start. A DecelerateInterpolator factor of 5 makes the thumb snap back fast and ease
        // in.
        ValueAnimator anim = ValueAnimator.ofPropertyValuesHolder(
                PropertyValuesHolder.ofInt("position", (int) mThumbPosition, getThumbScrollRange() / 2));
        anim.addUpdateListener(springbackAnimationListener);
        anim.setDuration(500);
        anim.setInterpolator(new DecelerateInterpolator(5.0f));

        if (Logger.DETAILED_FRAMEWORK) {
            Logger.d(this, "Start springback animation");
        }
        anim.start();

        // A copied event marked ACTION_CANCEL lets the superclass clear its pressed state without
        // treating the release as a click; the copy is recycled afterwards.
        MotionEvent cancel = MotionEvent.obtain(event);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();

        // detect direction of swiping
        if (mSwitchActionListener != null) {
            // Distances are measured from the initial thumb press. For example, down at (150, 40)
            // and up at (280, 60) gives difX 130 > 100 and |difY| 20 ≤ 100, so rightButtonAction
            // fires. Up at (100, 40) gives difX −50, so nothing fires.
            float difY = event.getY() - mIniTouchY;
            float difX = event.getX() - mIniTouchX;
            // consider not swiping up/down
            if (Math.abs(difY) <= M_CANCEL_THRESHOLD && Math.abs(difX) > M_SLIDE_THRESHOLD) {
                if (event.getX() - mIniTouchX > 0) {
                    mSwitchActionListener.rightButtonAction();
                } else {
                    mSwitchActionListener.leftButtonAction();
                }
            }
        }
    }


    /**
     * Casting to Integer is valid because the animator was built with PropertyValuesHolder.ofInt.
     */
    private ValueAnimator.AnimatorUpdateListener glowAnimationListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            mGlow.setAlpha((Integer) animation.getAnimatedValue("alpha"));
            invalidate();
        }
    };

    /**
     * Each update overwrites mThumbPosition, so a new drag during the animation is pulled back
     * until it ends.
     */
    private ValueAnimator.AnimatorUpdateListener springbackAnimationListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            mThumbPosition = (Integer) animation.getAnimatedValue("position");
            invalidate();
        }
    };

    /**
     * UNSPECIFIED falls back to DEFAULT_WIDTH and DEFAULT_HEIGHT in raw pixels. EXACTLY and
     * AT_MOST both take the full offered size, so wrap_content fills the space available.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(widthMode == MeasureSpec.UNSPECIFIED ? DEFAULT_WIDTH : widthSize,
                heightMode == MeasureSpec.UNSPECIFIED ? DEFAULT_HEIGHT : heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Log.d(TAG, "onLayout()-left=" + left + ",top=" + top + ",right=" + right + ",bottom=" + bottom);
        super.onLayout(changed, left, top, right, bottom);
        Context context = getContext();
        int mSwitchWidth = right - left;
        int mSwitchHeight = bottom - top;

        // With zero bottom padding, top becomes 0 and bottom the height; padding shifts the
        // rectangle up by the padding amount rather than shrinking it. The same holds horizontally
        // with right padding.
        mSwitch.bottom = mSwitchHeight - getPaddingBottom();
        mSwitch.top = mSwitch.bottom - mSwitchHeight;

        mSwitch.right = mSwitchWidth - getPaddingRight();
        mSwitch.left = mSwitch.right - mSwitchWidth;

        // The thumb is a square as tall as the switch. Example at 272×76: thumb 76, scroll range
        // 196, start position 98.
        mThumbWidth = mSwitch.height();
        mThumbPosition = getThumbScrollRange() / 2.0f;
        mPlayButton.setSize(mThumbWidth, mThumbWidth);

        // The side buttons are centred vertically. For example, at a density where 35 dp is 35 px,
        // a height of 76 gives top (76 − 35) / 2 = 20 and bottom 55.
        leftBtn.top = (mSwitch.height() - dpDrawableSize) / 2;
        leftBtn.left = mSwitch.left + (int) ContextUtils.convertDpToPixel(context, 4.5f);
        leftBtn.bottom = leftBtn.top + dpDrawableSize;
        leftBtn.right = leftBtn.left + dpDrawableSize;

        rightBtn.top = leftBtn.top;
        // The right button sits 4 dp inside the right edge. At density 1 with width 272 it spans
        // 233..268.
        rightBtn.left = mSwitch.right - ContextUtils.convertDpToPixel(context, 4) - dpDrawableSize;
        rightBtn.bottom = leftBtn.bottom;
        rightBtn.right = rightBtn.left + dpDrawableSize;
        Log.d(TAG, "getWidth()=" + getWidth() + " getHeight()=" + getHeight());
        Log.d(TAG, "getPaddingLeft()=" + getPaddingLeft() + " getPaddingRight()=" + getPaddingRight());
        Log.d(TAG, "getPaddingTop()=" + getPaddingTop() + " getPaddingBottom()=" + getPaddingBottom());
        Log.d(TAG, "mSwitchWidth=" + mSwitchWidth + " mSwitchHeight=" + mSwitchHeight);
        Log.d(TAG, "mSwitch=" + mSwitch);

    }

    /**
     * Instance initializers run before the constructor body, which is why the constructor can
     * register a listener on this animator.
     */
    private TimeAnimator indeterminateAnimation = new TimeAnimator();

    /**
     * PLAYBACK and UPLOAD start with the indeterminate animation running. Other types show
     * determinate progress at an initial 5 so something is visible.
     */
    public void prepareProgress(ProgressType pt) {
        setGlow(false);

        if (mPlayButton == null) return;

        mPlayButton.setProgressType(pt);

        if (pt == ProgressType.PLAYBACK || pt == ProgressType.UPLOAD) {
            mPlayButton.setProgressState(ProgressState.INDETERMINATE);
            if (Logger.DETAILED_FRAMEWORK) {
                Logger.d(this, "Start indeterminate animation");
            }
            indeterminateAnimation.start();
        } else {
            mPlayButton.setProgressState(ProgressState.DETERMINATE);
            mPlayButton.setProgress(5.0f); // just show something at the beginning
        }
    }

    public void setProgressState(ProgressState state) {
        if (mPlayButton == null) return;

        mPlayButton.setProgressState(state);
    }

    /**
     * The first real value after an indeterminate phase stops the frame animation and switches to
     * determinate drawing before the value is applied.
     */
    public void updateProgress(float progress) {
        if (mPlayButton == null) return;

        ProgressState state = mPlayButton.getProgressState();

        if (state == ProgressState.NO_PROGRESS_SHOWN) {
            // sometimes updateProgress() is called after progress is hidden.
            // it is ignored; only an early call is logged as an error.
            if (progress < 99.99f)
                Logger.e(this, "updateProgress called when state = NO_PROGRESS_SHOWN");

            return;
        } else if (state == ProgressState.INDETERMINATE) {
            // switch from the indeterminate animation to determinate progress
            if (Logger.DETAILED_FRAMEWORK) {
                Logger.d(this, "End indeterminate animation");
            }
            indeterminateAnimation.end();
            mPlayButton.setProgressState(ProgressState.DETERMINATE);

        }

        mPlayButton.setProgress(progress);
        invalidate();
    }

    /**
     * The frame animator is stopped only if it was running for indeterminate progress; otherwise
     * the state is just set to hidden.
     */
    public void turnOffProgress() {
        if (mPlayButton == null) return;

        if (mPlayButton.getProgressState() == ProgressState.INDETERMINATE) {
            if (Logger.DETAILED_FRAMEWORK) {
                Logger.d(this, "End indeterminate animation");
            }
            indeterminateAnimation.end();
        }

        mPlayButton.setProgressState(ProgressState.NO_PROGRESS_SHOWN);
        invalidate();
    }

    /**
     * Reports true for both determinate and indeterminate states, and false when the play button
     * is absent.
     */
    public boolean ifProgressOn() {
        if (mPlayButton == null)
            return false;

        return (mPlayButton.getProgressState() != ProgressState.NO_PROGRESS_SHOWN);

    }

    /**
     * Side buttons are drawn first, then the thumb, then the glow over the thumb, so the glow sits
     * on top and the thumb covers the side buttons where they overlap.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        // Adding 0.5 before the int cast rounds non-negative positions: for example 98.6 becomes
        // 99 and 98.4 becomes 98.
        int translateLeft = (int) (mThumbPosition + 0.5f);
        int leftBtnLeft = mSwitch.left + translateLeft;
        int thumbRight = mSwitch.left + translateLeft + mThumbWidth;
        // draw the side buttons inside the switch bounds
        canvas.save();
        // Clipping to mSwitch keeps side buttons and thumb inside the laid-out area.
        canvas.clipRect(mSwitch);
        if (mLeftButtonState != SideButtonState.HIDE) {
            mLeftDrawable.setBounds(leftBtn);
            mLeftDrawable.setAlpha(mLeftDrawableAlpha);
            mLeftDrawable.draw(canvas);
        }
        if (mRightButtonState != SideButtonState.HIDE) {
            mRightDrawable.setBounds(rightBtn);
            mRightDrawable.setAlpha(mRightDrawableAlpha);
            mRightDrawable.draw(canvas);
        }

        // draw the thumb button at its current position
        canvas.save();
        // The play button is drawn at its own origin, so the canvas is shifted to the thumb's left
        // edge and restored afterwards.
        canvas.translate(leftBtnLeft, 0);
        mPlayButton.draw(canvas);
        canvas.restore();

        if (mGlowing) {
            // The glow's bounds match the thumb's current square, so it follows the thumb while it
            // is dragged or springs back.
            mGlow.setBounds(leftBtnLeft, mSwitch.top, thumbRight, mSwitch.bottom);
            mGlow.draw(canvas);
        }
    }

    /**
     * Adding the full view width to the inherited padding leaves TextView no horizontal room for
     * its own text.
     */
    @Override
    public int getCompoundPaddingRight() {
        int padding = super.getCompoundPaddingRight() + getWidth();
        return padding;
    }

    /**
     * Likewise, adding the full height leaves no vertical room for text.
     */
    @Override
    public int getCompoundPaddingTop() {
        int padding = super.getCompoundPaddingTop() + getHeight();
        return padding;
    }

    /**
     * How far the thumb can move: for example 272 − 76 = 196, with the centre at 98.
     */
    private int getThumbScrollRange() {
        return getWidth() - mThumbWidth;
    }

    /**
     * View.invalidateDrawable only redraws for drawables that verifyDrawable accepts, so this lets
     * the play button's invalidations reach this view.
     */
    @Override
    protected boolean verifyDrawable(Drawable who) {
        return super.verifyDrawable(who) || who == mPlayButton;
    }

    /**
     * Restarts animators that onDetachedFromWindow cancelled. mGlowing and the progress state
     * survive detachment, so they show which animation should resume.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mGlowing && mGlowAnimator != null && !mGlowAnimator.isStarted()) {
            mGlowAnimator.start();
        }
        if (mPlayButton != null && mPlayButton.getProgressState() == ProgressState.INDETERMINATE
                && !indeterminateAnimation.isStarted()) {
            indeterminateAnimation.start();
        }
    }

    /**
     * Cancelling stops per-frame invalidation while the view is off screen; the state flags are
     * left as they are so attaching again can restart them.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (mGlowAnimator != null) {
            mGlowAnimator.cancel();
        }
        indeterminateAnimation.cancel();
        super.onDetachedFromWindow();
    }
}
