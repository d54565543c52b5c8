/*
 * A checkable row view that inflates a layout holding an indicator, a label and hint text, reads
 * its starting state from styled XML attributes, and keeps its checked and error flags in fields.
 * Checking goes through setCheckedAction, which notifies registered listeners, updates the
 * indicator and refreshes the drawable state so selectors can style the scc_error and checked
 * states. Accessibility events and node info report the view as checkable and use the active
 * content description, picked by the error flag from the default and error descriptions.
 * Subclasses change how the indicator reacts by overriding toggleIndicatorVisibility.
 */
package com.zalsavel.ui.components.selectcontrol

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Checkable
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

import com.zalsavel.ui.extentions.removeAccessibleTouchTarget
import com.zalsavel.ui.extentions.setAccessibleTouchTarget
import com.zalsavel.ui.extentions.setVisibilityVisibleOrGone
import com.torlatro.internallibgenerator.R

open class SelectControlComponent @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), Checkable {

    /**
     * Set once in initAttributes; reading it before the init block has run throws an
     * uninitialized-property exception.
     */
    private lateinit var componentAttributes: SelectControlComponentAttributes
    private var checked: Boolean = false
    private var error = false
    private var label: String? = null
    private var hintText: String? = null

    private var selectControlDefaultContentDescription: String? = null
    private var selectControlErrorContentDescription: String? = null
    /**
     * The description exposed to accessibility; it mirrors whichever of the two fields above
     * matches the error flag.
     */
    private var selectControlContentDescription: String? = null

    /**
     * An ordered list, so the same listener can be added twice and is then notified twice; remove
     * drops one occurrence.
     */
    private val listeners = mutableListOf<OnCheckedChangeListener>()

    /**
     * Each of these getters calls findViewById on every access, so they only return views once
     * inflateView has attached the layout.
     */
    val selectControlBackground: RelativeLayout
        get() = findViewById(R.id.select_control_background)

    val selectControlIndicator: CheckableImageView
        get() = findViewById(R.id.select_control_indicator)

    val selectControlLabel: AppCompatTextView
        get() = findViewById(R.id.select_control_label)

    val selectControlHintText: AppCompatTextView
        get() = findViewById(R.id.select_control_hintText)

    /**
     * Attributes must be read and the layout inflated before initUI, because initUI reads
     * componentAttributes and writes to the inflated label and indicator views.
     */
    init {
        initAttributes(attrs)
        inflateView(context)
        initUI()
    }

