/*
 * A ConstraintLayout that inflates two date text fields from a layout and turns taps on them into
 * a call to a date click listener instead of typing. The init block reads styled attributes into
 * an OttoDatePickerAttributes object, inflates the layout, and then uses that object to set the
 * type, state, hints, error text and accessibility descriptions. The attributes must be read
 * before initUI, and the layout must exist before anything touches a field. The type decides
 * whether the delivery field is visible and which listener a tap reaches. Child view states are
 * bundled into this view's own SavedState rather than dispatched to each child directly.
 */
package com.zalsavel.ui.components.datepicker

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.google.android.material.textfield.TextInputEditText
import com.zalsavel.ui.components.textfield.OttoTextField
import com.zalsavel.ui.extentions.restoreChildViewStates
import com.zalsavel.ui.extentions.saveChildViewStates
import com.torlatro.internallibgenerator.R

class OttoDatePickerComponent
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    // Assigned in initAttributes, the first step of init, so reading it earlier throws. The
    // private setters write back into it, so it also holds the current state, hints and error
    // text.
    private lateinit var componentAttributes: OttoDatePickerAttributes
    var singleDatePickerListener: SingleDateClickListener? = null
    var rangeDatePickerListener: RangeDateClickListener? = null

    // The initial value does not run this setter, so the layout's visibility holds until initUI
    // assigns the type. SINGLE uses GONE, so the hidden delivery field takes no space.
    var datePickerType: OttoDatePickerType =
        OttoDatePickerType.SINGLE
        set(value) {
            field = value
            when (value) {
                OttoDatePickerType.SINGLE -> deliveryDateOttoTextField.visibility = View.GONE
                OttoDatePickerType.RANGE -> deliveryDateOttoTextField.visibility = View.VISIBLE
                else -> {
                    // no-op
                }
            }
        }

    // Resolved by findViewById on every read, not cached, so it only works after inflateView has
    // added the layout.
    val dueDateOttoTextField: OttoTextField
        get() = findViewById(R.id.date_picker_due_date_textfield)

    val deliveryDateOttoTextField: OttoTextField
        get() = findViewById<OttoTextField>(R.id.date_picker_delivery_date_textfield)

    private fun initAttributes(attrs: AttributeSet?) {
        // The TypedArray is handed to OttoDatePickerAttributes, which reads the values out of it.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.OttoDatePickerComponent)
        componentAttributes = OttoDatePickerAttributes(attributes)
    }

    private fun inflateView(context: Context) {
        inflate(context, R.layout.component_date_picker, this)
    }

    private fun initUI() {
        // Setting the type first fixes the delivery field's visibility before the state and hints
        // are applied to both fields.
        datePickerType = componentAttributes.datePickerType
        // In ERROR state the message comes from the attribute object, so an ERROR state with no
        // error text leaves the fields unchanged.
        setDatePickerState(componentAttributes.datePickerState)
        setDueDateHintText(componentAttributes.dueDateHintText)
        setDeliveryDateHintText(componentAttributes.deliveryDateHintText)
        setDatePickerErrorText(componentAttributes.datePickerErrorText)
        setDuoDateHintTextFieldContentDescription(componentAttributes.dueDateHintTextFieldContentDescription)
        setDeliveryDateHintTextFieldContentDescription(componentAttributes.deliveryDateHintTextFieldContentDescription)
        setRightIconContentDescription(componentAttributes.rightIconContentDescription)
        setGroupContentDescription(componentAttributes.groupContentDescription)
    }

    private fun setDatePickerState(datePickerState: OttoDatePickerState) {
        // The state is stored before it is applied, so it is recorded even when the ERROR branch
        // does nothing.
        componentAttributes.datePickerState = datePickerState
        when (datePickerState) {
            OttoDatePickerState.DEFAULT -> {
                setDefaultState()
            }
            OttoDatePickerState.SUCCESS -> {
                setSuccessState()
            }
            OttoDatePickerState.ERROR -> {
                val errorText = componentAttributes.datePickerErrorText
                // A null or empty message skips setErrorState, so the fields keep their previous
                // look although the stored state is ERROR.
                if (!errorText.isNullOrEmpty()) {
                    setErrorState(errorText)
                }
            }
            OttoDatePickerState.DISABLED -> {
                setDisabledState()
            }
            else -> { // no-op
            }
        }
    }

    // These public state methods change both fields even when the delivery field is hidden, and
    // unlike setDatePickerState they do not update componentAttributes.datePickerState.
    fun setDefaultState() {
        dueDateOttoTextField.resetState()
        deliveryDateOttoTextField.resetState()
    }

    fun setSuccessState() {
        dueDateOttoTextField.setSuccessState()
        deliveryDateOttoTextField.setSuccessState()
    }

    fun setErrorState(@StringRes errorTextResource: Int) {
        dueDateOttoTextField.setErrorState(errorTextResource)
        deliveryDateOttoTextField.setErrorState(errorTextResource)
    }

    fun setErrorState(errorText: String?) {
        dueDateOttoTextField.setErrorState(errorText)
        deliveryDateOttoTextField.setErrorState(errorText)
    }

    fun setDisabledState() {
        dueDateOttoTextField.setDisabled(true)
        deliveryDateOttoTextField.setDisabled(true)
        dueDateOttoTextField.setDisabledState()
        deliveryDateOttoTextField.setDisabledState()
    }

    // The hint is stored in the attributes and also shown on the field's text input layout.
    private fun setDueDateHintText(hintDuoDateText: String?) {
        componentAttributes.dueDateHintText = hintDuoDateText
        dueDateOttoTextField.textInputLayoutView.hint = hintDuoDateText
    }

    private fun setDeliveryDateHintText(hintDeliveryDateText: String?) {
        componentAttributes.deliveryDateHintText = hintDeliveryDateText
        deliveryDateOttoTextField.textInputLayoutView.hint = hintDeliveryDateText
    }

    private fun setDatePickerErrorText(@StringRes errorTextResource: Int) {
        componentAttributes.datePickerErrorText = context.getString(errorTextResource)
    }

    private fun setDatePickerErrorText(errorText: String?) {
        componentAttributes.datePickerErrorText = errorText
    }

    // Returns true so the accessibility action reports the event as handled. With RANGE type and
    // only a single listener set, a tap does nothing, because each type reaches only its own
    // listener.
    private fun onDatePickerClicked(): Boolean {
        requestFocus()
        when {
            datePickerType === OttoDatePickerType.SINGLE -> {
                singleDatePickerListener?.onSingleDateClicked(this)
            }
            datePickerType === OttoDatePickerType.RANGE -> {
                rangeDatePickerListener?.onRangeDateClicked(this)
            }
            else -> {
            }
        }
        return true
    }

    interface RangeDateClickListener {
        fun onRangeDateClicked(datePickerComponent: OttoDatePickerComponent?)
    }

    interface SingleDateClickListener {
        fun onSingleDateClicked(datePickerComponent: OttoDatePickerComponent?)
    }

    private fun initDatePickerTextField() {
        setDatePickerToggle(dueDateOttoTextField.editTextView)
        setDatePickerToggle(deliveryDateOttoTextField.editTextView)
    }

    // A tap sends DOWN, which returns false so the edit text handles it normally, and then UP,
    // which fires performClick, opens the picker and is consumed so the edit text never processes
    // it.
    private fun setDatePickerToggle(textInputEditText: TextInputEditText) {
        textInputEditText.setOnTouchListener(
            OnTouchListener { _: View?, event: MotionEvent ->
                if (event.action == MotionEvent.ACTION_UP) {
                    textInputEditText.performClick()
                    this.onDatePickerClicked()
                    return@OnTouchListener true
                }
                false
            }
        )
    }

    // Holds the superclass state together with the saved states of all child views.
    class SavedState : BaseSavedState {

        @SuppressLint("ParcelClassLoader")
        constructor(source: Parcel) : super(source) {
            // Reads fields in the same order writeToParcel writes them: the super state first,
            // then the sparse array.
            childrenStates = source.readSparseArray<Parcelable>(javaClass.classLoader)
        }

        constructor(superState: Parcelable?) :
            super(superState)

        var childrenStates: SparseArray<Parcelable>? = null

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            // The cast is needed because writeSparseArray takes SparseArray<Any>.
            // onSaveInstanceState fills childrenStates before the state is written.
            @Suppress("UNCHECKED_CAST")
            out.writeSparseArray(childrenStates as SparseArray<Any>)
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which Parcelable requires.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object :
                Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(source)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    // The getter reads whatever the edit text currently shows, not the value last passed to the
    // setter.
    var dueDateText: String?
        set(date) {
            dueDateOttoTextField.setTextValue(date)
        }
        get() = dueDateOttoTextField.editTextView.text.toString()

    val dueDateTextEditable: Editable?
        get() = dueDateOttoTextField.editTextView.text

    fun setSingleSelectDateText(date: String?) {
        dueDateText = date
    }

    // Fills both fields, so the due date goes to the first field and the delivery date to the
    // second.
    fun setRangeSelectDateText(dueDate: String?, deliverDate: String?) {
        dueDateText = dueDate
        deliverDateText = deliverDate
    }

    var deliverDateText: String?
        set(date) {
            deliveryDateOttoTextField.setTextValue(date)
        }
        get() = deliveryDateOttoTextField.editTextView.text.toString()

    val deliverDateTextEditable: Editable?
        get() = deliveryDateOttoTextField.editTextView.text

    fun setSingleDateClickerListener(clickListener: SingleDateClickListener? = null) {
        singleDatePickerListener = clickListener
    }

    fun setRangeDateClickerListener(clickListener: RangeDateClickListener? = null) {
        rangeDatePickerListener = clickListener
    }

    // The same end icon description is applied to both fields.
    fun setRightIconContentDescription(contentDescription: String?) {
        dueDateOttoTextField.textInputLayoutView.endIconContentDescription = contentDescription
        deliveryDateOttoTextField.textInputLayoutView.endIconContentDescription = contentDescription
    }

    fun setDeliveryDateHintTextFieldContentDescription(contentDescription: String?) {
        deliveryDateOttoTextField.setTextFieldContentDescription(contentDescription)
    }

    fun setDuoDateHintTextFieldContentDescription(contentDescription: String?) {
        dueDateOttoTextField.setTextFieldContentDescription(contentDescription)
    }

    // Sets the description on this container, which covers both fields as a group.
    fun setGroupContentDescription(contentDescription: String?) {
        setContentDescription(contentDescription)
    }

    // Replaces the long-click accessibility action with opening the picker, so a long click goes
    // through the same listener path as a tap.
    private fun initAccessibilityActions() {
        ViewCompat.replaceAccessibilityAction(
            /* view = */ this,
            /* action = */ AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK,
            /* label = */ null
        ) { /* v = */ _, /* args = */
            _ ->
            this.onDatePickerClicked()
        }
    }

    // Saving only this view's own state stops each child from saving under its own id. Those ids
    // come from one layout and would clash if two of these components share a hierarchy.
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable?>) {
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable?>) {
        dispatchThawSelfOnly(container)
    }

    // Wraps the superclass state and the collected child states into one SavedState.
    override fun onSaveInstanceState(): Parcelable? {
        val state = SavedState(super.onSaveInstanceState())
        state.childrenStates = saveChildViewStates(this)
        return state
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // A state that is not a SavedState goes straight to the superclass.
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            val it = state.childrenStates
            if (it != null) restoreChildViewStates(this, it)
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    // Kotlin runs initializers in textual order, so this block runs after all properties above are
    // set. Its steps must keep this order: attributes, inflation, UI, touch handlers,
    // accessibility.
    init {
        initAttributes(attrs)
        inflateView(context)
        initUI()
        initDatePickerTextField()
        initAccessibilityActions()
    }
}
