/*
 * Draws a round button as concentric rings: an optional gradient outer margin, a grey
 * progress-ring track, a thin white border, an inner fill (solid colour or tiled bitmap) and a
 * gradient inner border, topped by a progress arc and a centred glyph (play, stop, or a retry
 * triangle with an open arc). The constructor builds unit-sized glyph paths into static fields.
 * setSize must run before draw does anything, because it builds the ring rectangles, the progress
 * rectangle and pixel-sized copies of the glyphs. Setters only change fields; nothing here
 * triggers a redraw, and colours captured in setSize change only on its next call.
 */
package com.evranix.models.playbutton;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.evranix.R;

/**
 * Just the Play button (and progress ring)
 */
public class PlayButtonDrawable extends Drawable {

    // Ratios relative to button dimension
    private static final float ARC_SIZE = 0.1f;
    /**
     * Fractions of the square's side: at 100 px the outer margin is (int)(0.05 * 100) = 5 px and
     * the progress ring is 15 px.
     */
    private static final float OUTER_MARGIN_WIDTH_PROPORTION = 0.05f;
    private static final float PROGRESS_RING_WIDTH_PROPORTION = 0.15f;
    /**
     * The glyph's side is this fraction of the inner circle's width.
     */
    private static final float BUTTON_SCALE = 0.55f;

    // Colours
    private static final int BUTTON_MUTED_COLOR = Color.parseColor("#bdbbb4");
    private static final int GRADIENT_BORDER_START_COLOR = Color.parseColor("#ededed");
    private static final int GRADIENT_BORDER_END_COLOR = Color.parseColor("#e2e2e2");
    private static final int GRADIENT_OUTER_START_COLOR = Color.parseColor("#FFeae8e5");
    private static final int GRADIENT_OUTER_END_COLOR = Color.parseColor("#00FFFFFF");
    private static final int INNER_BACKGROUND_COLOR = Color.parseColor("#FFF8F8F8");
    private static final int PROGRESS_RING_BACKGROUND_COLOR = Color.parseColor("#e8e8e8");

    // Represent scale applied to above ratios
    private static final float OUTER_BORDER_WIDTH = 0.8f;
    /**
     * Multiplied by scaleFactor = side / DEFAULT_DIMENSION, so at 200 px the white border stroke
     * is 1.6 px and the inner border stroke is 1.0 px.
     */
    private static final float INNER_BORDER_WIDTH = 0.5f;

    // Retry constants
    private static final float UPDATE_BUTTON_SCALE = 0.6f;
    private static final float UPDATE_RECT_SCALE = 0.45f;
    /**
     * The retry arc's stroke is inner width * UPDATE_RECT_SCALE * this value.
     */
    private static final float UPDATE_CIRCLE_STROKE_SCALE = 0.18f;
    /**
     * Android measures angles clockwise from the positive x axis, so an arc from 30° sweeping 300°
     * ends at 330° and leaves a 60° gap centred on the right-hand side.
     */
    private static final float UPDATE_ARC_SWEEP = 300f;
    private static final float UPDATE_START_ANGLE = 30f;

    // Indeterminate animation constants
    private static final int PROGRESS_FIRST_MODULO = 360 * 4;
    private static final float PROGRESS_INDETERMINATE_SPEED = 0.25f;
    private static final int PROGRESS_INDETERMINATE_ARC = 60;

    /**
     * Subtracted from the indeterminate angle so that an offset of 0 starts at -90°, which is 12
     * o'clock.
     */
    private static final int PROGRESS_STARTING_ANGLE = 90;

    /**
     * Also the reference side for scaleFactor in setSize, where the border widths equal their
     * constants.
     */
    public static final int DEFAULT_DIMENSION = 100;
    public static final int MINIMUM_DIMENSION = 10;

    /**
     * Width of an equilateral triangle with unit height; the play glyph spans this width.
     */
    private static final float SIN_60 = (float)Math.sin(Math.PI / 3d);

    /**
     * These static paths are shared by all instances and rebuilt by every constructor call.
     */
    private static Path retryTriangleIdentity;  // a path in unit size, not transformed or styled
    private static Path stopIdentity;           // a path in unit size, not transformed or styled
    private static Path playIdentity;           // a path in unit size, not transformed or styled

    /**
     * Read only by getOpacity.
     */
    private int alpha;
    private ButtonMode mode = ButtonMode.STOPPED;
    private int buttonColorUp = Color.BLACK, buttonColorDown = Color.WHITE;
    private boolean showOuterMargin = false;
    private boolean up = true;
    private int progressColor = Color.BLACK;
    private ProgressState progressState = ProgressState.NO_PROGRESS_SHOWN;
    /**
     * progressAngle is the determinate sweep in degrees; progressWidth is the pixel stroke for the
     * progress arc, set by setSize.
     */
    private float progressAngle = 75f, progressWidth;