    private fun initAttributes(attrs: AttributeSet?) {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.SelectControlComponent)
        componentAttributes = SelectControlComponentAttributes(attributes)
    }

    private fun inflateView(context: Context) {
        inflate(context, R.layout.select_control, this)
    }

    private fun initUI() {
        setLabelText(componentAttributes.label)
        // Each setter updates the active description only for its own state, and setErrorState
        // follows them to pick the one matching the error flag.
        setDefaultContentDescription(componentAttributes.selectControlDefaultContentDescription)
        setErrorContentDescription(componentAttributes.selectControlErrorContentDescription)
        setErrorState(componentAttributes.error)
        // Sets the flag directly, so no listener fires for the initial XML state;
        // toggleIndicatorVisibility below brings the indicator in line.
        setIsChecked(componentAttributes.checked)
        setEnabled(componentAttributes.enabled)
        setClickable(componentAttributes.clickable)
        isFocusable = true
        toggleIndicatorVisibility()
    }

    /**
     * The accessible touch target is added only while VISIBLE; INVISIBLE and GONE both remove it.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)

        if (visibility == View.VISIBLE) {
            setAccessibleTouchTarget()
        } else {
            removeAccessibleTouchTarget()
        }
    }

    private fun setIsChecked(checked: Boolean) {
        this.checked = checked
        refreshDrawableState()
    }

    fun addOnCheckChangeListener(onCheckedChangeListener: OnCheckedChangeListener) {
        listeners.add(onCheckedChangeListener)
    }

    fun removeOnCheckChangeListener(onCheckedChangeListener: OnCheckedChangeListener) {
        listeners.remove(onCheckedChangeListener)
    }

    fun removeAllOnCheckChangeListeners() {
        listeners.clear()
    }

    /**
     * Also becomes the active description at once while not in error state; setErrorState
     * re-selects it.
     */
    fun setDefaultContentDescription(contentDescription: String?) {
        this.selectControlDefaultContentDescription = contentDescription
        if (!error) this.selectControlContentDescription = contentDescription
    }

    fun setErrorContentDescription(contentDescription: String?) {
        this.selectControlErrorContentDescription = contentDescription
        if (error) this.selectControlContentDescription = contentDescription
    }

    fun setErrorState(isError: Boolean) {
        this.error = isError

        if (isError) {
            setErrorContentDescription(selectControlErrorContentDescription)
        } else {
            setDefaultContentDescription(selectControlDefaultContentDescription)
        }

        refreshDrawableState()
    }

    fun setLabelText(label: String?) {
        this.label = label
        selectControlLabel.text = label
        selectControlLabel.setVisibilityVisibleOrGone(!label.isNullOrEmpty())
    }

    fun setHintText(hintText: String?) {
        this.hintText = hintText
        selectControlHintText.text = hintText
        selectControlHintText.setVisibilityVisibleOrGone(!hintText.isNullOrEmpty())
    }

    /**
     * Reads back from the TextView rather than the hintText field, so after setHintText(null) it
     * returns empty text rather than null.
     */
    fun getHintText(): CharSequence {
        return selectControlHintText.text
    }

    override fun isChecked() = this.checked

    /**
     * Assigning through the isChecked property calls setChecked, so a toggle takes the animated
     * path and notifies listeners.
     */
    override fun toggle() {
        isChecked = !checked
    }

    override fun setChecked(checked: Boolean) = setCheckedAction(checked)

    /**
     * Same as setChecked but passes withAnim = false; the base toggleIndicatorVisibility ignores
     * that flag, and only an override such as the switch uses it.
     */
    fun setCheckedWithoutAnim(isChecked: Boolean) = setCheckedAction(isChecked, withAnim = false)

    /**
     * Does nothing when the value is unchanged, so repeated calls with the same value fire no
     * listener. Listeners run before the indicator and drawable state update, so inside a callback
     * isChecked already returns the new value while the visuals still show the old one.
     */
    private fun setCheckedAction(checked: Boolean, withAnim: Boolean = true) {
        if (this.checked != checked) {
            this.checked = checked
            listeners.forEach { it.onCheckedChanged(this, this.checked) }
            toggleIndicatorVisibility(withAnim)
            refreshDrawableState()
        }
    }

    /**
     * The cast expects the indicator drawable to be an AnimatedVectorDrawableCompat or null; any
     * other drawable type throws ClassCastException when the view is checked.
     */
    open fun toggleIndicatorVisibility(withAnim: Boolean = true) {
        if (!checked) {
            selectControlIndicator.visibility = GONE
        } else {
            selectControlIndicator.visibility = VISIBLE
            (selectControlIndicator.drawable as AnimatedVectorDrawableCompat?)?.start()
        }
    }

    /**
     * Toggles before calling super, so a listener set with setOnClickListener already sees the new
     * checked state.
     */
    override fun performClick(): Boolean {
        toggle()
        return super.performClick()
    }

    interface OnCheckedChangeListener {
        fun onCheckedChanged(view: View, isChecked: Boolean)
    }

    /**
     * Reserves two extra slots for the error and checked states merged below; each is added only
     * while its flag is set.
     */
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val drawableState = super.onCreateDrawableState(extraSpace + 2)
        if (error) {
            View.mergeDrawableStates(drawableState, STATE_ERROR)
        }
        if (isChecked) {
            View.mergeDrawableStates(drawableState, STATE_CHECKED)
        }
        return drawableState
    }

    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent?) {
        super.onInitializeAccessibilityEvent(event)
        event?.isChecked = isChecked()
    }

    /**
     * The text falls back from the active content description to the label and then to the class's
     * simple name, e.g. SwitchComponent for the subclass.
     */
    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
        super.onInitializeAccessibilityNodeInfo(info)
        info?.isCheckable = true
        info?.isChecked = isChecked()
        info?.let {
            it.text = selectControlContentDescription ?: label ?: this::class.simpleName
        }
    }

    /**
     * A drawable selector on this view matches these arrays through onCreateDrawableState.
     */
    companion object {
        private val STATE_ERROR = intArrayOf(R.attr.scc_error)
        private val STATE_CHECKED = intArrayOf(android.R.attr.state_checked)
    }
}
