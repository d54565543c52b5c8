/*
 * Reads the OttoTextField styleable attributes from a TypedArray once, at construction, and stores
 * them in mutable fields. Any attribute the XML leaves unset keeps the field's initial default.
 * The array is recycled in a finally block even if a read throws, so afterwards the fields are the
 * only usable result.
 */
package com.zalsavel.ui.components.textfield

import android.content.res.TypedArray
import androidx.annotation.DrawableRes
import com.torlatro.internallibgenerator.R

/**
 * The class takes ownership of the array it is given. The array is recycled before the constructor
 * returns, so neither the caller nor later code may read attrsTypedArray again.
 */
internal class OttoTextFieldAttributes constructor(val attrsTypedArray: TypedArray) {
    /**
     * The init block overwrites this value. An absent attribute, or an integer that matches no
     * state (for example 7), becomes DEFAULT through findByValue.
     */
    var textFieldState: OttoTextFieldState = OttoTextFieldState.DEFAULT
    var sensitiveData: Boolean = false
    var sandboxMode: Boolean = false
    var isSmall: Boolean = false
    var enableClearButton: Boolean = false
    var disabled: Boolean = false
    var requestFocus: Boolean = false
    /**
     * 0 means no icon. getResourceId returns that default when tfc_leftIcon is unset.
     */
    @DrawableRes var leftIconResId: Int = 0
    /**
     * This is null when the attribute is missing, as with every field here that is filled by
     * getString.
     */
    var leftIconDescription: String? = null
    @DrawableRes var rightIconResId: Int = 0
    var rightIconDescription: String? = null
    var clearIconDescription: String? = null
    var showPasswordIconDescription: String? = null
    var hidePasswordIconDescription: String? = null
    var tfcContentDescription: String? = null
    var helperText: CharSequence? = null
    var textValue: String? = null
    /**
     * 0 is the fallback when tfc_inputType is absent.
     */
    var inputType: Int = 0
    /**
     * This field is filled from tfc_label rather than from an attribute named for the hint.
     */
    var hintText: String? = null
    var placeHolderText: String? = null

    init {
        try {
            // The default passed to getInt is DEFAULT.value, so a missing attribute maps back to
            // DEFAULT without reaching the fallback in findByValue.
            textFieldState =
                OttoTextFieldState.findByValue(attrsTypedArray.getInt(R.styleable.OttoTextField_tfc_state, OttoTextFieldState.DEFAULT.value))
            sensitiveData = attrsTypedArray.getBoolean(R.styleable.OttoTextField_tfc_sensitiveData, false)
            sandboxMode = attrsTypedArray.getBoolean(R.styleable.OttoTextField_tfc_sandbox, false)
            isSmall = attrsTypedArray.getBoolean(R.styleable.OttoTextField_tfc_useSmall, false)
            enableClearButton = attrsTypedArray.getBoolean(R.styleable.OttoTextField_tfc_enableClearButton, false)
            disabled = attrsTypedArray.getBoolean(R.styleable.OttoTextField_tfc_disabled, false)
            requestFocus = attrsTypedArray.getBoolean(R.styleable.OttoTextField_tfc_requestFocus, false)
            leftIconResId = attrsTypedArray.getResourceId(R.styleable.OttoTextField_tfc_leftIcon, 0)
            leftIconDescription = attrsTypedArray.getString(R.styleable.OttoTextField_tfc_leftIcon_description)
            rightIconResId = attrsTypedArray.getResourceId(R.styleable.OttoTextField_tfc_rightIcon, 0)
            rightIconDescription = attrsTypedArray.getString(R.styleable.OttoTextField_tfc_rightIcon_description)
            clearIconDescription = attrsTypedArray.getString(R.styleable.OttoTextField_tfc_clearIcon_description)
            showPasswordIconDescription = attrsTypedArray.getString(R.styleable.OttoTextField_tfc_showPasswordIcon_description)
            hidePasswordIconDescription = attrsTypedArray.getString(R.styleable.OttoTextField_tfc_hidePasswordIcon_description)
            tfcContentDescription = attrsTypedArray.getString(R.styleable.OttoTextField_tfc_contentDescription)
            helperText = attrsTypedArray.getString(R.styleable.OttoTextField_tfc_helperText)
            textValue = attrsTypedArray.getString(R.styleable.OttoTextField_tfc_textValue)
            inputType = attrsTypedArray.getInt(R.styleable.OttoTextField_tfc_inputType, 0)
            hintText = attrsTypedArray.getString(R.styleable.OttoTextField_tfc_label)
            placeHolderText = attrsTypedArray.getString(R.styleable.OttoTextField_tfc_placeholder)
        } finally {
            // This runs even when a getter throws, so the array is still recycled. The exception
            // then propagates, and the fields after the failing read keep their initial values.
            attrsTypedArray.recycle()
        }
    }

}
