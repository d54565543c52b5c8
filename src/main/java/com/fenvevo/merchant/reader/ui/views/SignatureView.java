package com.fenvevo.merchant.reader.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

/**
 * The pad a cardholder signs on. It draws the strokes as they are made, tells its listener after
 * each one, and gives the signature as a bitmap, or as JSON with that bitmap as a base64 PNG.
 */
public class SignatureView extends View {

    public interface ChangeListener {
        void onSignatureChanged();
    }

    private final Path mPath = new Path();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mIsSigned;
    private ChangeListener mChangeListener;

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setOnChangeListener(ChangeListener listener) {
        mChangeListener = listener;
    }

    public void clear() {
        mPath.reset();
        mIsSigned = false;
        invalidate();
        notifyChanged();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPath.moveTo(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                mPath.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                mPath.lineTo(x, y);
                mIsSigned = true;
                notifyChanged();
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    private void notifyChanged() {
        if (mChangeListener != null) {
            mChangeListener.onSignatureChanged();
        }
    }

    /**
     * The strokes on a white ground, the size of the view; null while nothing is signed.
     */
    public Bitmap getSignatureBitmap() {
        if (!mIsSigned || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(mPath, mPaint);
        return bitmap;
    }

    /**
     * {"width", "height", "image": base64 PNG}; null while nothing is signed.
     */
    public JSONObject toJson() {
        Bitmap bitmap = getSignatureBitmap();
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        try {
            return new JSONObject()
                    .put("width", bitmap.getWidth())
                    .put("height", bitmap.getHeight())
                    .put("image", Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
        } catch (JSONException e) {
            return null;
        }
    }
}
