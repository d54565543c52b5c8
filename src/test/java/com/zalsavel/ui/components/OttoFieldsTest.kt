/*
 * Exercises the form components in a themed test activity: text fields, checkbox, radio button,
 * switch and the range date picker. Each test builds its component from an attribute set, as
 * inflation from XML would, drives it through clicks, touches or setters, and checks the views it
 * exposes. The date picker test also ties the component to its builder's dialog, so the text, the
 * dialog's selection and the listener have to agree.
 */
package com.zalsavel.ui.components

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import com.torlatro.internallibgenerator.R
import com.zalsavel.ui.components.datepicker.OttoDatePickerBuilder
import com.zalsavel.ui.components.datepicker.OttoDatePickerComponent
import com.zalsavel.ui.components.selectcontrol.CheckboxComponent
import com.zalsavel.ui.components.selectcontrol.RadiobuttonComponent
import com.zalsavel.ui.components.selectcontrol.SelectControlComponent
import com.zalsavel.ui.components.selectcontrol.SwitchComponent
import com.zalsavel.ui.components.textfield.OttoTextField
import com.zalsavel.ui.ottoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OttoFieldsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity and no state
     * carries over.
     */
    private val activity = ottoActivity()
    /**
     * Values are strings as in XML, such as "true" or "range"; the component parses them as it
     * would when inflated.
     */
    private fun attrs(vararg pairs: kotlin.Pair<Int, String>) =
        Robolectric.buildAttributeSet().apply { pairs.forEach { addAttribute(it.first, it.second) } }.build()

    /**
     * Wrapping the view in a FrameLayout set as content attaches it to the window; each call
     * replaces the previous content.
     */
    private fun <T : View> shown(view: T): T = view.also { activity.setContentView(FrameLayout(activity).apply { addView(it) }) }

    @Test
    fun textFieldShowsItsTextsAndGoesThroughItsStates() {
        // The three attributes must reach the TextInputLayout's hint and helper text and the
        // field's text unchanged.
        val field = shown(OttoTextField(activity, attrs(
            R.attr.tfc_label to "Postcode", R.attr.tfc_helperText to "As on your card", R.attr.tfc_textValue to "AB1")))
        val layout = field.textInputLayout
        assertEquals("Postcode", layout.hint.toString())
        assertEquals("As on your card", layout.helperText.toString())
        assertEquals("AB1", field.text)

        // The order matters: setSuccessState must clear the error set just before, and resetState
        // must return the stroke to the focus colour.
        field.setErrorState("Unknown postcode")
        assertEquals("Unknown postcode", layout.error.toString())
        field.setSuccessState()
        assertFalse(layout.isErrorEnabled)
        assertEquals(ContextCompat.getColor(activity, R.color.borderSuccess), layout.boxStrokeColor)
        field.resetState()
        assertEquals(ContextCompat.getColor(activity, R.color.borderFormFocus), layout.boxStrokeColor)
    }

    @Test
    fun passwordFieldKeepsItsVisibilityToggleInSuccessState() {
        // The end icon must survive setSuccessState; clicking it changes the edit text's input
        // type to 145.
        val field = shown(OttoTextField(activity, attrs(R.attr.tfc_inputType to "129")))
        field.setSuccessState()
        assertTrue(field.textInputLayout.endIconDrawable != null)
        field.textInputLayout.findViewById<View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        assertEquals(145, field.editTextView.inputType)
    }

    @Test
    fun sandboxFieldsFollowWhatIsTypedAndDisabledFieldsTakeNoInput() {
        // In sandbox mode the field reacts to its own text: "error" shows the error string, and
        // any other text clears it.
        val field = shown(OttoTextField(activity, attrs(R.attr.tfc_sandbox to "true")))
        field.setTextValue("error")
        assertEquals(activity.getString(R.string.text_field_error_text), field.textInputLayout.error.toString())
        field.setTextValue("fine")
        assertFalse(field.textInputLayout.isErrorEnabled)

        // The older component takes the same attributes; being disabled turns off its edit text
        // but not its sandbox check.
        val old = TextFieldComponent(activity, attrs(R.attr.tfc_sandbox to "true", R.attr.tfc_disabled to "true"))
        assertFalse(old.editTextView.isEnabled)
        old.setTextValue("error")
        assertEquals(activity.getString(R.string.text_field_error_text), old.textInputLayoutView.error.toString())
    }

    @Test
    fun selectControlsToggleOnClickAndTellTheirListeners() {
        val checkbox = CheckboxComponent(activity, attrs(R.attr.scc_label to "Gift Aid"))
        val changes = mutableListOf<Boolean>()
        // The listener records every change, so the list shows both the order and the number of
        // toggles.
        checkbox.addOnCheckChangeListener(object : SelectControlComponent.OnCheckedChangeListener {
            override fun onCheckedChanged(view: View, isChecked: Boolean) { changes += isChecked }
        })
        assertEquals("Gift Aid", checkbox.selectControlLabel.text.toString())
        checkbox.performClick()
        // The error state is added beside the checked state; both must then be in the drawable
        // state together.
        checkbox.setErrorState(true)
        assertTrue(checkbox.isChecked)
        assertEquals(View.VISIBLE, checkbox.selectControlIndicator.visibility)
        assertTrue(checkbox.drawableState.contains(android.R.attr.state_checked))
        assertTrue(checkbox.drawableState.contains(R.attr.scc_error))
        checkbox.performClick()
        assertEquals(listOf(true, false), changes)
        // The indicator is shown only while the box is checked.
        assertEquals(View.GONE, checkbox.selectControlIndicator.visibility)

        val radio = RadiobuttonComponent(activity)
        radio.performClick()
        // A second click leaves the radio button checked; only the checkbox toggles off.
        radio.performClick()
        assertTrue(radio.isChecked)

        val switch = SwitchComponent(activity)
        switch.performClick()
        assertTrue(switch.isChecked)
        switch.setSwitchEnabled(false)
        assertFalse(switch.isEnabled)
    }

    @Test
    fun datePickerOpensOnTouchAndShowsTheRangePickedInTheCalendar() {
        val picker = shown(OttoDatePickerComponent(activity, attrs(R.attr.dp_type to "range", R.attr.dp_dueDateHintTextField to "From")))
        var opened = 0
        picker.setRangeDateClickerListener(object : OttoDatePickerComponent.RangeDateClickListener {
            override fun onRangeDateClicked(datePickerComponent: OttoDatePickerComponent?) { opened++ }
        })
        // A single ACTION_UP on the due-date field is enough to call the range listener, once.
        picker.dueDateOttoTextField.editTextView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        assertEquals(1, opened)
        assertEquals(View.VISIBLE, picker.deliveryDateOttoTextField.visibility)
        assertEquals("From", picker.dueDateOttoTextField.textInputLayoutView.hint.toString())

        // The texts are set before build, so the builder takes them as the dialog's first
        // selection, in epoch milliseconds parsed with its own date format.
        picker.setRangeSelectDateText("2024-03-01", "2024-03-05")
        var picked: kotlin.Pair<Long, Long>? = null
        val builder = OttoDatePickerBuilder().setDatePickerComponent(picker)
            .withRangeDatePickerListener(object : OttoDatePickerBuilder.RangeDatePickerListener {
                override fun onRangeDatePicked(datePickerComponent: OttoDatePickerComponent, startEpochTimeStamp: Long, endEpochTimeStamp: Long) {
                    picked = startEpochTimeStamp to endEpochTimeStamp
                }
            })
        val dialog = builder.build(activity)
        val range = Pair(builder.dateFormat!!.parse("2024-03-01")!!.time, builder.dateFormat!!.parse("2024-03-05")!!.time)
        assertEquals(range, dialog.selection)

        // Clearing the texts before confirming shows that confirm writes the dates back from the
        // selection, not from old text.
        picker.setRangeSelectDateText("", "")
        dialog.show(activity.supportFragmentManager, "date")
        // Idling lets the dialog fragment create its view, so the confirm button can be found.
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireView().findViewById<View>(R.id.confirm_button).performClick()

        // Confirm passes the selection to the listener and formats it back into both fields.
        assertEquals(range.first to range.second, picked)
        assertEquals("2024-03-01", picker.dueDateText)
        assertEquals("2024-03-05", picker.deliverDateText)
    }
}
