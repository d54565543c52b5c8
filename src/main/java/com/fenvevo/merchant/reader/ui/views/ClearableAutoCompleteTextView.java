/*
 * Keeps the clear drawable in the end compound slot only while the field is enabled and holds
 * text. updateClearButton recomputes this after every text change, on setEnabled, and once in the
 * constructor. onTouchEvent treats an ACTION_UP inside the drawable's width from the end padding
 * as a tap on it and empties the field. The emptied field then fires the text watcher, which
 * removes the button again.
 */
package com.fenvevo.merchant.reader.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.content.ContextCompat;

import com.fenvevo.merchant.reader.R;

/**
 * An auto-complete field with a clear button at its end while it holds text; a tap on the button
 * empties it.
 */
public class ClearableAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    private final Drawable mClearDrawable;

    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClearDrawable = ContextCompat.getDrawable(context, R.drawable.ic_action_remove);
        // setCompoundDrawablesRelative uses the drawable's own bounds, so they are set here once;
        // without them the drawable would have zero size.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearButton();
            }
        });
        // Text set from XML in the super constructor arrives before the watcher is added, so this
        // first call covers it.
        updateClearButton();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateClearButton();
    }

    private void updateClearButton() {
        Drawable[] drawables = getCompoundDrawablesRelative();
        boolean show = isEnabled() && getText() != null && getText().length() > 0;
        // Only the end slot changes; the start, top and bottom drawables are kept as they were.
        setCompoundDrawablesRelative(drawables[0], drawables[1], show ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable clear = getCompoundDrawablesRelative()[2];
        // Only ACTION_UP is checked, so down and move events go to super. With width 600,
        // paddingEnd 16 and a 48 px drawable, an up at x ≥ 536 clears the field.
        if (clear != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingEnd() - clear.getBounds().width()) {
            // TextView treats null as empty text, and the watcher then hides the button; returning
            // true consumes the event.
            setText(null);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
