/*
 * Draws a row of PIN slots and feeds them from a hidden EditText, whose TextWatcher fills or
 * clears the slot matching each keystroke, while setPin and clearPin change the slots directly.
 * Each slot is a PinItem whose switcher flips between an icon (hidden mode) and a text view that
 * shows the character. Styled attributes are read once in init, before the edit text is set up and
 * the slots are added, because both steps depend on pinLength. An optional ObjectAnimator blinks
 * the slot to be filled next; only one animator reference is kept, so each new animation is
 * preceded by endPinAnimation. Fill, entry and clear events are reported to pinAction.
 */
package com.fenvevo.designlib.circuitui.components

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.core.content.ContextCompat

import com.fenvevo.android.logging.Log
import com.fenvevo.designlib.circuitui.R

import kotlin.math.abs

/**
 * The number of slots and the edit text filters are fixed from pinLength during init; later writes
 * to the public properties are read by methods that run afterwards but do not rebuild the slots.
 */
class SumUpPin @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in init and recycled at the end of getAttributes, so it must not be read after that
     * call.
     */
    private lateinit var attributesArray: TypedArray
    var pinLength = 4
    var pinType: PinType = PinType.ONLY_DIGITS
    var pinTextColor = Color.BLACK
    /**
     * Drawable resource IDs rather than Drawables; they are resolved through ContextCompat each
     * time a slot changes.
     */
    var unfilledPinIcon = R.drawable.sumup_pin_empty
    var filledPinIcon = R.drawable.sumup_pin_filled
    /**
     * True shows icons in the slots; false shows the typed characters in each slot's text view.
     */
    var isPinHidden = true
    var isPinAnimated = false
    var pinAction: PinAction? = null
    /**
     * Shared by all slots; animatePin overwrites the reference, so the previous animation has to
     * be ended first or it keeps running with no handle.
     */
    private var animator: ObjectAnimator? = null

    /**
     * Lazy lookups that only work after the inflate call in init has added the layout.
     */
    private val pinInvisibleEditText: EditText by lazy { findViewById(R.id.pin_invisible_edit_text) }
    private val pinContainer: LinearLayout by lazy { findViewById(R.id.pin_container) }

    // Created before init so that setupEditText() can register it on the edit text
    private val actionCallback = ActionCallback()

    /**
     * Order matters: getAttributes must run first because setupEditText reads pinLength and
     * pinType, and addPins reads pinLength and unfilledPinIcon.
     */
    init {
        attributesArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.SumUpPin,
            defStyleAttr,
            0,
        )

        inflate(context, R.layout.sumup_pin, this)
        getAttributes()
        setupEditText()
        addPins()
        isFocusableInTouchMode = false
        isFocusable = true
    }

    /**
     * Method that gets all the attributes and styles.
     */
    private fun getAttributes() {
        pinLength = attributesArray.getInteger(
            R.styleable.SumUpPin_sumupPinLength,
            pinLength,
        )

        // The attribute stores an enum ordinal; the default is the ordinal of ONLY_DIGITS.
        pinType = getPinTypeFromIndex(
            attributesArray.getInteger(
                R.styleable.SumUpPin_sumupPinType,
                DEFAULT_PIN_TYPE,
            ),
        )

        // Falls back to the sumup_n_100 color resource, not the Color.BLACK field initializer.
        pinTextColor = attributesArray.getColor(
            R.styleable.SumUpPin_sumupPinTextColor,
            ContextCompat.getColor(context, R.color.sumup_n_100),
        )

        isPinHidden = attributesArray.getBoolean(
            R.styleable.SumUpPin_sumupPinIsHidden,
            isPinHidden,
        )

        isPinAnimated = attributesArray.getBoolean(
            R.styleable.SumUpPin_sumupPinIsAnimated,
            isPinAnimated,
        )

        unfilledPinIcon = attributesArray.getResourceId(
            R.styleable.SumUpPin_sumupPinUnfilledIcon,
            R.drawable.sumup_pin_empty,
        )

        filledPinIcon = attributesArray.getResourceId(
            R.styleable.SumUpPin_sumupPinFilledIcon,
            R.drawable.sumup_pin_filled,
        )
        // Must stay after the last read of the array.
        attributesArray.recycle()
    }

    /**
     * Method responsible for filling the pin with a given pin
     *
     * @param pin the pin that should be added to this view
     */
    fun setPin(pin: String) {
        // If pinItem type is only digits then check for non numeric characters
        if ((pinType == PinType.ONLY_DIGITS && !isNumeric(pin)) ||
            pin.length > pinLength
        ) {
            // The whole pin is rejected and no slot changes. With pinLength 4, "12345" is
            // rejected, and so is "12a" for a digits-only type.
            Log.e("Cannot apply pin because the pin type is set for digits only or the length is larger than the view pin length")
        } else {
            // Shorter pins fill only the leading slots; "12" with pinLength 4 fills slots 0 and 1
            // and fires no callback. The edit text is not written here.
            for ((index, letter) in pin.withIndex()) {
                fillPin(index, letter.toString())
            }
            if (pin.length >= pinLength) {
                pinAction?.onPinFilled()
                pinAction?.onPinEntered(pin)
            }
        }
    }

    /**
     * Method responsible for clearing the pin completely.
     */
    fun clearPin() {
        // Clearing the text fires the watcher; the loop below then resets every slot, filled or
        // not.
        pinInvisibleEditText.text?.clear()
        for (x in 0 until pinLength) {
            clearPin(x)
        }
        pinAction?.onPinCleared()
        if (isPinAnimated) {
            endPinAnimation()
            // Restarts the blink on the first slot, where input begins again.
            animatePin(pinContainer.getChildAt(0))
        }
    }

    /**
     * Method which adds X depending on the pin length empty pins to the view
     */
    private fun addPins() {
        for (x in 0 until pinLength) {
            // One PinItem per position, so the child index equals the pin position that fillPin,
            // clearPin and setHiddenState pass to getChildAt.
            val pin = PinItem(context)
            pin.setImageViewBackground(ContextCompat.getDrawable(pin.context, unfilledPinIcon))
            pinContainer.addView(pin)
        }
    }

    /**
     * Method to animate pin
     */
    private fun animatePin(view: View) {
        // Fades alpha from 0 to 1 over 500 ms and back, endlessly, giving a 1000 ms blink cycle.
        animator = ObjectAnimator.ofFloat(
            view,
            ALPHA_PROPERTY_NAME,
            ALPHA_START_VALUE,
            ALPHA_END_VALUE,
        )
        animator?.apply {
            duration = ANIMATION_DURATION
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    /**
     * Method to cancel/stop pin animation
     */
    private fun endPinAnimation() {
        // Only the animator currently referenced is stopped.
        animator?.end()
        animator?.cancel()
    }

    /**
     * Method responsible for clearing a specific pin
     *
     * @param index the index of the last created pin
     */
    private fun clearPin(index: Int) {
        // The index must be in 0 until pinLength; the cast holds because addPins adds only PinItem
        // children.
        val pinItem = pinContainer.getChildAt(index) as PinItem
        // In shown mode a visible character is flipped back to the icon side; otherwise the icon
        // is reset to the unfilled drawable.
        if (isPinHidden.not() && pinItem.isPinTextViewShown()) {
            pinItem.showPreviousPin()
        } else {
            pinItem.setImageViewBackground(
                ContextCompat.getDrawable(
                    context,
                    unfilledPinIcon,
                ),
            )
        }

        if (isPinAnimated) {
            endPinAnimation()
            // The slot just cleared is the next to be filled, so it becomes the blinking one.
            animatePin(pinItem)
        }
    }

    /**
     * Method responsible for filling a specific pin
     *
     * @param index the index of the last created pin
     * @param letter the new pin that should be added
     */
    private fun fillPin(index: Int, letter: CharSequence) {
        val pinItem = pinContainer.getChildAt(index) as PinItem
        // Shown mode writes the character and flips to the text side only if the icon is still
        // showing.
        if (isPinHidden.not()) {
            pinItem.setPinValue(letter, pinTextColor)
            if (pinItem.isPinTextViewShown().not()) {
                pinItem.showNextPin()
            }
        } else {
            pinItem.setImageViewBackground(ContextCompat.getDrawable(context, filledPinIcon))
        }
        if (isPinAnimated) {
            endPinAnimation()
        }

        // The next slot starts blinking. For the last index, e.g. 3 with pinLength 4, there is no
        // next slot and the animation simply stays ended.
        if (index < pinLength - 1) {
            val pinItem = pinContainer.getChildAt(index + 1) as PinItem
            // Animates the first child of the next PinItem, whereas clearPin animates the PinItem
            // itself.
            val delayTextView = pinItem.getChildAt(0) as ViewSwitcher
            if (isPinAnimated) {
                animatePin(delayTextView)
            }
        }
    }

    /**
     * Method which closes the keyboard once user has finished adding the pin
     */
    private fun closeKeyboard() {
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(pinInvisibleEditText.windowToken, 0)
        // Dropping focus also fires the focus listener set up in setupEditText.
        pinInvisibleEditText.clearFocus()
    }

    /**
     * Method that updates the view with a password like pin.
     *
     * @param hiddenState flag to enable/disable the password pin behaviour.
     */
    fun setHiddenState(hiddenState: Boolean) {
        isPinHidden = hiddenState
        // Only slots backed by characters already in the edit text are touched; with "12" and
        // pinLength 4, slots 0 and 1 change.
        val textLength = pinInvisibleEditText.text?.length ?: 0
        (0 until textLength).forEach { index ->
            val pinItem = pinContainer.getChildAt(index) as PinItem
            if (isPinHidden) {
                // Hidden mode: show the filled icon and flip back to the icon side if text is
                // showing.
                pinItem.setImageViewBackground(ContextCompat.getDrawable(context, filledPinIcon))
                if (pinItem.isPinTextViewShown()) {
                    pinItem.showPreviousPin()
                }
            } else {
                // Shown mode: reset the icon to unfilled, copy the character from the edit text
                // and flip to the text side.
                pinItem.setImageViewBackground(ContextCompat.getDrawable(context, unfilledPinIcon))
                pinItem.setPinValue(pinInvisibleEditText.text[index].toString(), pinTextColor)

                if (pinItem.isPinImageViewShown()) {
                    pinItem.showNextPin()
                }
            }
        }
    }

    /**
     * Method which configures the invisible edit text that receives the pin input
     */
    private fun setupEditText() {
        // LengthFilter caps the text at pinLength; AllCaps upper-cases letters before the watcher
        // sees them, so validCharacters is matched against upper-case text.
        pinInvisibleEditText.filters = arrayOf(
            InputFilter.LengthFilter(pinLength),
            InputFilter.AllCaps(),
        )

        pinInvisibleEditText.text?.clear()

        // Turns off the text selection toolbar, so nothing can be pasted through it.
        pinInvisibleEditText.customSelectionActionModeCallback = actionCallback
        pinInvisibleEditText.setOnFocusChangeListener { view, hasFocus ->
            view as EditText
            // Losing focus with a full pin reports it as filled, including the clearFocus in
            // closeKeyboard.
            if (hasFocus.not() && view.text.length == pinLength) {
                pinAction?.onPinFilled()
            }
            if (isPinAnimated) {
                if (hasFocus.not()) {
                    endPinAnimation()
                    if (view.text.length == pinLength) {
                        endPinAnimation()
                    }
                } else if (view.text.isEmpty()) {
                    // The blinking slot follows the text: empty starts at slot 0, a full pin keeps
                    // the last slot, and two characters out of four blink slot 2.
                    animatePin(pinContainer.getChildAt(0))
                } else if (view.text.length == pinLength) {
                    animatePin(pinContainer.getChildAt(view.text.length - 1))
                } else {
                    animatePin(pinContainer.getChildAt(view.text.length))
                }
            }
        }

        pinInvisibleEditText.inputType = pinType.inputType
        // Only characters in the validCharacters string resource are accepted from the keyboard.
        pinInvisibleEditText.keyListener = DigitsKeyListener.getInstance(
            pinInvisibleEditText.context.getString(
                pinType.validCharacters,
            ),
        )
        pinInvisibleEditText.background =
            ContextCompat.getDrawable(pinInvisibleEditText.context, R.drawable.sumup_pin_background)

        pinInvisibleEditText.addTextChangedListener(
            object : TextWatcher {

                override fun afterTextChanged(s: Editable?) = Unit

                // Snapshot of the text before each change, used to measure how many characters
                // arrived and to restore a rejected change.
                private var textLengthBefore = 0
                private var textResetManually = false
                private var textBeforeChange = ""

                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                    // While the rejected change is being reverted, setText fires the watcher
                    // again; this keeps the snapshot from being overwritten by that nested call.
                    if (textResetManually) return
                    textLengthBefore = charSequence?.length ?: 0
                    textBeforeChange = charSequence.toString()
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    charSequence?.let {
                        // A single deleted character: the new length is the index of the slot to
                        // clear, e.g. "123" to "12" clears slot 2.
                        if (before == 1 && count == 0) {
                            clearPin(charSequence.lastIndex + 1)
                            pinAction?.onPinCleared()
                            return
                        }
                        // The whole text was removed at once, as clearPin() does; the slots are
                        // reset there.
                        if (charSequence.isEmpty()) return
                        // Stops when the last character is not in validCharacters (unless the text
                        // is all whitespace), or when as many characters were replaced as
                        // inserted.
                        if ((charSequence.isBlank() || isValidInput(charSequence.last())).not() ||
                            before == count
                        ) {
                            return
                        }
                        // A jump of more than one character, as from a paste. From empty text the
                        // slots are filled from slot 0 without onPinEntered; otherwise the change
                        // is undone, so "12" becoming "1278" is restored to "12" with the cursor
                        // at 2.
                        if (abs(textLengthBefore - charSequence.length) > 1) {
                            if (textLengthBefore == 0) {
                                val adjustedCharSequence =
                                    if (charSequence.length > pinLength) {
                                        charSequence.subSequence(0, pinLength).toString()
                                    } else {
                                        charSequence.toString()
                                    }
                                for ((index, character) in adjustedCharSequence.withIndex()) {
                                    fillPin(index, character.toString())
                                }
                                return
                            } else {
                                textResetManually = true
                                pinInvisibleEditText.setText(textBeforeChange)
                                pinInvisibleEditText.setSelection(textLengthBefore)
                                textResetManually = false
                                return
                            }
                        }
                        // Reaching the full length fills the last slot, hides the keyboard (whose
                        // clearFocus reports onPinFilled through the focus listener) and then
                        // reports the entered pin.
                        if (charSequence.length == pinLength) {
                            fillPin(charSequence.lastIndex, charSequence.last().toString())
                            closeKeyboard()
                            pinAction?.onPinEntered(charSequence.toString())
                        } else {
                            // The text grew by one, so the new last slot is filled; otherwise it
                            // shrank by one and the slot at the new length is cleared.
                            if (textLengthBefore < charSequence.length) {
                                fillPin(
                                    charSequence.lastIndex,
                                    charSequence.last().toString(),
                                )
                            } else {
                                clearPin(charSequence.lastIndex + 1)
                                pinAction?.onPinCleared()
                            }
                        }
                    }
                }
            },
        )
    }

    /**
     * A null character is invalid; otherwise it must appear in the pin type's validCharacters
     * string.
     */
    private fun isValidInput(character: Char?): Boolean {
        return character?.let {
            context.getString(pinType.validCharacters).contains(it)
        } ?: false
    }

    /**
     * True for an empty string, and Char.isDigit accepts any Unicode digit, not only 0 to 9.
     */
    private fun isNumeric(pin: String) = pin.all { it.isDigit() }

    /**
     * This class is responsible for switching the current pin to the previous/next one
     */
    private inner class PinItem(context: Context) : ViewSwitcher(context) {

        /**
         * Resolved lazily, after the inflate call in init has added the item layout.
         */
        private val pinTextView: TextView by lazy { findViewById(R.id.pin_text_view) }
        private val pinImageView: ImageView by lazy { findViewById(R.id.pin_image_view) }
        private val pinItemSwitcher: ViewSwitcher by lazy { findViewById(R.id.pin_item_switcher) }

        init {
            inflate(context, R.layout.sumup_pin_item, this)
        }

        fun isPinTextViewShown(): Boolean {
            // isShown also needs every ancestor to be visible and attached to a window, so it
            // reports false while the whole SumUpPin is hidden.
            return pinTextView.isShown
        }

        fun setPinValue(char: CharSequence, color: Int) {
            pinTextView.text = char
            pinTextView.setTextColor(color)
        }

        fun showNextPin() {
            pinItemSwitcher.showNext()
        }

        fun showPreviousPin() {
            pinItemSwitcher.showPrevious()
        }

        fun isPinImageViewShown(): Boolean {
            return pinImageView.isShown
        }

        fun setImageViewBackground(icon: Drawable?) {
            // Sets the background, not the image source, of the icon view.
            pinImageView.background = icon
        }
    }

    /**
     * Custom action mode callback for the pin input.
     */
    private inner class ActionCallback : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            // Returning false cancels the action mode, so no copy, cut or paste menu appears.
            return false
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            return false
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            // empty implementation
        }
    }

    companion object {
        private const val DEFAULT_PIN_LENGTH = 4

        /**
         * Length of one fade direction; a full blink takes twice as long.
         */
        private const val ANIMATION_DURATION = 500L

        private const val ALPHA_PROPERTY_NAME = "alpha"
        private const val ALPHA_START_VALUE = 0.0f
        private const val ALPHA_END_VALUE = 1.0f

        /**
         * Ordinal used as the default for the integer sumupPinType attribute.
         */
        private val DEFAULT_PIN_TYPE = PinType.ONLY_DIGITS.ordinal
    }
}
