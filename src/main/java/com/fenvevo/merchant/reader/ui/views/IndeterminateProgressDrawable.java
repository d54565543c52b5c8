/*
 * Draws a single stroked circular arc whose start angle, end angle and rotation are plain fields.
 * Each field is set through a public setter that also invalidates the drawable, so the next draw
 * picks it up. Instances come only from newInstance, which reads stroke width and color from
 * styled attributes, converts sizes from dp to pixels, and attaches an animator from
 * IndeterminateProgressAnimatorFactory. start, stop and isRunning all delegate to that animator,
 * and each draw fits the arc's oval inside the canvas.
 */
package com.fenvevo.merchant.reader.ui.views;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ui.animations.IndeterminateProgressAnimatorFactory;

public class IndeterminateProgressDrawable extends Drawable implements Animatable {

    private static final int PADDING = 2;
    private static final int STROKE_WIDTH = 4;

    private final Paint mPaint;
    private final RectF mBounds;
    /**
     * Inset applied on every side of the canvas: the dp padding plus half the stroke width, so a
     * stroke centred on the oval stays inside the canvas.
     */
    private final float mPadding;

    /**
     * Set only by createAnimator, which newInstance always calls before returning, so the
     * Animatable methods use it without a null check.
     */
    private Animator mAnimator;
    private float mStartAngle;
    private float mEndAngle;
    private float mRotation;

    private IndeterminateProgressDrawable(Paint paint, RectF bounds, float padding) {
        mPaint = paint;
        mBounds = bounds;
        mPadding = padding;
    }

    private void createAnimator() {
        mAnimator = IndeterminateProgressAnimatorFactory.createIndeterminateDrawableAnimator(this);
    }

    @Override
    public void draw(Canvas canvas) {
        // Recalculate the bounds from the canvas size on every draw.
        mBounds.set(mPadding, mPadding,
                canvas.getWidth() - mPadding,
                canvas.getHeight() - mPadding);

        // The sweep is end minus start, and the whole arc is turned by mRotation. useCenter false
        // leaves an open arc with no wedge to the centre. Example at density 2 with defaults: the
        // stroke is 8px and the inset is 4 + 4 = 8px, so a 100px canvas gives the oval 8..92.
        canvas.drawArc(mBounds, mRotation + mStartAngle, mEndAngle - mStartAngle, false, mPaint);
    }

    @Override
    public int getOpacity() {
        // Only the stroked arc is painted, so the rest of the bounds stays transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isRunning() {
        return mAnimator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
    }

    /**
     * Updates the end angle and invalidates the {@link Canvas}
     *
     * @param angle The latest end angle, in degrees
     */
    public void setEndAngle(float angle) {
        mEndAngle = angle;
        invalidateSelf();
    }

    /**
     * Updates the rotation in degrees and invalidates the {@link Canvas}
     *
     * @param rotation The latest rotation value, in degrees
     */
    public void setRotation(float rotation) {
        mRotation = rotation;
        invalidateSelf();
    }

    /**
     * Updates the start angle and invalidates the {@link Canvas}
     *
     * @param angle The latest start angle, in degrees
     */
    public void setStartAngle(float angle) {
        mStartAngle = angle;
        invalidateSelf();
    }

    @Override
    public void start() {
        mAnimator.start();
    }

    @Override
    public void stop() {
        // end() rather than cancel() jumps the animation to its final values before stopping.
        mAnimator.end();
    }

    private static Paint createPaint(int color, float strokeWidth) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        // Square caps extend each end of the arc by half the stroke width past the angles drawn.
        paint.setStrokeCap(Paint.Cap.SQUARE);

        return paint;
    }

    public static IndeterminateProgressDrawable newInstance(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.IndeterminateCircularProgress);
        // Read with getInt, so the attribute is a plain number that is treated as dp below. When
        // unset, the stroke is 4dp and black.
        int strokeWidth = a.getInt(R.styleable.IndeterminateCircularProgress_sumup_circularStrokeWidth,
                STROKE_WIDTH);
        int strokeColor = a.getColor(R.styleable.IndeterminateCircularProgress_sumup_circularStrokeColor,
                Color.parseColor("#000000"));
        // The TypedArray must be recycled once its values are read out.
        a.recycle();

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float strokeWidthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidth, dm);
        float paddingPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PADDING, dm);

        Paint paint = createPaint(strokeColor, strokeWidthPx);
        RectF bounds = new RectF();

        IndeterminateProgressDrawable drawable = new IndeterminateProgressDrawable(paint, bounds,
                paddingPx + strokeWidthPx / 2);
        drawable.createAnimator();
        return drawable;
    }
}
