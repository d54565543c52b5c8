/*
 * A ConstraintLayout compound view that wraps a TextInputLayout and its TextInputEditText and
 * configures both from XML attributes. Construction reads the styled attributes into fields,
 * inflates the small or regular layout, finds the two children and then applies the fields to
 * them. A private State value records the current styling (error, success, default or disabled),
 * and the state setters restyle the border, hint, helper text and icon tints before updating it.
 * Optional text watchers and touch listeners add a clear button, a password visibility toggle, or
 * a sandbox mode in which typed words switch the state. Saved state keeps the text, the error text
 * and the state name, and child views do not save their own state.
 */
package com.zalsavel.ui.components

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zalsavel.ui.extentions.disableCopyPaste
import com.torlatro.internallibgenerator.R

/**
 * Every constructor overload made by JvmOverloads ends in the same init block, so the attributes
 * are read once for each instance.
 */
@Deprecated("This component is deprecated, please migrate to OttoTextField")
class TextFieldComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Both children are assigned in init after inflation. The public getters editTextView and
     * textInputLayoutView return them as they are, so callers can change them without going
     * through the State tracking.
     */
    private val textInputLayout: TextInputLayout
    private val textInputEditText: TextInputEditText

    /**
     * These hold the XML values, which initChildViews applies once. The public setters later
     * change the views but leave these fields as they were.
     */
    private var hintText: String? = null
    private var helperText: String? = null
    private var textValue: String? = null
    /**
     * Records the last styling applied. The clear-button watcher, the sandbox watcher and the
     * guard in setDisabledState all read it, and onSaveInstanceState saves its name.
     */
    private var state = State.DEFAULT
    private var sensitiveData = false
    private var sandboxMode = false
    private var isSmall = false
    private var enableClearButton = false
    /**
     * Public so callers can set it before they call setDisabledState. onRestoreInstanceState also
     * sets it to true when the saved state is DISABLED.
     */
    var disabled = false
    private var requestFocus = false
    /**
     * Icon resource ids from XML, where 0 means no icon, because the icon setters skip any id that
     * is not above 0. Every state change reapplies these ids with a new tint.
     */
    private var leftIconResId = 0
    private var rightIconResId = 0
    private var leftIcon: Drawable? = null
    private var rightIcon: Drawable? = null
    private var leftIconDescription: String? = null
    private var rightIconDescription: String? = null
    private var tfcContentDescription: String? = null
    /**
     * The raw input type integer from XML, defaulting to 0. It is set on the edit text as it is,
     * and it is compared with 129 to decide whether to attach the visibility toggle.
     */
    private var inputType = 0
    /**
     * lateinit because init both obtains it and recycles it once the reads are done. No method may
     * read it after init.
     */
    private lateinit var attributes: TypedArray

    val editTextView: TextInputEditText
        get() = textInputEditText

    val textInputLayoutView: TextInputLayout
        get() = textInputLayout

    /**
     * Each constant carries a lowercase label returned by getState. Saving and restoring use the
     * enum name and valueOf, not this label.
     */
    private enum class State constructor(private val state: String) {
        ERROR("error"),
        SUCCESS("success"),
        DEFAULT("default"),
        DISABLED("disabled");

        fun getState(): String {
            return state
        }
    }

    /**
     * The order matters. isSmall must be read before inflateViews picks a layout, the children
     * must be found before initChildViews uses them, and the TypedArray is recycled only after
     * every read.
     */
    init {
        // The default style supplies values for any attribute that neither the XML nor the theme
        // attribute sets.
        attributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.OttoTextField,
            defStyleAttr,
            R.style.TextFieldComponent_Otto
        )
        initAttributes()
        inflateViews(context)
        textInputLayout = findViewById(R.id.text_field_layout)
        textInputEditText = findViewById(R.id.text_field_edit_text)
        initChildViews(context)
        attributes.recycle()
    }

    /**
     * The layout is inflated with this view as its parent, so the two children become its
     * descendants and findViewById can reach them. The two branches cover both values of isSmall.
     */
    private fun inflateViews(context: Context) {
        when {
            isSmall -> {
                inflate(context, R.layout.text_field_small, this)
            }
            !isSmall -> {
                inflate(context, R.layout.text_field, this)
            }
        }
    }

    /**
     * Each read falls back to false, 0 or null when the attribute is absent. A resource id of 0
     * later means no icon.
     */
    private fun initAttributes() {
        sensitiveData =
            attributes.getBoolean(R.styleable.OttoTextField_tfc_sensitiveData, false)
        sandboxMode = attributes.getBoolean(R.styleable.OttoTextField_tfc_sandbox, false)
        isSmall = attributes.getBoolean(R.styleable.OttoTextField_tfc_useSmall, false)
        enableClearButton =
            attributes.getBoolean(R.styleable.OttoTextField_tfc_enableClearButton, false)
        disabled = attributes.getBoolean(R.styleable.OttoTextField_tfc_disabled, false)
        requestFocus = attributes.getBoolean(R.styleable.OttoTextField_tfc_requestFocus, false)
        leftIconResId = attributes.getResourceId(R.styleable.OttoTextField_tfc_leftIcon, 0)
        rightIconResId = attributes.getResourceId(R.styleable.OttoTextField_tfc_rightIcon, 0)
        leftIconDescription = attributes.getString(R.styleable.OttoTextField_tfc_leftIcon_description)
        rightIconDescription = attributes.getString(R.styleable.OttoTextField_tfc_rightIcon_description)
        tfcContentDescription = attributes.getString(R.styleable.OttoTextField_tfc_contentDescription)
        helperText = attributes.getString(R.styleable.OttoTextField_tfc_helperText)
        textValue = attributes.getString(R.styleable.OttoTextField_tfc_textValue)
        inputType = attributes.getInt(R.styleable.OttoTextField_tfc_inputType, 0)
        hintText = attributes.getString(R.styleable.OttoTextField_tfc_label)
    }

    private fun initChildViews(context: Context) {
        // isInEditMode skips loading the font while the layout editor draws a preview.
        if (!isInEditMode) {
            textInputLayout.typeface = ResourcesCompat.getFont(context, R.font.zen_screen)
        }
        textInputLayout.hint = hintText
        textInputLayout.setHintTextAppearance(R.style.OttoTextField_Hint)
        textInputEditText.inputType = inputType

        // setup icons
        setLeftIconWithTint(leftIconResId, ContextCompat.getColor(context, R.color.iconDefault))
        setRightIconWithTint(rightIconResId, ContextCompat.getColor(context, R.color.iconDefault))
        // The clear button and the password toggle each install a touch listener on the same edit
        // text. setOnTouchListener keeps only the last one, so when both are configured the
        // toggle's handler is the one used.
        if (enableClearButton) {
            setClearTextFieldButton(textInputEditText)
        }

        // Attach extra features if the view has an input type of password
        if (inputType == 129) {
            setPasswordVisbilityToggle(textInputEditText)
        }
        if (sensitiveData) {
            textInputEditText.disableCopyPaste()
        }
        if (sandboxMode) {
            setSandboxTextListener(textInputEditText)
        }
        if (requestFocus) {
            textInputEditText.requestFocus()
        }
        // These calls run after the watchers are attached, so the initial XML text passes through
        // them. For example, in sandbox mode an initial value containing "error" already puts the
        // field in the error state.
        setHelperText(helperText)
        setTextValue(textValue)
        setTextFieldContentDescription(tfcContentDescription)
        // Runs last so the disabled tint replaces the default icon tint set above. It does nothing
        // unless disabled is true.
        setDisabledState()
    }

    /**
     * Replaces the layout's accessibility delegate. With a null or empty description, the delegate
     * falls back to the typed text.
     */
    fun setTextFieldContentDescription(description: String?) {
        textInputLayout.setTextInputAccessibilityDelegate(
            CustomTextInputLayoutAccessibilityDelegate(
                textInputLayout,
                description
            )
        )
    }

    fun setTextValue(text: String?) {
        textInputEditText.setText(text)
    }

    /**
     * Null or blank helper text is ignored rather than clearing the current helper. Turning helper
     * text on makes the layout create its helper view, which is then found by its library id and
     * given a top padding of one grid unit.
     */
    fun setHelperText(helperText: CharSequence?) {
        if (!helperText.isNullOrBlank()) {
            textInputLayout.isHelperTextEnabled = true
            textInputLayout.helperText = helperText
            val helperTextView: AppCompatTextView =
                findViewById(R.id.textinput_helper_text)
            helperTextView.setPadding(
                0,
                resources.getDimension(R.dimen.grid_1x).toInt(),
                0,
                0
            )
        }
    }

    /**
     * Null or blank hints are ignored, so this method cannot clear a hint. The hint text
     * appearance is reapplied with each new hint.
     */
    fun setHintText(hint: CharSequence?) {
        if (!hint.isNullOrBlank()) {
            textInputLayout.hint = hint
            textInputLayout.setHintTextAppearance(R.style.OttoTextField_Hint)
        }
    }

    /**
     * The state check makes repeat calls do nothing. For example, after resetState sets DEFAULT, a
     * second call applies the disabled styling again. The method turns off focus in touch mode,
     * clicks, long clicks and enabled on the edit text, and retints both icons with the disabled
     * colour.
     */
    fun setDisabledState() {
        if (disabled && state != State.DISABLED) {
            textInputEditText.isFocusableInTouchMode = false
            textInputEditText.isClickable = false
            textInputEditText.isLongClickable = false
            textInputEditText.isEnabled = false
            textInputLayout.setBoxBackgroundColor(
                ContextCompat.getColor(context, R.color.actionSecondaryBackgroundDisabledV2)
            )
            textInputLayout.setBoxStrokeColor(ContextCompat.getColor(context, R.color.textfield_border_selector))
            setRightIconWithTint(rightIconResId, ContextCompat.getColor(context, R.color.iconDisabled))
            setLeftIconWithTint(leftIconResId, ContextCompat.getColor(context, R.color.iconDisabled))
            state = State.DISABLED
        }
    }

    /**
     * Resolves the string resource and passes it on. An empty string leaves the state unchanged.
     */
    fun setErrorState(@StringRes textRes: Int) {
        if (!context.getString(textRes).isNullOrEmpty()) {
            setErrorState(context.getString(textRes))
        }
    }

    /**
     * Null or empty text is ignored, so this cannot clear an error; resetState does that. Both
     * entries in the state lists, activated and not activated, map to the same colour, so the
     * stroke and the error text keep the error colour either way. Only the left icon is retinted
     * here.
     */
    fun setErrorState(text: String?) {
        if (!text.isNullOrEmpty()) {
            var states = arrayOf(
                intArrayOf(android.R.attr.state_activated),
                intArrayOf(-android.R.attr.state_activated)
            )
            var colors = intArrayOf(
                ContextCompat.getColor(context, R.color.borderError),
                ContextCompat.getColor(context, R.color.borderError)
            )
            var fontColors = intArrayOf(
                ContextCompat.getColor(context, R.color.textError),
                ContextCompat.getColor(context, R.color.textError)
            )
            textInputLayout.setBoxStrokeErrorColor(ColorStateList(states, colors))
            textInputLayout.setErrorTextColor(ColorStateList(states, fontColors))
            textInputLayout.error = text
            textInputLayout.errorIconDrawable =
                VectorDrawableCompat.create(
                    resources,
                    R.drawable.otto_icon_circles_warning_s,
                    context.theme
                )
            setLeftIconWithTint(leftIconResId, ContextCompat.getColor(context, R.color.iconErrorSmall))

            // Setting the error makes the layout show its error view, which is found by its
            // library id and given the same top padding as the helper text.
            val errorTextView: AppCompatTextView? =
                findViewById(R.id.textinput_error)
            errorTextView?.setPadding(
                0,
                resources.getDimension(R.dimen.grid_1x).toInt(),
                0,
                0
            )
            state = State.ERROR
        }
    }

    /**
     * Unlike the error setter, this applies without any condition. It swaps the end icon for a
     * tick, which hides any custom right icon until resetState sets rightIconResId again.
     */
    fun setSuccessState() {
        textInputLayout.setBoxStrokeColor(ContextCompat.getColor(context, R.color.borderSuccess))
        textInputLayout.setHintTextAppearance(R.style.OttoTextField_Hint_Success)
        textInputLayout.setHelperTextTextAppearance(R.style.OttoTextField_Helper_Success)
        setRightIconWithTint(
            R.drawable.otto_icon_circles_circle_tick_s,
            ContextCompat.getColor(context, R.color.iconSuccessSmall)
        )
        setLeftIconWithTint(leftIconResId, ContextCompat.getColor(context, R.color.iconSuccessSmall))
        state = State.SUCCESS
    }

    /**
     * Returns the styling to defaults and turns off error display. It leaves alone the edit text
     * flags that setDisabledState changed.
     */
    fun resetState() {
        textInputLayout.setBoxStrokeColor(ContextCompat.getColor(context, R.color.borderFormFocus))
        textInputLayout.setHintTextAppearance(R.style.OttoTextField_Hint)
        textInputLayout.setHelperTextTextAppearance(R.style.OttoTextField_Helper)
        textInputLayout.isErrorEnabled = false
        setRightIconWithTint(rightIconResId, ContextCompat.getColor(context, R.color.iconDefault))
        setLeftIconWithTint(leftIconResId, ContextCompat.getColor(context, R.color.iconDefault))
        state = State.DEFAULT
    }

    /**
     * Called only by onRestoreInstanceState to reapply a saved state. ERROR needs the saved error
     * text, because a null or empty text leaves the state unchanged.
     */
    private fun setState(state: State, errorValue: String? = null) {
        when (state) {
            State.ERROR -> setErrorState(errorValue)
            State.SUCCESS -> setSuccessState()
            State.DEFAULT -> resetState()
            State.DISABLED -> setDisabledState()
        }
    }

    /**
     * Ids of 0 or less are ignored, so the current end icon stays. The vector is wrapped and
     * mutated so its tint does not reach other users of the same resource. Setting the custom end
     * icon mode replaces any other end icon mode on the layout.
     */
    fun setRightIconWithTint(icon: Int, color: Int) {
        if (icon > 0) {
            val drawable =
                VectorDrawableCompat.create(context.resources, icon, context.theme)!!
            val tempDrawable = DrawableCompat.wrap(drawable).mutate()
            val states = arrayOf(
                intArrayOf(android.R.attr.state_activated),
                intArrayOf(-android.R.attr.state_activated)
            )
            val colors = intArrayOf(color, color)
            textInputLayout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM)
            textInputLayout.setEndIconDrawable(tempDrawable)
            textInputLayout.setEndIconTintList(ColorStateList(states, colors))
            textInputLayout.setEndIconContentDescription(rightIconDescription)
            rightIcon = tempDrawable
            DrawableCompat.setTint(tempDrawable, color)
        }
    }

    /**
     * Works like setRightIconWithTint but for the start icon, and it sets no icon mode.
     */
    fun setLeftIconWithTint(icon: Int, color: Int) {
        if (icon > 0) {
            val drawable =
                VectorDrawableCompat.create(context.resources, icon, context.theme)!!
            val tempDrawable = DrawableCompat.wrap(drawable).mutate()
            val states = arrayOf(
                intArrayOf(android.R.attr.state_activated),
                intArrayOf(-android.R.attr.state_activated)
            )
            val colors = intArrayOf(color, color)
            textInputLayout.setStartIconDrawable(tempDrawable)
            textInputLayout.setStartIconTintList(ColorStateList(states, colors))
            textInputLayout.startIconContentDescription = leftIconDescription
            leftIcon = tempDrawable
            DrawableCompat.setTint(tempDrawable, color)
        }
    }

    /**
     * Typed text drives the state. Text containing "success" takes priority over "error", so
     * "error success" gives the success state. Any other non-empty text resets only from ERROR or
     * SUCCESS, so such text does not reset a disabled field. Empty text changes nothing.
     */
    private fun setSandboxTextListener(editText: TextInputEditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s?.isNotEmpty()!!) {
                    when {
                        s.contains("success") -> {
                            setSuccessState()
                        }
                        s.contains("error") -> {
                            setErrorState(R.string.text_field_error_text)
                        }
                        state == State.ERROR || state == State.SUCCESS -> {
                            resetState()
                        }
                        else -> {
                        }
                    }
                }
            }
        })
    }

    /**
     * While the text is non-empty and the state is DEFAULT, the end icon is a cross. Otherwise the
     * end icon is removed when there is no custom right icon and the state is not SUCCESS; if
     * neither holds, the custom right icon is set again. For example, in SUCCESS with
     * rightIconResId 0, setRightIconWithTint gets 0 and skips, so the tick stays.
     */
    private fun setClearTextFieldButton(editText: TextInputEditText) {
        val component = this
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s?.isNotEmpty()!! && component.state == State.DEFAULT) {
                    setRightIconWithTint(
                        R.drawable.otto_icon_circles_circle_cross_s,
                        ContextCompat.getColor(editText.context, R.color.iconDefault)
                    )
                } else if (rightIconResId == 0 && component.state != State.SUCCESS) {
                    textInputLayout.setEndIconMode(TextInputLayout.END_ICON_NONE)
                } else {
                    setRightIconWithTint(
                        rightIconResId,
                        ContextCompat.getColor(editText.context, R.color.iconDefault)
                    )
                }
            }
        })
        // A release inside the right compound padding counts as a tap on the end icon. Clearing
        // the text triggers the watcher above, and then the optional listener is notified.
        // Returning true consumes the event, while other touches return false so normal editing
        // continues.
        editText.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (event.x >= (editText.width - editText.compoundPaddingRight)) {
                    // Tap on the end icon clears the field
                    editText.requestFocus()
                    editText.setText("")
                    // Execute custom listener if one has been added
                    if (component.textFieldClearClickedListener != null) {
                        component.textFieldClearClickedListener?.onClearTextFieldClicked()
                    }
                    return@setOnTouchListener true
                }
            }
            return@setOnTouchListener false
        }
        // The state is not checked here. On focus, empty text shows the custom right icon and
        // non-empty text shows the cross; on blur, the custom right icon comes back. With
        // rightIconResId 0 those calls skip, and the previous end icon stays.
        editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && component.textInputEditText.text.isNullOrEmpty()) {
                component.setRightIconWithTint(
                    rightIconResId,
                    ContextCompat.getColor(editText.context, R.color.iconDefault)
                )
            } else {
                when {
                    hasFocus -> {
                        component.setRightIconWithTint(
                            R.drawable.otto_icon_circles_circle_cross_s,
                            ContextCompat.getColor(editText.context, R.color.iconDefault)
                        )
                    }
                    else -> {
                        component.setRightIconWithTint(
                            rightIconResId,
                            ContextCompat.getColor(editText.context, R.color.iconDefault)
                        )
                    }
                }
            }
        }
    }

    private fun setPasswordVisbilityToggle(editText: TextInputEditText) {
        // Visibility is tracked per field in this captured local and starts hidden. Each tap flips
        // it between the hidden and visible password input types and swaps the show and hide icons.
        var isPasswordShown = false
        // The typeface is read before each input type change below and set again after it, so both
        // password modes keep the same font.
        if (!editText.isInEditMode) {
            editText.typeface = ResourcesCompat.getFont(editText.context, R.font.zen_screen)
        }
        val component = this
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // The show icon appears once the text is non-empty while the password is hidden.
            // Emptying the text does not change the icon here.
            override fun afterTextChanged(s: Editable?) {
                if (!s.isNullOrEmpty() && !isPasswordShown) {
                    setRightIconWithTint(
                        R.drawable.otto_icon_symbols_show_s,
                        ContextCompat.getColor(editText.context, R.color.iconDefault)
                    )
                }
            }
        })
        // Uses the same end-icon hit test as the clear button. Because setOnTouchListener keeps
        // one listener, this replaces the clear button's handler when both are set.
        editText.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (event.x >= (editText.width - editText.compoundPaddingRight)) {
                    // Tap on the end icon toggles password visibility
                    editText.requestFocus()
                    val typeface = editText.typeface
                    if (isPasswordShown) {
                        editText.inputType = 129
                        editText.typeface = typeface
                        component.setRightIconWithTint(
                            R.drawable.otto_icon_symbols_show_s,
                            ContextCompat.getColor(editText.context, R.color.iconDefault)
                        )
                        isPasswordShown = false
                    } else {
                        editText.inputType =
                            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        editText.typeface = typeface
                        component.setRightIconWithTint(
                            R.drawable.otto_icon_symbols_hide_s,
                            ContextCompat.getColor(editText.context, R.color.iconDefault)
                        )
                        isPasswordShown = true
                    }
                    return@setOnTouchListener true
                }
            }
            return@setOnTouchListener false
        }
    }

    /**
     * Child views do not save or restore their own state through the normal dispatch. Only this
     * view's onSaveInstanceState and onRestoreInstanceState run, so the text returns through the
     * bundle. Several instances whose children share ids therefore do not overwrite each other.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    /**
     * Bundles the superclass state with the text, the error as a string and the state name.
     * Restoring reads the same four keys.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val bundle = Bundle()
        bundle.putParcelable(PARAM_SUPER_STATE, super.onSaveInstanceState())
        bundle.putString(PARAM_TEXT_VALUE, getText())
        bundle.putString(PARAM_ERROR_TEXT_VALUE, textInputLayoutView.error.toString())
        bundle.putString(PARAM_STATE, state.name)
        return bundle
    }

    /**
     * The text is restored before the state, so any watchers react first and the saved state is
     * then applied over their result. For example, a saved ERROR with the text "Required" calls
     * setErrorState("Required"). A saved DISABLED sets disabled first so the guard in
     * setDisabledState passes.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            val bundle = state
            setTextValue(bundle.getString(PARAM_TEXT_VALUE))
            val stateVal = bundle.getString(PARAM_STATE)
            if (stateVal != null) {
                if (State.valueOf(stateVal) == State.DISABLED) {
                    disabled = true
                }
                setState(State.valueOf(stateVal), bundle.getString(PARAM_ERROR_TEXT_VALUE))
            }
            super.onRestoreInstanceState(bundle.getParcelable(PARAM_SUPER_STATE))
            return
        }
        super.onRestoreInstanceState(state)
    }

    /**
     * Reads through editTextView and returns the current text as a String.
     */
    fun getText(): String {
        return editTextView.text.toString()
    }

    /**
     * Called after a tap on the clear button empties the field. Only one listener is held at a
     * time.
     */
    interface TextFieldClearClickedListener {
        fun onClearTextFieldClicked()
    }

    var textFieldClearClickedListener: TextFieldClearClickedListener? = null

    /**
     * Builds the accessibility node from the layout's text, hint and error. A non-empty content
     * description is announced in place of the typed text. For example, with no description, empty
     * text and the hint "Name", the node text is "Name" and it is marked as showing hint text. Any
     * error text also marks the content as invalid.
     */
    private class CustomTextInputLayoutAccessibilityDelegate(
        private val layout: TextInputLayout,
        private val contentDescription: String?
    ) : TextInputLayout.AccessibilityDelegate(layout) {

        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfoCompat
        ) {
            // The super call fills in the defaults first, and the fields set below override them.
            super.onInitializeAccessibilityNodeInfo(host, info)
            var editText = layout.editText
            // Use the content description as the text when present
            var text: CharSequence? = if (this.contentDescription.isNullOrEmpty()) {
                editText?.text
            } else {
                this.contentDescription
            }
            val hintText = layout.hint
            val errorText = layout.error
            val showingText = !TextUtils.isEmpty(text)
            val hasHint = !TextUtils.isEmpty(hintText)
            val showingError = !TextUtils.isEmpty(errorText)
            if (showingText) {
                info.text = text
            } else if (hasHint) {
                info.text = hintText
            }
            if (hasHint) {
                info.hintText = hintText
                info.isShowingHintText = !showingText && hasHint
            }
            if (showingError) {
                info.error = errorText
                info.isContentInvalid = true
            }
        }
    }

    /**
     * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState. Renaming one stops
     * bundles saved under the old key from being read back.
     */
    companion object {
        private const val PARAM_TEXT_VALUE = "textValue"
        private const val PARAM_ERROR_TEXT_VALUE = "errorTextValue"
        private const val PARAM_SUPER_STATE = "superState"
        private const val PARAM_STATE = "state"
    }
}