    private Paint paint;
    /**
     * Index order matters: setSize's insets array and draw's start index both assume outer margin,
     * progress track, white border, inner fill, then inner border.
     */
    private StyledShape[] stylings;
    /**
     * Pixel-space copies of the identity paths, rebuilt by every setSize call.
     */
    private Path stop, play, retry;
    private RectF progressRect;
    private StyledShape retryCircle;
    private Shader fillBMP;

    private Context context;

    public PlayButtonDrawable(Context context){
        this.context = context;

        initialisePaths(context);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
    }

    /**
     * Each path fits the unit square, and quadTo rounds the corners of every shape.
     */
    private static void initialisePaths(Context context){

        playIdentity = new Path();
        // The play triangle has rounded vertices near (0,0), (SIN_60,0.5) and (0,1).
        playIdentity.moveTo(SIN_60 * 0.1f, 0.05f);

        playIdentity.lineTo(SIN_60 * 0.9f, 0.45f);
        playIdentity.quadTo(SIN_60 * 1.0f, 0.5f, SIN_60 * 0.9f, 0.55f);
        playIdentity.lineTo(SIN_60 * 0.1f, 0.95f);
        playIdentity.quadTo(0.0f , 1.0f, 0.0f, 0.95f);
        playIdentity.lineTo(0.0f, 0.1f);
        playIdentity.quadTo(0.0f, 0.0f, SIN_60 * 0.1f, 0.05f);
        playIdentity.close();
        Matrix matrix = new Matrix();
        // Shifts the triangle from x in [0, SIN_60] to [1 - SIN_60, 1], so its right tip touches
        // the right edge of the unit square.
        matrix.postTranslate(1.0f - SIN_60, 0);
        playIdentity.transform(matrix);


        // A triangle with corners near (1,0), (1,1) and (0,1): its right angle is at the bottom
        // right.
        retryTriangleIdentity = new Path();
        retryTriangleIdentity.moveTo(1.0f, 0.05f);
        retryTriangleIdentity.lineTo(1.0f, 0.95f);
        retryTriangleIdentity.quadTo(1.0f, 1.0f, 0.95f, 1.0f);
        retryTriangleIdentity.lineTo(0.05f, 1.0f);
        retryTriangleIdentity.quadTo(0.0f, 1.0f, 0.05f, 0.95f);
        retryTriangleIdentity.lineTo(0.95f, 0.05f);
        retryTriangleIdentity.quadTo(0.0f, 0.0f, 1.0f, 0.05f);
        retryTriangleIdentity.close();

        // A unit square whose corners are rounded over 0.1 of the side.
        stopIdentity = new Path();
        stopIdentity.moveTo(0.1f, 0f);
        stopIdentity.lineTo(0.9f, 0f);
        stopIdentity.quadTo(1f, 0f, 1f, 0.1f);
        stopIdentity.lineTo(1f, 0.9f);
        stopIdentity.quadTo(1f, 1f, 0.9f, 1.0f);
        stopIdentity.lineTo(0.1f, 1.0f);
        stopIdentity.quadTo(0f, 1f, 0f, 0.9f);
        stopIdentity.lineTo(0f, 0.1f);
        stopIdentity.quadTo(0f, 0f, 0.1f, 0f);
        stopIdentity.close();
    }

