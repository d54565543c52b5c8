/*
 * Configures and builds a Material date picker for an OttoDatePickerComponent in either
 * single-date or range mode. Setters return the builder for chaining, and setDatePickerComponent
 * must run before build. build parses the component's current text back into epoch values to
 * preselect them, applies the calendar constraints and returns the dialog. On a positive click it
 * formats the chosen timestamps with dateFormat, writes them into the component's text, and then
 * notifies the listener for the active mode.
 */
package com.zalsavel.ui.components.datepicker

import android.content.Context
import android.text.Editable
import androidx.core.util.Pair
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.zalsavel.ui.extentions.isScreenReaderOn
import com.torlatro.internallibgenerator.R
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class OttoDatePickerBuilder {

    /**
     * Must be set through setDatePickerComponent before build runs, or lateinit access throws.
     */
    private lateinit var datePickerComponent: OttoDatePickerComponent

    private var calendarConstraints: CalendarConstraints? = null
    /**
     * Stored as given, while zero acts as "unset" in setMinMaxDate.
     */
    private var minDate = 0L
    private var maxDate = 0L

    var singleDatePickerListener: SingleDatePickerListener? = null
    var rangeDatePickerListener: RangeDatePickerListener? = null

    // Falls back to a fresh UTC "yyyy-MM-dd" format when none has been set
    var dateFormat: DateFormat? = null
        get() {
            // The getter never returns null, so the `?.` calls on dateFormat never skip. Without a
            // custom format, each read builds a new instance, and both parsing and formatting then
            // use UTC.
            return field ?: SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.getDefault()
            ).apply { timeZone = TimeZone.getTimeZone("UTC") }
        }

    fun setDatePickerComponent(datePickerComponent: OttoDatePickerComponent): OttoDatePickerBuilder {
        this.datePickerComponent = datePickerComponent
        return this
    }

    fun withSingleDatePickerListener(singleDatePickerListener: SingleDatePickerListener): OttoDatePickerBuilder {
        this.singleDatePickerListener = singleDatePickerListener
        return this
    }

    fun withRangeDatePickerListener(rangeDatePickerListener: RangeDatePickerListener): OttoDatePickerBuilder {
        this.rangeDatePickerListener = rangeDatePickerListener
        return this
    }

    fun withDateFormat(dateFormat: DateFormat): OttoDatePickerBuilder {
        this.dateFormat = dateFormat
        return this
    }

    fun setCalendarConstraints(calendarConstraints: CalendarConstraints): OttoDatePickerBuilder {
        this.calendarConstraints = calendarConstraints
        return this
    }

    fun setMinMaxDate(minDate: Long, maxDate: Long): OttoDatePickerBuilder {
        this.minDate = minDate
        this.maxDate = maxDate
        // Constraints are replaced only for a valid non-zero range. For example, setMinMaxDate(0,
        // 1000) or setMinMaxDate(500, 100) leaves any constraints from an earlier
        // setCalendarConstraints in place. Between this and setCalendarConstraints, the last
        // successful call wins.
        if (minDate != 0L && maxDate != 0L && minDate <= maxDate) {
            this.calendarConstraints = CalendarConstraints.Builder()
                .setStart(minDate)
                .setEnd(maxDate)
                .setValidator(RangeValidator(minDate, maxDate))
                .build()
        }
        return this
    }

    /**
     * Decides whether a preselection may be passed to the picker. With no constraints, anything is
     * accepted, including null. With constraints, null is rejected, and both ends of a range must
     * pass the validator.
     */
    private fun <T> validSelectDate(
        selection: T,
        calendarConstraints: CalendarConstraints?
    ): Boolean {
        if (calendarConstraints == null) return true
        if (selection == null) return false

        if (selection is Long) {
            return calendarConstraints.dateValidator.isValid(selection)
        }

        if (selection is Pair<*, *>) {
            // A non-Long end here throws a ClassCastException rather than returning false.
            return calendarConstraints.dateValidator.isValid(selection.first as Long) &&
                    calendarConstraints.dateValidator.isValid(selection.second as Long)
        }

        // Any other selection type counts as invalid.
        return false
    }


    /**
     * The picker's mode comes from the component at build time. The theme depends on whether a
     * screen reader is on.
     */
    fun build(context: Context): MaterialDatePicker<*> {
        val datePickerType = datePickerComponent.datePickerType

        val builder: MaterialDatePicker.Builder<Any> = when (datePickerType) {
            OttoDatePickerType.SINGLE -> {
                val builder: MaterialDatePicker.Builder<Any> = MaterialDatePicker.Builder.datePicker()
                    .setTheme(getTheme(context)) as MaterialDatePicker.Builder<Any>

                // A null selection reaches setSelection only when no constraints are set, because
                // validSelectDate passes nulls through in that case.
                getSingleSelectDate().also { selection ->
                    if (validSelectDate(selection, calendarConstraints)) {
                        builder.setSelection(selection)
                    }
                }
                builder
            }
            OttoDatePickerType.RANGE -> {
                val builder = (MaterialDatePicker.Builder.dateRangePicker()
                    .setTheme(getTheme(context)) as MaterialDatePicker.Builder<Any>).also { builder ->
                        getRangeSelectDate().also { selection ->
                            if (validSelectDate(selection, calendarConstraints)) {
                                builder.setSelection(selection)
                            }
                        }
                    }
                builder
            }
        }

        // Left unset when neither setter produced constraints, so the picker then applies no range
        // limits.
        calendarConstraints?.let { builder.setCalendarConstraints(it) }

        val datePicker = builder.build()

        // This listener reads datePickerType as captured at build, so the casts match the mode the
        // picker was built for.
        datePicker.addOnPositiveButtonClickListener { selection ->
            when (datePickerType) {
                OttoDatePickerType.SINGLE -> {
                    onSinglePositiveButtonClicked(
                        datePickerComponent,
                        selection as Long,
                        singleDatePickerListener
                    )
                }

                OttoDatePickerType.RANGE -> {
                    val rangeDate = selection as Pair<*, *>
                    val startDateTimeStamp = rangeDate.first as Long
                    val endDateTimeStamp = rangeDate.second as Long
                    onRangePositiveButtonClicked(
                        datePickerComponent,
                        startDateTimeStamp,
                        endDateTimeStamp,
                        rangeDatePickerListener
                    )
                }
            }
        }
        return datePicker
    }

    private fun onSinglePositiveButtonClicked(
        datePickerComponent: OttoDatePickerComponent,
        date: Long,
        singleDatePickerListener: SingleDatePickerListener?
    ) {
        // Formats in the same dateFormat used for parsing, so reopening the picker can preselect
        // this date again.
        val singleDate = dateFormat?.format(Date(date))
        datePickerComponent.dueDateText = singleDate

        singleDatePickerListener?.onSingleDatePicked(datePickerComponent, date)
    }

    private fun onRangePositiveButtonClicked(
        datePickerComponent: OttoDatePickerComponent,
        startDateTimeStamp: Long,
        endDateTimeStamp: Long,
        rangeDatePickerListener: RangeDatePickerListener?
    ) {
        val startDate = dateFormat?.format(Date(startDateTimeStamp))
        val endDate = dateFormat?.format(Date(endDateTimeStamp))
        // The start date goes into the due-date field and the end date into the delivery field.
        // This mirrors how getRangeSelectDate reads them back.
        datePickerComponent.dueDateText = startDate
        datePickerComponent.deliverDateText = endDate

        // The listener runs after the component text is updated, so it sees the new values.
        rangeDatePickerListener?.onRangeDatePicked(
            datePickerComponent,
            startDateTimeStamp,
            endDateTimeStamp
        )
    }

    private fun getTheme(context: Context): Int {
        val isScreenVoiceOn = context.isScreenReaderOn
        return if (isScreenVoiceOn) R.style.DatePickerComponent_Theme_ScreenVoiceOn
        else R.style.DatePickerComponent_Theme
    }

    private fun getSingleSelectDate(): Long? {
        return getDueDateFromText()
    }

    /**
     * Both fields must parse, otherwise no range is preselected.
     */
    private fun getRangeSelectDate(): Pair<Long, Long>? {
        val dueDate = getDueDateFromText()
        val deliveryDate = getDeliveryDateFromText()
        return if (dueDate != null && deliveryDate != null) {
            Pair(dueDate, deliveryDate)
        } else {
            null
        }
    }

    private fun getDueDateFromText(): Long? {
        val dueDateText = datePickerComponent.dueDateTextEditable
        return getDateStringFromText(dueDateText)
    }

    private fun getDeliveryDateFromText(): Long? {
        val deliverDateText = datePickerComponent.deliverDateTextEditable
        return getDateStringFromText(deliverDateText)
    }

    /**
     * Returns null for null or empty text, and for text that dateFormat cannot parse. A parse
     * failure therefore only means nothing is preselected.
     */
    private fun getDateStringFromText(dateString: Editable?): Long? {
        return if (dateString.isNullOrEmpty()) {
            null
        } else {
            try {
                dateFormat?.parse(dateString.toString())?.time
            } catch (e: ParseException) {
                null
            }
        }
    }

    /**
     * Receives the raw epoch timestamp from the picker together with the component it was shown
     * for.
     */
    interface SingleDatePickerListener {
        fun onSingleDatePicked(
            datePickerComponent: OttoDatePickerComponent,
            epochTimeStamp: Long
        )
    }

    /**
     * Receives the range's start and end epoch timestamps in the order the picker returns them.
     */
    interface RangeDatePickerListener {
        fun onRangeDatePicked(
            datePickerComponent: OttoDatePickerComponent,
            startEpochTimeStamp: Long,
            endEpochTimeStamp: Long
        )
    }
}
