/*
 * A form field built on ConstraintLayout that wraps a Material TextInputLayout and its
 * TextInputEditText, and draws its borders, colours and icons from one state value: DEFAULT,
 * SUCCESS, ERROR or DISABLED. On construction it reads styled attributes, inflates a small or
 * regular layout, then pushes each attribute through the public setters. The state setters, the
 * text watchers and the focus listeners all pass through setRightIconWithTint, setRightIcon and
 * setRightIconForErrorState to pick the right-hand icon. Password fields put a show/hide toggle in
 * that slot, and the clear option puts a cross there while the field is focused and holds text.
 * The view saves and restores its own text, error and state in a Bundle, and keeps its child views
 * out of that.
 */
package com.zalsavel.ui.components.textfield

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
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
import com.zalsavel.ui.extentions.enableCopyPaste
import com.torlatro.internallibgenerator.R

/**
 * Composite text field. Callers change its look through setDefaultState, setSuccessState,
 * setErrorState and setDisabledState rather than by styling the inner layout directly.
 */
@Suppress("TooManyFunctions")
class OttoTextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in initAttributes before any other init step runs. rightIconResId is written back
     * by the public setRightIconWithTint, so later state changes redraw the last icon a caller
     * set.
     */
    private lateinit var componentAttributes: OttoTextFieldAttributes
    /**
     * Overwritten in initUI by the attribute value. Every icon and colour branch below reads it,
     * so it must be set before the helpers that depend on it are called.
     */
    private var state: OttoTextFieldState = OttoTextFieldState.DEFAULT
    /**
     * False means the password is masked. Only togglePasswordVisibility flips it, and both
     * setPasswordVisibilityIcon and the error-state icon logic read it.
     */
    private var isPasswordVisible: Boolean = false
    /**
     * Only a request flag; nothing in the UI changes until setDisabledState runs and sees it set.
     */
    private var disabled: Boolean = false
    /**
     * The four descriptions below are cached because they are applied again each time the end or
     * error icon is swapped, not only when they are first set.
     */
    private var rightIconDescription: String? = null
    private var clearIconDescription: String? = null
    private var showPasswordIconDescription: String? = null
    private var hidePasswordIconDescription: String? = null

    /**
     * The order is required: the attributes pick the layout, and the views must be inflated before
     * initUI looks them up by id.
     */
    init {
        initAttributes(attrs)
        inflateViews(context)
        initUI()
    }

    private fun initAttributes(attrs: AttributeSet?) {
        // When attrs give no value, R.style.OttoTextField supplies the defaults; the resulting
        // TypedArray is handed to OttoTextFieldAttributes to read.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.OttoTextField, 0, R.style.OttoTextField)
        componentAttributes = OttoTextFieldAttributes(attributes)
    }

    private fun inflateViews(context: Context) {
        // Both layouts must contain text_field_layout and text_field_edit_text, because the
        // getters below look those ids up with non-null types.
        when {
            componentAttributes.isSmall -> inflate(
                context,
                R.layout.component_text_field_small,
                this
            )
            !componentAttributes.isSmall -> inflate(context, R.layout.component_text_field, this)
        }
    }

    /**
     * Returns the stored flag, which can be true before setDisabledState has applied the disabled
     * look.
     */
    fun getDisabled(): Boolean {
        return disabled
    }

    /**
     * Stores the flag only; call setDisabledState afterwards to apply it.
     */
    fun setDisabled(isDisabled: Boolean) {
        disabled = isDisabled
    }

    /**
     * Looked up with findViewById on every access instead of being cached.
     */
    val textInputLayout: TextInputLayout
        get() = findViewById(R.id.text_field_layout)

    val textInputEditText: TextInputEditText
        get() = findViewById(R.id.text_field_edit_text)

    private fun initUI() {
        // Font loading is skipped in the layout editor preview, where isInEditMode is true.
        if (!isInEditMode) {
            val regularZen = ResourcesCompat.getFont(context, R.font.zen_regular)
            textInputLayout.typeface = regularZen
        }

        // Inside run, this is the attributes object, so the explicit this. prefixes read its
        // values instead of the view's members with the same names. The description setters run
        // before the icon setters because setRightIcon copies rightIconDescription onto the end
        // icon.
        componentAttributes.run {
            state = this.textFieldState
            setLeftIconContentDescription(leftIconDescription)
            setRightIconContentDescription(rightIconDescription)
            setClearIconContentDescription(clearIconDescription)
            setShowPasswordIconContentDescription(showPasswordIconDescription)
            setHidePasswordIconContentDescription(hidePasswordIconDescription)
            setTextFieldContentDescription(this.tfcContentDescription)
            setDisableCopyPaste(sensitiveData)
            setSandboxMode(sandboxMode)
            setInputType(inputType)
            setHintText(hintText)
            setEnableClearButton(enableClearButton)
            setTfcDisabled(this.disabled)
            setRequestFocus(requestFocus)
            // The left icon starts with the default tint; the state setters recolour it later.
            setLeftIconWithTint(
                leftIconResId,
                ContextCompat.getColor(context, R.color.iconDefault)
            )
            // This calls the public overload, so the attribute's own right icon id is written back
            // into componentAttributes unchanged.
            setRightIconWithTint(
                rightIconResId,
                ContextCompat.getColor(context, R.color.iconDefault)
            )
            setHelperText(helperText)
            setTextValue(this.textValue)
            setPlaceHolderText(placeHolderText)
        }

        // Runs last so the disabled colours and flags override the icons and tints applied above.
        this.setDisabledState()
    }

    val editTextView: TextInputEditText
        get() = textInputEditText

    val textInputLayoutView: TextInputLayout
        get() = textInputLayout

    /**
     * A String copy of the current content, read fresh from the edit text on each access.
     */
    val text: String
        get() = textEditable.toString()

    val textEditable: Editable?
        get() = textInputEditText.text

    /**
     * setText fires every attached TextWatcher, so the clear-button and sandbox watchers react to
     * programmatic text as well.
     */
    fun setTextValue(textValue: String?) {
        textInputEditText.setText(textValue)
        setCursorToEndOfText()
    }

    fun setHelperText(helperText: CharSequence?) {
        // Null or blank input returns without change, so it cannot clear helper text that is
        // already shown.
        if (helperText != null && helperText.isNotBlank()) {
            textInputLayout.apply {
                isHelperTextEnabled = true
                this.helperText = helperText
                // textinput_helper_text is the helper view inside the Material layout; it is
                // padded at the top by grid_1x to separate it from the box.
                findViewById<AppCompatTextView>(R.id.textinput_helper_text)?.apply {
                    setPadding(0, resources.getDimension(R.dimen.grid_1x).toInt(), 0, 0)
                }
            }
        }
    }

    fun setPlaceHolderText(placeHolderText: String?) {
        textInputLayout.placeholderText = placeHolderText
    }

    /**
     * For sensitive data the copy and paste actions are turned off through the ui extension
     * functions; false turns them back on.
     */
    fun setDisableCopyPaste(sensitiveData: Boolean) {
        if (sensitiveData) {
            textInputEditText.disableCopyPaste()
        } else {
            textInputEditText.enableCopyPaste()
        }
    }

    /**
     * Each call with true attaches one more watcher, and false does not remove one that is already
     * there.
     */
    fun setSandboxMode(sandboxMode: Boolean) {
        if (sandboxMode) {
            setSandboxTextListener(textInputEditText)
        }
    }

    fun setInputType(inputType: Int) {
        textInputEditText.inputType = inputType
    }

    /**
     * The hint text appearance is set again with every hint so the hint keeps the default style;
     * resetState does the same.
     */
    fun setHintText(hintText: String?) {
        textInputLayout.run {
            this.hint = hintText
            setHintTextAppearance(R.style.OttoTextField_Hint)
        }
    }

    /**
     * As with sandbox mode, each true call adds another watcher, and false leaves existing ones in
     * place.
     */
    fun setEnableClearButton(enableClearButton: Boolean) {
        if (enableClearButton) {
            setClearTextFieldButton(textInputEditText)
        }
    }

    /**
     * Does the same as setDisabled: it only stores the flag.
     */
    fun setTfcDisabled(tfcDisabled: Boolean) {
        disabled = tfcDisabled
    }

    fun setRequestFocus(requestFocus: Boolean) {
        if (requestFocus) textInputEditText.requestFocus()
    }

    /**
     * An id of 0 or below means no icon. In that case the method returns and leaves any current
     * start icon in place.
     */
    fun setLeftIconWithTint(drawable: Int, tintColor: Int) {
        if (drawable > 0) {
            // mutate gives this field its own drawable state, so the tint below does not spread to
            // other users of the same vector resource.
            val tempDrawable =
                DrawableCompat.wrap(
                    VectorDrawableCompat.create(
                        context.resources,
                        drawable,
                        context.theme
                    )!!
                ).mutate()

            // Activated and non-activated states map to the same colour, so in practice the list
            // is one fixed tint.
            val states = arrayOf(
                intArrayOf(android.R.attr.state_activated),
                intArrayOf(-android.R.attr.state_activated)
            )

            val colors = intArrayOf(tintColor, tintColor)

            textInputLayout.startIconDrawable = tempDrawable
            textInputLayout.setStartIconTintList(ColorStateList(states, colors))
        }
    }

    /**
     * Exact match only: the attribute must equal TYPE_CLASS_TEXT or TYPE_TEXT_VARIATION_PASSWORD.
     * For such fields the passed drawable and tint are ignored and the eye toggle is drawn
     * instead.
     */
    @Suppress("LongMethod")
    private fun setRightIconWithTint(
        drawable: Int,
        tintColor: Int,
        shouldOverrideDefaultIcon: Boolean
    ) {
        if (componentAttributes.inputType == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            setPasswordVisibilityIcon()
        } else {
            // The public path stores the drawable as the new default right icon. The clear-icon
            // path passes false so the cross never becomes that default.
            if (shouldOverrideDefaultIcon) {
                componentAttributes.rightIconResId = drawable
            }
            // ERROR draws in the Material error-icon slot instead of the end icon, so it has its
            // own helper.
            when (state) {
                OttoTextFieldState.DEFAULT,
                OttoTextFieldState.SUCCESS,
                OttoTextFieldState.DISABLED -> setRightIcon(drawable, tintColor)
                OttoTextFieldState.ERROR -> setRightIconForErrorState(drawable, tintColor)
                else -> {
                    // Do nothing
                }
            }
        }
    }

    /**
     * Public entry point, always treated as overriding the stored right icon.
     */
    fun setRightIconWithTint(drawable: Int, tintColor: Int) {
        setRightIconWithTint(drawable, tintColor, true)
    }

    /**
     * Shows the cross with the default tint without replacing the stored right icon.
     */
    private fun setRightIconWithClearIcon() {
        val drawable = R.drawable.otto_icon_circles_circle_cross_s
        val tintColor = ContextCompat.getColor(context, R.color.iconDefault)
        setRightIconWithTint(drawable, tintColor, false)
    }

    @Suppress("LongMethod")
    private fun setRightIcon(drawable1: Int, tintColor: Int) {
        val states = arrayOf(
            intArrayOf(android.R.attr.state_activated),
            intArrayOf(-android.R.attr.state_activated)
        )

        var tempDrawable: Int? = null
        var iconColors = intArrayOf(tintColor, tintColor)

        // Password fields always use the drawable they are given, which is the hide or show eye
        // passed by setPasswordVisibilityIcon.
        if (componentAttributes.inputType == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            tempDrawable = drawable1
        } else {
            when (state) {
                OttoTextFieldState.DEFAULT -> {
                    if (drawable1 > 0) {
                        tempDrawable = drawable1
                    }
                }
                OttoTextFieldState.SUCCESS -> {
                    if (drawable1 > 0) {
                        tempDrawable = drawable1
                    } else {
                        tempDrawable = R.drawable.otto_icon_circles_circle_tick_s
                        iconColors = intArrayOf(
                            ContextCompat.getColor(context, R.color.iconSuccessSmall),
                            ContextCompat.getColor(context, R.color.iconSuccessSmall)
                        )
                    }
                }
                // DISABLED keeps the caller's drawable when there is one, but always forces the
                // disabled tint.
                OttoTextFieldState.DISABLED -> {
                    if (drawable1 > 0) {
                        tempDrawable = drawable1
                    }
                    iconColors = intArrayOf(
                        ContextCompat.getColor(context, R.color.iconDisabled),
                        ContextCompat.getColor(context, R.color.iconDisabled)
                    )
                }
                else -> {
                    // Do nothing
                }
            }
        }

        // A null result, which includes the ERROR state reaching else, switches the end icon off
        // with END_ICON_NONE.
        if (tempDrawable != null) {
            textInputLayout.apply {
                endIconMode = TextInputLayout.END_ICON_CUSTOM
                setEndIconDrawable(tempDrawable)
                setEndIconTintList(ColorStateList(states, iconColors))
                endIconContentDescription = rightIconDescription
            }
        } else {
            textInputLayoutView.endIconMode = TextInputLayout.END_ICON_NONE
        }

        // The clear action is attached only if the field is focused and has text at the moment of
        // the call. Otherwise the existing click listener stays unchanged.
        if (componentAttributes.inputType == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            textInputLayout.setEndIconOnClickListener {
                togglePasswordVisibility()
            }
        } else if (
            componentAttributes.enableClearButton &&
            textInputEditText.isFocused &&
            !text.isNullOrEmpty()
        ) {
            textInputLayout.endIconContentDescription = clearIconDescription
            textInputLayout.setEndIconOnClickListener {
                setTextValue("")
            }
        }
    }

    @Suppress("LongMethod")
    private fun setRightIconForErrorState(drawable1: Int, tintColor: Int) {
        val inputType = componentAttributes.inputType
        val isPasswordField =
            inputType == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        val states = arrayOf(
            intArrayOf(android.R.attr.state_activated),
            intArrayOf(-android.R.attr.state_activated)
        )

        var tempDescription: String? = rightIconDescription
        var tempDrawable = R.drawable.otto_icon_symbols_error_s

        if (isPasswordField && textInputEditText.isFocused) {
            if (!isPasswordVisible) {
                tempDrawable = R.drawable.otto_icon_symbols_hide_s
                tempDescription = showPasswordIconDescription
            } else {
                tempDrawable = R.drawable.otto_icon_symbols_show_s
                tempDescription = hidePasswordIconDescription
            }
        }
        if (drawable1 > 0) {
            tempDrawable = drawable1
        }

        val colors = intArrayOf(tintColor, tintColor)

        textInputLayout.apply {
            endIconMode = TextInputLayout.END_ICON_CUSTOM
            setErrorIconDrawable(tempDrawable)
            setErrorIconTintList(ColorStateList(states, colors))
        }

        // If the chosen description is null, the string resource error_icon_content_description is
        // used instead.
        textInputLayout.errorIconContentDescription =
            tempDescription
                ?: resources.getString(R.string.error_icon_content_description)

        // The clear action takes priority over the password toggle when both apply.
        if (
            componentAttributes.enableClearButton &&
            textInputEditText.isFocused &&
            !text.isNullOrEmpty()
        ) {
            textInputLayout.errorIconContentDescription = clearIconDescription
            textInputLayout.setErrorIconOnClickListener {
                setTextValue("")
            }
        } else if (isPasswordField) {
            // The toggle is attached only while focused; requestFocus runs first so the click
            // keeps focus in this field.
            if (textInputEditText.isFocused) {
                textInputLayout.setErrorIconOnClickListener {
                    requestFocus()
                    togglePasswordVisibility()
                }
            }

            // A view holds only one focus listener, so this replaces the one set by
            // setClearTextFieldButton. While in ERROR it redraws the error icon on every focus
            // change, so the eye shows only while focused.
            textInputEditText.setOnFocusChangeListener { _, _ ->
                if (state == OttoTextFieldState.ERROR) {
                    setRightIconForErrorState(
                        componentAttributes.rightIconResId,
                        ContextCompat.getColor(context, R.color.iconErrorSmall)
                    )
                }
            }
        } else {
            // Removes the click action from the error icon when neither clear nor the toggle
            // applies.
            textInputLayout.setErrorIconOnClickListener(null)
        }
    }

    /**
     * Alias for resetState.
     */
    fun setDefaultState() {
        this.resetState()
    }

    /**
     * Turning isErrorEnabled off removes the error text and the error icon. The right and left
     * icons are then redrawn from the stored ids with the default tint.
     */
    fun resetState() {
        this.state = OttoTextFieldState.DEFAULT

        textInputLayout.apply {
            boxStrokeColor = ContextCompat.getColor(context, R.color.borderFormFocus)
            setHintTextAppearance(R.style.OttoTextField_Hint)
            setHelperTextTextAppearance(R.style.OttoTextField_Helper)
            isErrorEnabled = false
            endIconContentDescription = rightIconDescription
        }

        val rightIcon = componentAttributes.rightIconResId
        val rightIconColor = ContextCompat.getColor(context, R.color.iconDefault)
        setRightIconWithTint(rightIcon, rightIconColor)

        val leftIcon = componentAttributes.leftIconResId
        val leftIconColor = ContextCompat.getColor(context, R.color.iconDefault)

        setLeftIconWithTint(leftIcon, leftIconColor)
    }

    /**
     * The order matters: state must be SUCCESS before setRightIconWithTint, so setRightIcon can
     * fall back to the tick icon.
     */
    fun setSuccessState() {
        this.state = OttoTextFieldState.SUCCESS

        textInputLayout.apply {
            isErrorEnabled = false
            boxStrokeColor = ContextCompat.getColor(context, R.color.borderSuccess)
            setHintTextAppearance(R.style.OttoTextField_Hint_Success)
            setHelperTextTextAppearance(R.style.OttoTextField_Helper_Success)
        }

        val rightIcon = componentAttributes.rightIconResId
        val rightIconColor = ContextCompat.getColor(context, R.color.iconSuccessSmall)
        setRightIconWithTint(rightIcon, rightIconColor)

        val leftIcon = componentAttributes.leftIconResId
        val leftIconColor = ContextCompat.getColor(context, R.color.iconSuccessSmall)
        this.setLeftIconWithTint(
            leftIcon,
            leftIconColor
        )
    }

    /**
     * A resource that resolves to an empty string leaves the state unchanged.
     */
    fun setErrorState(errorTextResource: Int) {
        val errorText = context.getString(errorTextResource)
        if (errorText.isNotEmpty()) {
            setErrorState(context.getString(errorTextResource))
        }
    }

    @Suppress("LongMethod")
    fun setErrorState(errorTextValue: String?) {
        if (!errorTextValue.isNullOrEmpty()) {
            this.state = OttoTextFieldState.ERROR
            val states = arrayOf(
                intArrayOf(android.R.attr.state_activated),
                intArrayOf(-android.R.attr.state_activated)
            )

            val borderColors = intArrayOf(
                ContextCompat.getColor(context, R.color.borderError),
                ContextCompat.getColor(context, R.color.borderError)
            )

            val textColors = intArrayOf(
                ContextCompat.getColor(context, R.color.textError),
                ContextCompat.getColor(context, R.color.textError)
            )

            val iconColors = intArrayOf(
                ContextCompat.getColor(context, R.color.iconErrorSmall),
                ContextCompat.getColor(context, R.color.iconErrorSmall)
            )

            textInputLayout.run {
                boxStrokeErrorColor = ColorStateList(states, borderColors)
                setErrorTextColor(ColorStateList(states, textColors))
                error = errorTextValue
            }

            // Must run after state becomes ERROR, so that setRightIconWithTint calls made
            // elsewhere route to this helper as well.
            setRightIconForErrorState(
                componentAttributes.rightIconResId,
                ContextCompat.getColor(context, R.color.iconErrorSmall)
            )


            // Applied after the icon helper so the error tint is the one that remains on the error
            // icon.
            textInputLayout.setErrorIconTintList(ColorStateList(states, iconColors))

            setLeftIconWithTint(
                componentAttributes.leftIconResId,
                ContextCompat.getColor(context, R.color.iconErrorSmall)
            )

            // textinput_error is the Material error label, which only exists once error text has
            // been set; it gets the same top padding as the helper text.
            findViewById<AppCompatTextView>(R.id.textinput_error)?.apply {
                setPadding(0, resources.getDimension(R.dimen.grid_1x).toInt(), 0, 0)
            }
        }
    }

    /**
     * Runs only when the disabled flag is set and the state is not already DISABLED; with the flag
     * false it does nothing.
     */
    fun setDisabledState() {
        if (disabled && state != OttoTextFieldState.DISABLED) {
            this.state = OttoTextFieldState.DISABLED

            // One false value turns off focus, click, long click and enabled on the edit text
            // together.
            val isActivated = false
            textInputEditText.apply {
                isFocusableInTouchMode = isActivated
                isClickable = isActivated
                isLongClickable = isActivated
                isEnabled = isActivated
            }

            textInputLayout.apply {
                setEnabled(isActivated)
                setBoxBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.backgroundInputDisabled
                    )
                )
                // ContextCompat.getColor on a selector resource returns its default colour, which
                // becomes the single stroke colour.
                setBoxStrokeColor(
                    ContextCompat.getColor(
                        context,
                        R.color.textfield_border_selector
                    )
                )
            }

            val rightIcon = componentAttributes.rightIconResId
            val rightIconColor = ContextCompat.getColor(context, R.color.iconDisabled)
            setRightIconWithTint(rightIcon, rightIconColor)

            val leftIcon = componentAttributes.leftIconResId
            val leftIconColor = ContextCompat.getColor(context, R.color.iconDisabled)
            setLeftIconWithTint(
                leftIcon,
                leftIconColor
            )
        }
    }

    /**
     * A test-mode watcher where the typed content drives the state. "success" is checked before
     * "error", so text containing both gives SUCCESS. Text with neither word moves ERROR or
     * SUCCESS back to DEFAULT. Empty text changes nothing.
     */
    private fun setSandboxTextListener(textInputEditText: TextInputEditText) {
        textInputEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (editable?.isNotEmpty()!!) {
                    when {
                        editable.contains("success") -> setSuccessState()
                        editable.contains("error") -> setErrorState(R.string.text_field_error_text)
                        state == OttoTextFieldState.ERROR || state == OttoTextFieldState.SUCCESS -> {
                            resetState()
                        }
                    }
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Unused override
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Unused override
            }
        })
    }

    /**
     * Keeps the right icon in step with the content. Non-empty text shows the cross, using the
     * error slot when in ERROR. Empty text restores the stored icon with the tint of the current
     * state. DISABLED is left alone.
     */
    private fun setClearTextFieldButton(editText: TextInputEditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (editable != null && editable.isNotEmpty()) {
                    when (state) {
                        OttoTextFieldState.DEFAULT, OttoTextFieldState.SUCCESS -> {
                            // setRightIcon attaches the clear action here only if the field is
                            // focused at that moment.
                            setRightIcon(
                                R.drawable.otto_icon_circles_circle_cross_s,
                                ContextCompat.getColor(editText.context, R.color.iconDefault)
                            )
                        }
                        OttoTextFieldState.ERROR -> setClearIconInErrorState()
                        else -> {
                            // Do nothing
                        }
                    }
                } else {
                    when (state) {
                        OttoTextFieldState.DEFAULT -> setRightIcon(
                            componentAttributes.rightIconResId,
                            ContextCompat.getColor(editText.context, R.color.iconDefault)
                        )
                        OttoTextFieldState.SUCCESS -> setRightIcon(
                            componentAttributes.rightIconResId,
                            ContextCompat.getColor(editText.context, R.color.iconSuccessSmall)
                        )
                        OttoTextFieldState.ERROR -> setClearIconInErrorState()
                        else -> {
                            // Do nothing
                        }
                    }
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Unused override
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Unused override
            }
        })

        // Replaced later if a password field enters ERROR, since setRightIconForErrorState
        // installs its own focus listener.
        editText.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                setRightIconOnFocusChanged(hasFocus, editText.text)
            }
    }

    /**
     * Reaches the error icon view inside the Material layout by its internal id
     * text_input_error_icon, because that description has no public setter here.
     */
    private var TextInputLayout.errorIconContentDescription: CharSequence?
        get() {
            val id = (this.findViewById<View>(R.id.text_input_error_icon))
            return id.contentDescription
        }
        set(value) {
            this.findViewById<View>(R.id.text_input_error_icon).contentDescription = value
        }

    /**
     * Masked fields get the password input type and the hide eye, visible ones the
     * visible-password type and the show eye. Each branch goes through the error slot when in
     * ERROR.
     */
    private fun setPasswordVisibilityIcon() {
        if (!isPasswordVisible) {
            textInputEditText.inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_PASSWORD

            if (state == OttoTextFieldState.ERROR) {
                setRightIconForErrorState(
                    R.drawable.otto_icon_symbols_hide_s,
                    ContextCompat.getColor(context, R.color.iconErrorSmall)
                )
            } else {
                setRightIcon(
                    R.drawable.otto_icon_symbols_hide_s,
                    ContextCompat.getColor(context, R.color.iconDefault)
                )
            }
            // Set after setRightIcon so it overrides the rightIconDescription that setRightIcon
            // just assigned.
            textInputLayout.endIconContentDescription = hidePasswordIconDescription
        } else {
            textInputEditText.inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD

            if (state == OttoTextFieldState.ERROR) {
                setRightIconForErrorState(
                    R.drawable.otto_icon_symbols_show_s,
                    ContextCompat.getColor(context, R.color.iconErrorSmall)
                )
            } else {
                setRightIcon(
                    R.drawable.otto_icon_symbols_show_s,
                    ContextCompat.getColor(context, R.color.iconDefault)
                )
            }
            textInputLayout.endIconContentDescription = showPasswordIconDescription
        }

        // Moves the caret back after the last character once the input type has been replaced.
        setCursorToEndOfText()
    }

    /**
     * Flips the flag first, because setPasswordVisibilityIcon reads it to pick the type and icon.
     */
    private fun togglePasswordVisibility() {
        isPasswordVisible = !isPasswordVisible
        setPasswordVisibilityIcon()
    }

    /**
     * Does nothing when the edit text has no Editable.
     */
    private fun setCursorToEndOfText() {
        textInputEditText.text?.let {
            textInputEditText.setSelection(it.length)
        }
    }

    @Suppress("LongMethod")
    private fun setClearIconInErrorState() {
        val states = arrayOf(
            intArrayOf(android.R.attr.state_activated),
            intArrayOf(-android.R.attr.state_activated)
        )
        if (textInputLayout.hasFocus() && text.isNotEmpty()) {
            val iconColors = intArrayOf(
                ContextCompat.getColor(context, R.color.iconDefault),
                ContextCompat.getColor(context, R.color.iconDefault)
            )

            setRightIconForErrorState(
                R.drawable.otto_icon_circles_circle_cross_s,
                ContextCompat.getColor(context, R.color.iconDefault)
            )

            textInputLayout.endIconContentDescription = clearIconDescription
            textInputLayout.setErrorIconTintList(ColorStateList(states, iconColors))
            // Attached after setRightIconForErrorState, so it replaces any listener that helper
            // set.
            textInputLayout.setErrorIconOnClickListener {
                setTextValue("")
            }
        } else {
            val iconColors = intArrayOf(
                ContextCompat.getColor(context, R.color.iconErrorSmall),
                ContextCompat.getColor(context, R.color.iconErrorSmall)
            )
            textInputLayout.endIconContentDescription = rightIconDescription
            setRightIconForErrorState(
                componentAttributes.rightIconResId,
                ContextCompat.getColor(context, R.color.iconErrorSmall)
            )
            textInputLayout.setErrorIconTintList(ColorStateList(states, iconColors))
        }
    }

    /**
     * Gaining focus with the clear option and some text shows the cross; gaining focus with an
     * empty field restores the stored icon. Without the clear option, focus gain changes nothing.
     * Losing focus always restores the stored icon.
     */
    private fun setRightIconOnFocusChanged(
        hasFocus: Boolean,
        text: Editable?
    ) {
        if (hasFocus) {
            if (componentAttributes.enableClearButton) {
                if (!text.isNullOrEmpty()) {
                    setRightIconWithClearIcon()
                } else {
                    resetRightIcon()
                }
            }
        } else {
            resetRightIcon()
        }
    }

    /**
     * Clicking the error icon then just focuses the field. The tint follows the state, and
     * DISABLED falls back to the default tint.
     */
    private fun resetRightIcon() {
        textInputLayout.setErrorIconOnClickListener { requestFocus() }
        val iconColor = when (state) {
            OttoTextFieldState.DEFAULT -> R.color.iconDefault
            OttoTextFieldState.SUCCESS -> R.color.iconSuccessSmall
            OttoTextFieldState.ERROR -> R.color.iconErrorSmall
            else -> R.color.iconDefault
        }

        setRightIconWithTint(
            componentAttributes.rightIconResId,
            ContextCompat.getColor(context, iconColor)
        )
    }

    /**
     * Applied to the start icon right away; it is not cached because the start icon is never
     * swapped with an alternative.
     */
    fun setLeftIconContentDescription(leftIconDescription: String?) {
        textInputLayout.startIconContentDescription = leftIconDescription
    }

    /**
     * Cached and applied at once; setRightIcon and resetState apply it again when icons change.
     */
    fun setRightIconContentDescription(rightIconDescription: String?) {
        this.rightIconDescription = rightIconDescription
        textInputLayout.endIconContentDescription = rightIconDescription
    }

    /**
     * Only cached here; it is used the next time the clear icon is shown.
     */
    fun setClearIconContentDescription(clearIconDescription: String?) {
        this.clearIconDescription = clearIconDescription
    }

    /**
     * Cached for use when the password eye icon is drawn.
     */
    fun setShowPasswordIconContentDescription(showPasswordIconDescription: String?) {
        this.showPasswordIconDescription = showPasswordIconDescription
    }

    fun setHidePasswordIconContentDescription(hidePasswordIconDescription: String?) {
        this.hidePasswordIconDescription = hidePasswordIconDescription
    }

    /**
     * Replaces the layout's accessibility delegate with the nested class below, which gets the
     * given description.
     */
    fun setTextFieldContentDescription(contentDescription: String?) {
        textInputLayout.setTextInputAccessibilityDelegate(
            CustomTextInputLayoutAccessibilityDelegate(textInputLayout, contentDescription)
        )
    }

    /**
     * Only this view saves its state. The inner views share the same ids in every instance, and
     * this stops them from saving and restoring over one another.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    /**
     * The inner state is stored under PARAM_SUPER_STATE, with the text, error string and state
     * name beside it.
     */
    override fun onSaveInstanceState(): Parcelable? {
        return Bundle().apply {
            putParcelable(PARAM_SUPER_STATE, super.onSaveInstanceState())
            putString(PARAM_TEXT_VALUE, text)
            putString(PARAM_ERROR_TEXT_VALUE, textInputLayoutView.error.toString())
            putString(PARAM_STATE, state.name)
        }
    }

    /**
     * The text is restored before the state, so the clear and sandbox watchers and the icon logic
     * see the final content. A saved DISABLED state sets the flag first so setDisabledState passes
     * its guard.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            setTextValue(state.getString(PARAM_TEXT_VALUE))
            val viewState = state.getString(PARAM_STATE)
            viewState?.let {
                if (OttoTextFieldState.valueOf(it) == OttoTextFieldState.DISABLED) disabled = true
                setTextFieldState(OttoTextFieldState.valueOf(it), state.getString(PARAM_ERROR_TEXT_VALUE))
            }
            val superState = state.getParcelable<Parcelable>(PARAM_SUPER_STATE)
            super.onRestoreInstanceState(superState)
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Maps a restored state value to the matching public setter; only ERROR uses errorText.
     */
    private fun setTextFieldState(state: OttoTextFieldState, errorText: String? = null) {
        when (state) {
            OttoTextFieldState.DEFAULT -> setDefaultState()
            OttoTextFieldState.SUCCESS -> setSuccessState()
            OttoTextFieldState.DISABLED -> setDisabledState()
            OttoTextFieldState.ERROR -> setErrorState(errorText)
            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Replaces the announced text with contentDescription when that is non-empty. For example,
     * with description "Email" and typed text "abc", info.text becomes "Email". Otherwise it
     * announces the typed text, or the hint when the field is empty.
     */
    private class CustomTextInputLayoutAccessibilityDelegate(
        private val layout: TextInputLayout,
        private val contentDescription: String?
    ) :
        TextInputLayout.AccessibilityDelegate(layout) {

        @Suppress("LongMethod")
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfoCompat
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)

            val editText = layout.editText
            var text: CharSequence? = editText?.text
            if (!contentDescription.isNullOrEmpty()) {
                text = contentDescription
            }
            val hintText: CharSequence? = layout.hint
            val errorText: CharSequence? = layout.error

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
                // True only when there is no text to announce, so the hint is not read out as if
                // it were content.
                info.isShowingHintText = !showingText && hasHint
            }

            // A non-empty error is attached to the node and marks its content invalid.
            if (showingError) {
                info.error = errorText
                info.isContentInvalid = true
            }
        }
    }

    /**
     * Bundle keys used in onSaveInstanceState and onRestoreInstanceState; changing one breaks the
     * restore of previously saved state.
     */
    companion object {
        private const val PARAM_SUPER_STATE = "superState"
        private const val PARAM_TEXT_VALUE = "textValue"
        private const val PARAM_ERROR_TEXT_VALUE = "errorTextValue"
        private const val PARAM_STATE = "state"
    }
}