    /**
     * A positive id decodes a bitmap tiled in both directions; zero or a negative id clears it.
     * fillBMP is read only in setSize, so a change shows after the next setSize.
     */
    public void setCenterBrush (int resource) {
        if(resource > 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resource);
            fillBMP = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }
        else {
            fillBMP = null;
        }
    }

    public void setSize (int w, int h) {
        // Calculate dimension from view size and create an actual square (outer margin handled later)
        int minDimension = Math.min(w, h);
        // The square is centred: for w=300 and h=200 the side is 200, leftPadding 50 and
        // topPadding 0.
        int leftPadding = (w - minDimension) / 2;
        int topPadding = (h - minDimension) / 2;

        // Pixels for outer margin (hardcoded above as percentage)
        int outerMargin = (int)(OUTER_MARGIN_WIDTH_PROPORTION * minDimension);

        // Pixels for progress ring (hardcoded above as percentage)
        int progressWidth = (int)(PROGRESS_RING_WIDTH_PROPORTION * minDimension);

        // Make the inner and outer margins larger for larger circle
        float scaleFactor = (float)minDimension / (float)DEFAULT_DIMENSION;


        // For creating background colour gradient (cheaper to do it once here)
        Shader outerGradient = new LinearGradient(0, topPadding, 0, topPadding + minDimension + 1,
                GRADIENT_OUTER_START_COLOR, GRADIENT_OUTER_END_COLOR, Shader.TileMode.REPEAT);

        // Gradient for the inner border
        Shader borderGradient = new LinearGradient(0, topPadding, 0, topPadding + minDimension + 1,
                GRADIENT_BORDER_START_COLOR, GRADIENT_BORDER_END_COLOR, Shader.TileMode.MIRROR);

        // Choose actual colour - either solid or pattern
        Styling innerFill;
        if(fillBMP == null) {
            innerFill = new Styling(INNER_BACKGROUND_COLOR);
        }
        else{
            innerFill = new Styling(fillBMP);
        }

        // Both gradients run from the square's top to one pixel past its bottom. The inner fill's
        // down style is a solid fill in buttonColorUp, captured now.
        stylings = new StyledShape[]{
                new StyledCircle(new Styling(outerGradient)),                                                          // Outer fill
                new StyledCircle(new Styling(PROGRESS_RING_BACKGROUND_COLOR)),                                         // Progress ring fill
                new StyledCircle(new Styling(OUTER_BORDER_WIDTH * scaleFactor, Color.WHITE)),                          // White border - invisible on white background but visible on shadow
                new StyledCircle(innerFill,
                        new Styling(buttonColorUp)),                                                                      // This fill is always covered up with play
                new StyledCircle(new Styling(INNER_BORDER_WIDTH * scaleFactor, borderGradient))                    // Inner border
        };

        // Insets add up before each ring's rectangle is cut. At 100 px they are 0, 5, 0.4, 15, 0,
        // giving offsets 0, 5, 5.4, 20.4 and 20.4. The border's half-stroke inset keeps its outer
        // edge on the track's edge, because a stroke is centred on its path.
        float[] insets = new float[]{
                0,
                outerMargin,
                stylings[2].styleUp.strokeWidth / 2,
                progressWidth,
                0
        };

        float inset = 0; // using this so setRect can make width and height the same for ovals too
        for(int i = 0; i < stylings.length; i++){
            inset += insets[i];
            stylings[i].setRect(new RectF(
                    leftPadding + inset, topPadding + inset,
                    leftPadding + minDimension - inset, topPadding + minDimension - inset
            ));
        }

        // Centres the progress stroke inside the track, inset past the white border. At 100 px the
        // inset is 7.5 + 0.8 = 8.3 px from the track rectangle, which is 13.3 px from the square's
        // edge.
        inset = progressWidth / 2f + stylings[2].styleUp.strokeWidth;
        RectF borderRect = stylings[1].rect;
        this.progressRect = new RectF(
                borderRect.left + inset, borderRect.top + inset,
                borderRect.right - inset, borderRect.bottom - inset
        );
        // We draw the progress ring width overlapping the border
        this.progressWidth = progressWidth - stylings[2].styleUp.strokeWidth;

        // The inner border's rectangle, the same as the inner fill's, frames every glyph.
        RectF buttonRect = stylings[stylings.length - 1].rect;

        // At 100 px the inner width is 100 - 2 * 20.4 = 59.2, so the glyph side is 32.56 px.
        float desired_width = (buttonRect.right - buttonRect.left) * BUTTON_SCALE;
        float bWScaleFactor = desired_width;

        Matrix m = new Matrix();
        m.postScale(bWScaleFactor, bWScaleFactor);
        // After scaling, the unit square is moved so that its centre sits on the button
        // rectangle's centre.
        m.postTranslate((buttonRect.left + buttonRect.right - bWScaleFactor) / 2, (buttonRect.top + buttonRect.bottom - bWScaleFactor) / 2);

        stop = new Path();
        stop.set(stopIdentity);
        stop.transform(m);

        play = new Path();
        play.set(playIdentity);
        play.transform(m);

        float desired_width2 = (buttonRect.right - buttonRect.left) * UPDATE_RECT_SCALE;
        // Insetting by half the glyph size on each side leaves retryRect with side inner width *
        // (1 - 0.55) = 0.45 * width, the same as desired_width2: 26.64 px at 100 px.
        float uD = (buttonRect.right - buttonRect.left) * BUTTON_SCALE;
        RectF retryRect = new RectF(
                buttonRect.left + uD/2,
                buttonRect.top + uD/2,
                buttonRect.right - uD/2,
                buttonRect.bottom - uD/2
        );
        // Both stroke colours are captured here, so later setButtonColor calls reach the retry arc
        // only after setSize runs again.
        retryCircle = new StyledArc(
                new Styling(desired_width2 * UPDATE_CIRCLE_STROKE_SCALE, buttonColorUp),
                new Styling(desired_width2 * UPDATE_CIRCLE_STROKE_SCALE, buttonColorDown),
                UPDATE_START_ANGLE,
                UPDATE_ARC_SWEEP
        );
        retryCircle.setRect(retryRect);


        // At 100 px the triangle is about 16 px. Its right edge lines up with retryRect's right
        // edge, and it rises 40% of its size above retryRect's top.
        float desired_width3 = desired_width2 * UPDATE_BUTTON_SCALE;
        Matrix m2 = new Matrix();
        m2.postScale(desired_width3, desired_width3);
        m2.postTranslate(
                retryRect.right - desired_width3,
                retryRect.top - desired_width3 * 0.4f
        );

        retry = new Path();
        retry.set(retryTriangleIdentity);
        retry.transform(m2);
    }

    @Override
    public void draw(Canvas canvas) {

        // Nothing is drawn until setSize has built the rings.
        if(stylings == null){
            return;
        }

        // Index 0 is the outer gradient margin.
        int start = showOuterMargin ? 0 : 1; // start at 0 to include outer margin or 1 if none

        // Draw background
        for(int i = start; i < stylings.length; i++){
            stylings[i].draw(canvas, paint);
        }

        // The paint style is not set here; the inner border, drawn last, leaves it at STROKE, so
        // the progress arcs are stroked rather than filled.
        paint.setColor(progressColor);
        paint.setShader(null);
        paint.setStrokeWidth(progressWidth);
        if(progressState == ProgressState.DETERMINATE){
            // Starts at 12 o'clock and sweeps clockwise; progress 25 gives 90°, ending at 3
            // o'clock.
            canvas.drawArc(progressRect, -90f, progressAngle, false, paint);
        } else if(progressState == ProgressState.INDETERMINATE) {

            // The clock modulo 1440 ms times 0.25 gives 0 to 359.75, so the arcs make one full
            // turn every 1.44 s. Two 60° arcs, 180° apart, are drawn.
            float progress = ((float) (System.currentTimeMillis() % PROGRESS_FIRST_MODULO));
            int length = (int)(progress * PROGRESS_INDETERMINATE_SPEED) % 360; //0 to 360
            canvas.drawArc(progressRect, -PROGRESS_STARTING_ANGLE + length, PROGRESS_INDETERMINATE_ARC, false, paint);
            canvas.drawArc(progressRect, -PROGRESS_STARTING_ANGLE + length + 180, PROGRESS_INDETERMINATE_ARC, false, paint);
        }

        // Draw middle button (always on top)
        paint.setStyle(Paint.Style.FILL);
        // Clears any shader left on the paint by a ring.
        paint.setShader(null);
        // A pressed state always uses buttonColorDown, even in MUTED mode; the grey muted colour
        // applies only when up.
        if (up){
            if(mode == ButtonMode.MUTED){
                paint.setColor(BUTTON_MUTED_COLOR);
            } else {
                paint.setColor(buttonColorUp);
            }
        }else{
            paint.setColor(buttonColorDown);
        }

        if(mode == ButtonMode.STOPPED){
            canvas.drawPath(play, paint);
        }
        else if(mode == ButtonMode.MUTED){
            //muted
            canvas.drawPath(play, paint);
        }
        else if(mode == ButtonMode.PLAYING){
            canvas.drawPath(stop, paint);
        }
        else if(mode == ButtonMode.RETRY){
            canvas.drawPath(retry, paint);
            // The arc's own styling switches the paint to STROKE, so the triangle above is filled
            // and the arc is stroked.
            retryCircle.draw(canvas, paint);
        }
        else{
            Logger.e(this, "Unknown mode: " + mode);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Values outside 0 to 255 throw, and the stored alpha is left unchanged.
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("Alpha must be between 0 and 255");
        }
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Ignore color filters
    }

    @Override
    public int getOpacity() {
        // Only the exact values 255 and 0 are opaque or transparent; everything else is
        // translucent.
        if (alpha == 255) {
            return PixelFormat.OPAQUE;
        } else if (alpha == 0) {
            return PixelFormat.TRANSPARENT;
        }
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Read both here and by StyledShape.draw, so it switches the glyph colour and every ring that
     * has a down style.
     */
    public void setUp(boolean up){
        this.up = up;
    }

    public void setButtonMode(ButtonMode mode){
        this.mode = mode;
    }

    public ButtonMode getButtonMode(){
        return mode;
    }

    /**
     * The glyph picks up these colours on the next draw; the inner fill's and retry arc's styles
     * keep the values from the last setSize.
     */
    public void setButtonColor(int colorUp, int colorDown){
        this.buttonColorUp = colorUp;
        this.buttonColorDown = colorDown;
    }

    public void setProgressState(ProgressState state){
        this.progressState = state;
    }

    public ProgressState getProgressState(){
        return progressState;
    }

    /**
     * Resources.getColor(int) resolves the theme colour for each type.
     */
    public void setProgressType(ProgressType type){
        switch (type){
            case PLAYBACK:
                progressColor = context.getResources().getColor(R.color.app_blue_color);
                break;
            case RECORDING:
                progressColor = context.getResources().getColor(R.color.app_background_color);
                break;
            case UPLOAD:
                progressColor = context.getResources().getColor(R.color.app_red_color);
                break;
        }
    }

    /**
     * Each listed type stores the given colour unchanged; a null type throws NullPointerException
     * from the switch.
     */
    public void setProgressType(ProgressType type, int color){
        switch (type){
            case PLAYBACK:
                progressColor = color;
                break;
            case RECORDING:
                progressColor = color;
                break;
            case UPLOAD:
                progressColor = color;
                break;
        }
    }

    public void setProgress(float progress){
        // Takes a percentage: 50 gives 180°. Values outside 0 to 100 are not clamped.
        progressAngle = progress * 3.6f;
    }

    public void resetProgress(){
        progressAngle = 0;
    }

    public void setShowOuterMargin(boolean showOuterMargin){
        this.showOuterMargin = showOuterMargin;
    }


    /**
     * Pairs a rectangle with up and down stylings. setRect must be called before draw, and
     * subclasses draw their geometry after the base draw has set up the paint.
     */
    abstract class StyledShape{
        Styling styleUp;
        Styling styleDown;
        RectF rect;

        StyledShape(Styling styleUp, Styling styleDown){
            this.styleUp = styleUp;
            this.styleDown = styleDown;
        }

        void setRect(RectF rect){
            this.rect = rect;
        }

        void draw(Canvas canvas, Paint paint){
            // Falls back to styleUp when the button is down but no down style exists.
            Styling style = !up && styleDown != null ? styleDown : styleUp;
            style.apply(paint);
        }

    }


    class StyledCircle extends StyledShape{

        StyledCircle(Styling styleUp, Styling styleDown){
            super(styleUp, styleDown);
        }

        StyledCircle(Styling styleUp){
            super(styleUp, null);
        }

        @Override
        void draw(Canvas canvas, Paint paint) {
            super.draw(canvas, paint);
            canvas.drawOval(rect, paint);
        }
    }


    class StyledArc extends StyledShape {

        /**
         * Angles in degrees, clockwise from 3 o'clock, as Canvas.drawArc takes them.
         */
        float startAngle, sweep;

        StyledArc(Styling styleUp, Styling styleDown, float startAngle, float sweep) {
            super(styleUp, styleDown);
            this.startAngle = startAngle;
            this.sweep = sweep;
        }

        StyledArc(Styling styleUp, float startAngle, float sweep) {
            this(styleUp, null, startAngle, sweep);
        }


        @Override
        void draw(Canvas canvas, Paint paint) {
            super.draw(canvas, paint);
            canvas.drawArc(rect, startAngle, sweep, false, paint);

        }
    }


    /**
     * Holds the style, stroke width, colour and shader to set on the shared Paint. The shader
     * constructors use opaque white, since the paint colour's alpha still scales a shader.
     */
    class Styling{
        Paint.Style style;
        float strokeWidth;
        int color;
        Shader shader;

        Styling(Paint.Style style, float strokeWidth, int color, Shader shader){
            this.style = style;
            this.strokeWidth = strokeWidth;
            this.color = color;
            this.shader = shader;
        }

        Styling(float strokeWidth, int color){
            this(Paint.Style.STROKE, strokeWidth, color, null);
        }

        Styling(float strokeWidth, Shader gradient){
            this(Paint.Style.STROKE, strokeWidth, Color.WHITE, gradient);
        }

        Styling(int color){
            this(Paint.Style.FILL, 0, color, null);
        }

        Styling(Shader gradient){
            this(Paint.Style.FILL, 0, Color.WHITE, gradient);
        }

        /**
         * Sets all four properties, so no setting from an earlier shape leaks into this one.
         */
        void apply(Paint paint){
            paint.setStyle(style);
            paint.setShader(shader);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(color);
        }
    }
}
