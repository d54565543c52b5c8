/*
 * Holds a progress value clamped to 0..100 and two colours; each setter calls invalidate so that
 * onDraw repaints. onDraw reuses one Paint and one RectF to draw the full ring in the unfinished
 * colour, then the progress arc in the finished colour on top of it.
 */
package com.fenvevo.merchant.reader.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress, 0 to 100.
 */
public class CircleProgress extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private int mFinishedColor = Color.DKGRAY;
    private int mUnfinishedColor = Color.LTGRAY;
    private int mProgress;

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // 8 dp is converted to pixels with the display density; at density 2 the stroke is 16 px.
        mPaint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    public void setFinishedColor(int color) {
        mFinishedColor = color;
        invalidate();
    }

    public void setUnfinishedColor(int color) {
        mUnfinishedColor = color;
        invalidate();
    }

    public void setProgress(int progress) {
        // Out-of-range input is clamped, so 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so the oval is inset by half the stroke to keep the
        // ring inside the view; a 16 px stroke gives an 8 px inset.
        float inset = mPaint.getStrokeWidth() / 2;
        mBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        mPaint.setColor(mUnfinishedColor);
        canvas.drawArc(mBounds, 0, 360, false, mPaint);
        mPaint.setColor(mFinishedColor);
        // -90 starts the arc at the top, and the float maths avoids integer truncation: progress
        // 25 sweeps 90°, a quarter ring.
        canvas.drawArc(mBounds, -90, 360f * mProgress / 100, false, mPaint);
    }
}
