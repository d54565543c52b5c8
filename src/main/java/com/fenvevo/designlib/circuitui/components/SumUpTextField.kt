/*
 * A labelled text-input widget: it inflates its own layout, then reads its XML attributes in a
 * fixed order to set label, description, hint, visual state, input type, IME action, length and
 * line limits. Taps on the leading or trailing compound drawable are caught by this view's onTouch
 * and sent to IconClickedListener callbacks. A focus listener shows or hides the icons and mirrors
 * focus onto the container's pressed state. Assigning currencyFormatter switches the field into
 * amount mode, where AmountTextWatcher turns typed digits into the shared amount, bounded by
 * maxAmount. The XML flags add either a clear button or a percentage input with its own text
 * watcher.
 */
package com.fenvevo.designlib.circuitui.components

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.widget.doAfterTextChanged

import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.extensions.compareToBigDecimal
import com.fenvevo.designlib.circuitui.extensions.divideBigDecimal
import com.fenvevo.designlib.circuitui.extensions.getBigDecimal
import com.fenvevo.designlib.circuitui.extensions.getDimensionAsInt
import com.fenvevo.designlib.circuitui.extensions.gone
import com.fenvevo.designlib.circuitui.extensions.isEquals
import com.fenvevo.designlib.circuitui.extensions.visible
import com.fenvevo.designlib.circuitui.models.SumUpTextFieldAction
import com.fenvevo.designlib.circuitui.models.SumUpTextFieldInputType
import com.fenvevo.designlib.circuitui.models.SumUpTextFieldState
import com.fenvevo.designlib.circuitui.models.getSumUpTextFieldActionFromIndex
import com.fenvevo.designlib.circuitui.models.getSumUpTextFieldInputTypeFromIndex
import com.fenvevo.designlib.circuitui.models.getSumUpTextFieldStateFromIndex
import com.fenvevo.designlib.circuitui.utils.DecimalDigitsInputFilter
import com.fenvevo.designlib.circuitui.utils.TopCompoundDrawable
import com.fenvevo.designlib.circuitui.utils.ViewUtils

import java.math.BigDecimal
import java.text.DecimalFormatSymbols

import kotlin.math.pow

/**
 * The view registers itself as the OnTouchListener of inputField, so onTouch sees every touch on
 * the edit text before the EditText handles it.
 */
class SumUpTextField : LinearLayout, View.OnTouchListener {
    /**
     * The child views are looked up lazily because they exist only after the constructor inflates
     * the layout. LazyThreadSafetyMode.NONE skips synchronization on first access.
     */
    private val label: TextView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<TextView>(R.id.label)
    }
    val inputField: EditText by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<EditText>(R.id.inputField)
    }
    private val description: TextView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<TextView>(R.id.description)
    }
    private val prefixTv: TextView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<TextView>(R.id.prefix)
    }
    private val suffixTv: TextView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<TextView>(R.id.suffix)
    }
    private val container: LinearLayoutCompat by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<LinearLayoutCompat>(R.id.container)
    }

    /**
     * Holds only the most recent watcher passed to addTextWatcher. amountTextWatcher is kept so
     * that setupAmountTextField can detach the old AmountTextWatcher before it attaches a new one.
     */
    private var inputTextWatcher: TextWatcher? = null
    private var amountTextWatcher: TextWatcher? = null
    private var onFocusChanged: OnFocusChangeListener? = null

    /**
     * Captured as the last step of the constructor. Only the FOCUSED state writes it back to the
     * description.
     */
    @ColorInt
    private var defaultDescriptionTextColor: Int = 0

    /**
     * setCompoundDrawables draws with the drawable's current bounds, so the setters that fill this
     * field set bounds first. The setter reapplies leadingIcon, so changing one icon never drops
     * the other.
     */
    private var trailingIcon: Drawable? = null
        set(value) {
            field = value
            inputField.setCompoundDrawables(leadingIcon, null, value, null)
        }
    private var trailingIconClickedListener: IconClickedListener? = null
    /**
     * Evaluated when the drawable is set and again on every focus change. In the focus listener
     * the icon shows only if this returns true and the field has focus.
     */
    private var trailingIconVisibilityCondition: ((View) -> Boolean)? = null

    private var leadingIcon: Drawable? = null
        set(value) {
            field = value
            inputField.setCompoundDrawables(value, null, trailingIcon, null)
        }
    private var leadingIconClickedListener: IconClickedListener? = null
    private var leadingIconVisibilityCondition: ((View) -> Boolean)? = null

    /**
     * Built on first access from the decimalPlaces and fractionalPlaces values at that moment.
     * Later changes to those properties do not rebuild it.
     */
    private val decimalDigitsInputFilter by lazy(LazyThreadSafetyMode.NONE) {
        DecimalDigitsInputFilter(
            decimalPlaces,
            fractionalPlaces,
        )
    }
    /**
     * The parsed value in amount mode. Null means the field is empty. It is written by setAmount
     * and by AmountTextWatcher.
     */
    private var amount: BigDecimal? = null
    /**
     * Every assignment, including null, reruns setupAmountTextField. That call replaces the prefix
     * or suffix, the hint, factor, the amount watcher and the touch handling.
     */
    var currencyFormatter: CurrencyFormatter? = null
        set(value) {
            field = value
            setupAmountTextField()
        }
    /**
     * Used by AmountTextWatcher as the upper bound. Lowering it below the current amount re-sets
     * the same amount, so the watcher re-parses the text and clamps it. For example, with amount
     * 120.00 and maxAmount set to 50, the text is re-set and amount becomes 50. setAmount throws
     * when currencyFormatter is null.
     */
    var maxAmount: BigDecimal = BigDecimal("999999.99")
        set(value) {
            field = value
            isMaxAmountSet = true
            if (value < (amount ?: BigDecimal.ZERO)) {
                setAmount(
                    amount,
                )
            }
        }
    /**
     * Chooses how AmountTextWatcher handles an over-limit value. When true the value is clamped to
     * maxAmount. When false the last typed digit is dropped.
     */
    private var isMaxAmountSet: Boolean = false
    /**
     * Called from AmountTextWatcher.afterTextChanged. It is only filled when doAfterTextChanged is
     * called while a currencyFormatter is set.
     */
    private var doAfterTextChanged: ((Editable?) -> Unit) = {}
    var doOnFocusChanged: ((Boolean) -> Unit) = {}
    var decimalPlaces = DEFAULT_AMOUNT_DECIMAL
    var fractionalPlaces = DEFAULT_AMOUNT_FRACTIONAL_PLACES
    /**
     * 10 raised to the formatter's decimal places, e.g. 2 places gives 100. Typed digits are
     * divided by it, so "123" becomes 1.23.
     */
    private var factor: Int = 0
    /**
     * When true only the digit string "00" clears the field. When false any value that is
     * numerically zero clears it.
     */
    var allowZeroAmount: Boolean = false
    var prefix: String? = null
        set(value) {
            field = value
            setPrefixText(value)
        }
    var suffix: String? = null
        set(value) {
            field = value
            setSuffixText(value)
        }
    /**
     * The setter routes through setMinLines, so a value of 1 also switches the field to
     * single-line.
     */
    var lines: Int = DEFAULT_LINES
        set(value) {
            field = value
            setMinLines(value)
        }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
    ) {
        // Inflates the layout into this LinearLayout. Every lazy child lookup above depends on
        // this step running first.
        View.inflate(context, R.layout.sumup_text_field, this)

        orientation = VERTICAL
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )

        val horizontalPadding =
            context.getDimensionAsInt(R.dimen.sumup_text_field_margin)
        setPadding(horizontalPadding, 0, horizontalPadding, 0)

        // The TypedArray must be recycled, so the finally block recycles it even if one of the
        // setup calls throws.
        val typedAttributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SumUpTextField,
            defStyleAttr,
            0,
        )

        try {
            typedAttributes.apply {
                setLabel(getString(R.styleable.SumUpTextField_sumupTextFieldLabel))

                setDescription(getString(R.styleable.SumUpTextField_sumupTextFieldDescription))

                setHint(getString(R.styleable.SumUpTextField_sumupTextFieldHint))

                obtainTextFieldState(
                    getInt(
                        R.styleable.SumUpTextField_sumupTextFieldState,
                        DEFAULT_TEXT_FIELD_STATE,
                    ),
                )

                // Both place values are stored before obtainInputType runs, because NUMBER_DECIMAL
                // reads the lazy filter there and the filter captures these values only once.
                obtainTextFieldDecimalPlaces(
                    getInt(
                        R.styleable.SumUpTextField_sumupTextFieldDecimalPlaces,
                        DEFAULT_AMOUNT_DECIMAL,
                    ),
                )

                obtainTextFieldFractionalPlaces(
                    getInt(
                        R.styleable.SumUpTextField_sumupTextFieldFractionalPlaces,
                        DEFAULT_AMOUNT_FRACTIONAL_PLACES,
                    ),
                )

                obtainInputType(
                    getInt(
                        R.styleable.SumUpTextField_sumupTextFieldInputType,
                        DEFAULT_TEXT_FIELD_INPUT_TYPE,
                    ),
                )

                obtainTextFieldAction(
                    getInt(
                        R.styleable.SumUpTextField_sumupTextFieldAction,
                        DEFAULT_TEXT_FIELD_ACTION,
                    ),
                )

                // This runs after obtainInputType. The length filter replaces only an earlier
                // length filter, so the decimal filter that NUMBER_DECIMAL added is kept.
                obtainTextFieldMaxLength(
                    getString(R.styleable.SumUpTextField_sumupTextFieldMaxLength),
                )

                // A non-positive value leaves the line setup untouched
                obtainTextFieldLines(
                    getInt(
                        R.styleable.SumUpTextField_sumupTextFieldLines,
                        -1,
                    ),
                )

                // Only stores the flag. AmountTextWatcher reads it on each text change.
                obtainTextFieldAllowZeroAmount(
                    getBoolean(R.styleable.SumUpTextField_sumupTextFieldAllowZeroAmount, false),
                )

                // Icons that have no visibility condition are not touched here. They keep whatever
                // visibility they were last given.
                onFocusChanged = OnFocusChangeListener { _, hasFocus ->
                    trailingIconVisibilityCondition?.let {
                        trailingIcon?.setVisible(it(inputField) && hasFocus, true)
                    }
                    leadingIconVisibilityCondition?.let {
                        leadingIcon?.setVisible(it(inputField) && hasFocus, true)
                    }
                    // The pressed state mirrors focus, so the container background can change
                    // while the field is being edited.
                    this@SumUpTextField.container.isPressed = hasFocus
                    doOnFocusChanged(hasFocus)
                }

                inputField.onFocusChangeListener = onFocusChanged
                // Icon taps are resolved in onTouch against this listener. setupAmountTextField
                // later installs its own touch listener on inputField, which takes the place of
                // this one.
                inputField.setOnTouchListener(this@SumUpTextField)
                inputField.setCompoundDrawables(leadingIcon, null, trailingIcon, null)

                // Both flags install a trailing drawable. If both are set, the percentage icon and
                // its no-op listener replace the close icon, but the clearable text watcher stays
                // attached.
                if (getBoolean(R.styleable.SumUpTextField_sumupTextFieldIsClearable, false)) {
                    setUpClearableTextField()
                }

                if (getBoolean(R.styleable.SumUpTextField_sumupTextFieldIsPercentage, false)) {
                    setUpPercentageTextField()
                }

                // Read after the state was applied, so this saves the description colour as it
                // stands at the end of construction.
                defaultDescriptionTextColor = description.currentTextColor
            }
        } finally {
            typedAttributes.recycle()
        }
    }

    fun getAmount(): BigDecimal? = this.amount

    /**
     * The stored amount is set first, then the formatted text is written. That write goes through
     * AmountTextWatcher, which parses the digits again and may clamp the stored value to
     * maxAmount. Passing null clears both the amount and the text.
     */
    fun setAmount(amount: BigDecimal?) {
        inputField.apply {
            if (currencyFormatter !== null) {
                amount?.let {
                    this@SumUpTextField.amount = it
                    setText(
                        currencyFormatter!!.formatAmountDecimal(it),
                    )
                } ?: run {
                    this@SumUpTextField.amount = null
                    setText(null)
                }
            } else
                throw RuntimeException("Currency Formatter not set")
        }
    }

    /**
     * Only a positive count reaches setMinLines. The constructor's -1 default means the lines stay
     * as the layout defines them.
     */
    private fun obtainTextFieldLines(lines: Int?) =
        lines?.let {
            if (lines > 0) {
                setMinLines(lines)
            }
        }

    private fun obtainTextFieldAllowZeroAmount(allow: Boolean) {
        allowZeroAmount = allow
    }

    private fun obtainTextFieldDecimalPlaces(decimalPlaces: Int?) =
        decimalPlaces?.let {
            this@SumUpTextField.decimalPlaces = decimalPlaces
        }

    private fun obtainTextFieldFractionalPlaces(decimalPlaces: Int?) =
        decimalPlaces?.let {
            this@SumUpTextField.fractionalPlaces = decimalPlaces
        }

    /**
     * A blank or non-positive value leaves the filters as they are. Non-numeric text throws from
     * toInt. A valid length replaces any earlier length filter and keeps the other filters.
     */
    private fun obtainTextFieldMaxLength(maxLength: String?) =
        maxLength?.let {
            if (!maxLength.isBlank() && maxLength.toInt() > 0) {
                inputField.filters =
                    inputField.filters.filterNot { it is InputFilter.LengthFilter }.toTypedArray() +
                    InputFilter.LengthFilter(maxLength.toInt())
            }
        }

    private fun obtainTextFieldAction(action: Int?) = action?.let {
        setTextFieldAction(getSumUpTextFieldActionFromIndex(action))
    }

    /**
     * Any other action value leaves imeOptions unchanged.
     */
    fun setTextFieldAction(action: SumUpTextFieldAction) {
        when (action) {
            SumUpTextFieldAction.NEXT -> {
                inputField.imeOptions = EditorInfo.IME_ACTION_NEXT
            }

            SumUpTextFieldAction.DONE -> {
                inputField.imeOptions = EditorInfo.IME_ACTION_DONE
            }

            SumUpTextFieldAction.SEND -> {
                inputField.imeOptions = EditorInfo.IME_ACTION_SEND
            }

            else -> {
            }
        }
    }

    private fun obtainInputType(inputType: Int?) = inputType?.let {
        setInputType(
            getSumUpTextFieldInputTypeFromIndex(inputType),
        )
    }

    /**
     * Adds a close icon that shows only while there is text, and a watcher that toggles it as the
     * text changes. The condition ignores the view it receives and reads getText.
     */
    private fun setUpClearableTextField() {
        setTrailingDrawable(
            R.drawable.sumup_ic_close_24,
            object : IconClickedListener {
                override fun onIconClicked(iconView: View) {
                    // Clearing the text also fires the watcher below, which hides the icon because
                    // the text is now empty.
                    setText("")
                }
            },
            { getText().isNotEmpty() },
        )
        addTextWatcher(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    s?.let {
                        setTrailingDrawableVisibility(it.isNotEmpty())
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            },
        )
    }

    /**
     * The percentage icon is always visible and its click does nothing. The watcher below edits
     * the text on each change and then writes it back through setText. Those writes fire the
     * watcher again, so every rule must settle after one more pass.
     */
    private fun setUpPercentageTextField() {
        setTrailingDrawable(
            R.drawable.sumup_ic_percentage,
            object : IconClickedListener {
                override fun onIconClicked(iconView: View) {
                }
            },
            { true },
        )
        // Limits typing to digits and both separator characters, whatever the locale.
        inputField.keyListener = DigitsKeyListener.getInstance("0123456789.,")
        inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(input: CharSequence?, start: Int, before: Int, count: Int) {
                // A leading separator gets a zero in front, e.g. ".5" becomes "0.5". The method
                // then returns, and the re-entered call applies the remaining rules.
                if (input.isNullOrEmpty()) return
                if (isDecimalPoint(input.first())) {
                    inputField.setText("0$input")
                    inputField.setSelection(getInputFieldLength())
                    return
                }
                // Runs before the separator checks. The limit it sets depends on whether the
                // second character is a separator.
                setInputMaxLength(input)
                // Counts separators from the left. A second separator, or a separator at index 3
                // or later, is removed from the text. For example, "1.2.3" loses the dot at index
                // 3.
                var dotCounter = 0
                input.forEachIndexed { index, character ->
                    if (isDecimalPoint(character) && (++dotCounter > 1 || index > 2)) {
                        inputField.setText(input.toString().removeRange(index, index + 1))
                        inputField.setSelection(getInputFieldLength())
                    }
                }
                // A third digit typed with no separator gets one inserted before it, so "123"
                // becomes "12" plus the locale separator plus "3".
                addDecimalPointWhenNotInserted(input, dotCounter)
                // start is the position where the edit began. This lets a backspace that leaves a
                // trailing separator remove it as well.
                dropUnusedDecimalPoint(input, start)
            }

            override fun afterTextChanged(s: Editable?) {
            }

            // With one integer digit the length limit is 5, otherwise it is 6. This replaces the
            // previous length filter on the field.
            private fun setInputMaxLength(text: CharSequence) {
                // Text such as "5.25" triggers the 5-character limit. Any other text gets a
                // 6-character limit through obtainTextFieldMaxLength.
                if (text.length > 1 && isDecimalPoint(text[1])) {
                    obtainTextFieldMaxLength("5")
                } else {
                    obtainTextFieldMaxLength("6")
                }
            }

            private fun addDecimalPointWhenNotInserted(
                text: CharSequence,
                nonFractionalDotCounter: Int,
            ) {
                // This works on inputField's current text, not the input argument, and inserts the
                // separator one position before its end.
                if (text.length == 3 && nonFractionalDotCounter == 0 && !isLastCharDecimal(text)) {
                    val updatedText = StringBuffer(inputField.text).insert(
                        inputField.length() - 1,
                        separatorChar(),
                    )
                    inputField.setText(updatedText.toString())
                    inputField.setSelection(getInputFieldLength())
                }
            }

            private fun dropUnusedDecimalPoint(text: CharSequence, cursorStartPosition: Int) {
                if (!isLastCharDecimal(text)) return
                // The separator is dropped only when the edit began at the end, e.g. backspacing
                // "12.3" to "12." leaves "12", and "1.2" to "1." leaves "1".
                if (text.length == 3 && cursorStartPosition == 3 ||
                    text.length == 2 && cursorStartPosition == 2
                ) {
                    inputField.setText(text.dropLast(1))
                    inputField.setSelection(getInputFieldLength())
                }
            }

            private fun getInputFieldLength(): Int {
                return inputField.text.toString().length
            }

            private fun isLastCharDecimal(text: CharSequence): Boolean {
                return isDecimalPoint(text.last())
            }

            private fun isDecimalPoint(char: Char): Boolean {
                return char == '.' || char == ','
            }

            private fun separatorChar(): Char {
                // The separator comes from the default locale, so it can be ',' or '.'.
                // isDecimalPoint accepts both when reading text back.
                return DecimalFormatSymbols.getInstance().decimalSeparator
            }
        })
    }

    /**
     * Called from the currencyFormatter setter on each assignment.
     */
    private fun setupAmountTextField() {
        setupCurrencySymbol()
        // With no formatter the exponent is 0, so factor is 1 and the digits are taken as whole
        // units.
        factor = 10.0.pow(currencyFormatter?.decimalPlaces ?: 0).toInt()
        with(inputField) {
            inputType = InputType.TYPE_CLASS_NUMBER
            // Sets a raw input type without changing the input type set on the line above.
            setRawInputType(Configuration.KEYBOARD_12KEY)
            // The hint shows the formatted current amount, or the formatted zero when no amount is
            // set. With no formatter it is empty.
            hint = currencyFormatter?.let {
                amount?.let { amount ->
                    currencyFormatter!!.formatAmountDecimal(amount)
                } ?: run {
                    currencyFormatter!!.formatAmountDecimal(BigDecimal.ZERO)
                }
            } ?: ""
            // The previous AmountTextWatcher is removed first, since the currencyFormatter setter
            // calls this on every assignment.
            amountTextWatcher?.let { removeTextChangedListener(it) }
            // A new watcher starts with its own empty formatted string. The previous one has been
            // detached above, so only one AmountTextWatcher ever edits the text.
            amountTextWatcher = AmountTextWatcher().also { addTextChangedListener(it) }
            // The long click is consumed, so the EditText's default long-press handling does not
            // start.
            setOnLongClickListener {
                return@setOnLongClickListener true
            }
            // This listener replaces the SumUpTextField touch listener, so the onTouch icon
            // handling no longer runs for this field. On ACTION_UP the cursor move is posted so it
            // runs after the EditText places the cursor for the tap, which keeps typing at the end
            // of the text.
            setOnTouchListener { _, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    post {
                        this@with.setSelection(this@with.length())
                    }
                }
                super.onTouchEvent(motionEvent)
            }
        }
    }

    private fun setupCurrencySymbol() {
        // A null formatter gives an empty symbol with the prefix position, which hides the prefix
        // through setPrefixText.
        val currencySymbol = currencyFormatter?.currencySymbol ?: ""
        val isCurrencyAtEnd = currencyFormatter?.isCurrencyPlacedAtEnd ?: false
        if (isCurrencyAtEnd) {
            setSuffixText(currencySymbol)
        } else if (!isCurrencyAtEnd) {
            setPrefixText(currencySymbol)
        }
    }

    /**
     * Null or empty text hides the view. Otherwise the view is shown with that text.
     */
    private fun setPrefixText(text: CharSequence?) {
        if (text.isNullOrEmpty()) {
            prefixTv.gone()
        } else {
            prefixTv.visible()
            prefixTv.text = text
        }
    }

    private fun setSuffixText(text: CharSequence?) {
        if (text.isNullOrEmpty()) {
            suffixTv.gone()
        } else {
            suffixTv.visible()
            suffixTv.text = text
        }
    }

    /**
     * Each branch replaces the whole inputType. Only NUMBER_DECIMAL also changes the filters,
     * appending the decimal filter to those already present.
     */
    fun setInputType(inputType: SumUpTextFieldInputType) {
        when (inputType) {
            SumUpTextFieldInputType.TEXT -> inputField.inputType =
                InputType.TYPE_CLASS_TEXT

            SumUpTextFieldInputType.PASSWORD -> {
                // The current typeface is restored after the password input type is applied, so
                // the field keeps its typeface.
                val currentTypeFace = inputField.typeface
                inputField.inputType =
                    InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_PASSWORD or
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                inputField.typeface = currentTypeFace
            }

            SumUpTextFieldInputType.EMAIL -> inputField.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS

            SumUpTextFieldInputType.PHONE -> inputField.inputType =
                InputType.TYPE_CLASS_PHONE

            SumUpTextFieldInputType.NUMBER -> inputField.inputType =
                InputType.TYPE_CLASS_NUMBER

            SumUpTextFieldInputType.NUMBER_DECIMAL -> {
                inputField.inputType =
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                inputField.filters = inputField.filters + decimalDigitsInputFilter
            }
        }
    }

    /**
     * The drawable is given square bounds, using its intrinsic height for both sides. The
     * condition is evaluated here with this SumUpTextField as the argument, while the focus
     * listener passes inputField. Without a condition the visibility is left as it is.
     */
    fun setTrailingDrawable(
        drawableRes: Int,
        iconClickedListener: IconClickedListener,
        iconVisibilityCondition: ((View) -> Boolean)?,
    ) {
        trailingIcon = ViewUtils.getDrawable(context, drawableRes).also {
            it.setBounds(
                0,
                0,
                it.intrinsicHeight,
                it.intrinsicHeight,
            )
        }
        trailingIconClickedListener = iconClickedListener
        trailingIconVisibilityCondition = iconVisibilityCondition
        trailingIconVisibilityCondition?.let { setTrailingDrawableVisibility(it(this)) }
    }

    fun setLeadingDrawable(
        drawableRes: Int,
        iconClickedListener: IconClickedListener,
        iconVisibilityCondition: ((View) -> Boolean)?,
    ) {
        leadingIcon = ViewUtils.getDrawable(context, drawableRes).also {
            it.setBounds(
                0,
                0,
                it.intrinsicHeight,
                it.intrinsicHeight,
            )
        }
        leadingIconClickedListener = iconClickedListener
        leadingIconVisibilityCondition = iconVisibilityCondition
        leadingIconVisibilityCondition?.let { setLeadingDrawableVisibility(it(this)) }
    }

    /**
     * Null or empty hides the label. Otherwise the label is shown with that text.
     */
    fun setLabel(label: CharSequence?) {
        if (label.isNullOrEmpty()) {
            this.label.visibility = GONE
        } else {
            this.label.visibility = VISIBLE
            this.label.text = label
        }
    }

    fun setDescription(description: CharSequence?) {
        if (description.isNullOrEmpty()) {
            this.description.visibility = GONE
        } else {
            this.description.visibility = VISIBLE
            this.description.text = description
        }
    }

    fun setHint(hint: CharSequence?) {
        this.inputField.hint = hint
    }

    /**
     * Reads inputField directly, so in amount mode it returns the formatted text, not the parsed
     * amount.
     */
    fun getText(): String = this.inputField.text.toString()

    private fun obtainTextFieldState(state: Int?) =
        state?.let {
            setTextFieldState(getSumUpTextFieldStateFromIndex(state))
        }

    /**
     * Every state replaces the container background. Only FOCUSED restores the saved description
     * colour, so DEFAULT, READ_ONLY and DISABLED keep whatever colour an earlier state set.
     */
    fun setTextFieldState(state: SumUpTextFieldState) {
        // Removes any icon a previous ERROR, CONFIRM or WARNING state put on the description, so
        // switching states never leaves a stale icon.
        clearDescriptionCompoundDrawables()
        when (state) {
            SumUpTextFieldState.DEFAULT -> {
                container.background = ViewUtils.getDrawable(
                    context,
                    R.drawable.sumup_text_field_background,
                )
                inputField.isEnabled = true
                inputField.isFocusable = true
                inputField.isFocusableInTouchMode = true
            }

            SumUpTextFieldState.FOCUSED -> {
                container.background = ViewUtils.getDrawable(
                    context,
                    R.drawable.sumup_text_field_background,
                )
                description.setTextColor(defaultDescriptionTextColor)
                inputField.isEnabled = true
                inputField.isFocusable = true
                inputField.isFocusableInTouchMode = true
                inputField.requestFocus()
            }

            SumUpTextFieldState.READ_ONLY -> {
                container.background = ViewUtils.getDrawable(
                    context,
                    R.drawable.sumup_read_only_text_field_background,
                )
                // Only focusability changes here, and isEnabled keeps its earlier value. DISABLED
                // turns off both.
                inputField.isFocusable = false
            }

            SumUpTextFieldState.DISABLED -> {
                container.background = ViewUtils.getDrawable(
                    context,
                    R.drawable.sumup_disabled_text_field_background,
                )
                inputField.isFocusable = false
                inputField.isEnabled = false
            }

            SumUpTextFieldState.ERROR -> {
                container.background = ViewUtils.getDrawable(
                    context,
                    R.drawable.sumup_error_text_field_background,
                )

                // The theme attribute is resolved with references followed, and data is then used
                // as the colour for both the text and the icon tint.
                val textColorDanger = TypedValue().apply {
                    context.theme.resolveAttribute(
                        R.attr.circuitUi_tokens_foreground_Danger,
                        this,
                        true,
                    )
                }

                description.setTextColor(textColorDanger.data)
                description.compoundDrawablePadding =
                    context.resources
                        .getDimension(R.dimen.sumup_text_field_description_compound_drawable_padding)
                        .toInt()
                val drawable = ViewUtils.getDrawable(context, R.drawable.sumup_ic_alert_16)
                drawable.setTint(textColorDanger.data)
                // The icon is placed at the start edge, so it sits on the reading-start side in
                // both layout directions.
                description.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    drawable,
                    null,
                    null,
                    null,
                )
            }

            SumUpTextFieldState.CONFIRM -> {
                container.background = ViewUtils.getDrawable(
                    context,
                    R.drawable.sumup_text_field_background,
                )

                val textColorSuccess = TypedValue().apply {
                    context.theme.resolveAttribute(
                        R.attr.circuitUi_tokens_foreground_Success,
                        this,
                        true,
                    )
                }
                description.setTextColor(textColorSuccess.data)

                description.compoundDrawablePadding =
                    context.resources
                        .getDimension(R.dimen.sumup_text_field_description_compound_drawable_padding)
                        .toInt()
                val drawable = ViewUtils.getDrawable(context, R.drawable.sumup_ic_confirm_16)
                drawable.setTint(textColorSuccess.data)
                description.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    drawable,
                    null,
                    null,
                    null,
                )
            }

            SumUpTextFieldState.WARNING -> {
                container.background = ViewUtils.getDrawable(
                    context,
                    R.drawable.sumup_warning_text_field_background,
                )

                val textColorWarning = TypedValue().apply {
                    context.theme.resolveAttribute(
                        R.attr.circuitUi_tokens_foreground_Warning,
                        this,
                        true,
                    )
                }

                description.setTextColor(textColorWarning.data)
                description.compoundDrawablePadding =
                    context.resources
                        .getDimension(R.dimen.sumup_text_field_description_compound_drawable_padding)
                        .toInt()
                val drawable = ViewUtils.getDrawable(context, R.drawable.sumup_ic_notify_rectangle_16)
                drawable.setTint(textColorWarning.data)
                description.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    drawable,
                    null,
                    null,
                    null,
                )
            }
        }
    }

    private fun clearDescriptionCompoundDrawables() {
        description.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
    }

    /**
     * Only ACTION_UP is handled, and the trailing icon is checked before the leading one. A hit
     * calls the listener and returns true to consume the event. Any other event returns false, so
     * the EditText still handles it.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        val safeMotionEvent = event ?: return false
        val safeView = v ?: return false

        return when {
            event.action == MotionEvent.ACTION_UP &&
                isTrailingIconTouched(
                    safeView,
                    safeMotionEvent.x.toInt(),
                    safeMotionEvent.y.toInt(),
                ) -> {
                trailingIconClickedListener?.onIconClicked(v)
                true
            }

            event.action == MotionEvent.ACTION_UP &&
                isLeadingIconTouched(
                    safeView,
                    safeMotionEvent.x.toInt(),
                    safeMotionEvent.y.toInt(),
                ) -> {
                leadingIconClickedListener?.onIconClicked(v)
                true
            }

            else -> false
        }
    }

    private fun isTrailingIconTouched(
        v: View,
        eventX: Int,
        eventY: Int,
    ): Boolean {
        val safeTrailingIcon = trailingIcon ?: return false
        trailingIconClickedListener ?: return false

        val bounds = safeTrailingIcon.bounds
        // The hit area is the icon width measured in from the right padding. For example, with
        // width 300, paddingRight 16 and a 24-pixel icon, x must be between 260 and 284. No
        // listener means no hit.
        return bounds.width() + v.paddingRight >= v.width - eventX &&
            v.width - v.paddingRight >= eventX &&
            v.top <= eventY && v.bottom >= eventY
    }

    private fun isLeadingIconTouched(
        v: View,
        eventX: Int,
        eventY: Int,
    ): Boolean {
        val safeLeadingIcon = leadingIcon ?: return false
        leadingIconClickedListener ?: return false

        val bounds = safeLeadingIcon.bounds
        // With bounds.left 0, paddingStart 16 and a 24-pixel icon, x must be between 16 and 40.
        return bounds.left + v.paddingStart <= eventX &&
            bounds.width() + v.paddingStart >= eventX &&
            v.top <= eventY && v.bottom >= eventY
    }

    /**
     * Gravity is set to TOP for every count, single-line included.
     */
    private fun setMinLines(minLines: Int) {
        inputField.apply {
            this.minLines = minLines
            isSingleLine = minLines == 1
            gravity = Gravity.TOP
        }
        // When the text is blank this returns before the icon is wrapped, so the trailing icon
        // stays as it is.
        if (inputField.text.isNullOrBlank()) return
        trailingIcon?.let { drawable ->
            inputField.setCompoundDrawables(
                leadingIcon,
                null,
                TopCompoundDrawable(
                    drawable,
                    inputField.context,
                    12,
                ).also {
                    it.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                },
                null,
            )
        }
    }

    fun setActionListener(onEditorActionListener: TextView.OnEditorActionListener) {
        inputField.setOnEditorActionListener(onEditorActionListener)
    }

    fun addTextWatcher(textWatcher: TextWatcher) {
        // The reference is overwritten, but the earlier watcher stays attached to inputField.
        inputTextWatcher = textWatcher
        inputField.addTextChangedListener(inputTextWatcher)
    }

    fun removeTextWatcher(textWatcher: TextWatcher) {
        // The stored reference is cleared whichever watcher is passed in.
        inputTextWatcher = null
        inputField.removeTextChangedListener(textWatcher)
    }

    /**
     * Without a formatter the action is attached directly and its watcher returned. With a
     * formatter it is stored for AmountTextWatcher to call, and null is returned. Calling this
     * before currencyFormatter is assigned leaves the directly attached watcher in place.
     */
    fun doAfterTextChanged(action: (text: Editable?) -> Unit): TextWatcher? = if (currencyFormatter === null) {
        inputField.doAfterTextChanged(action)
    } else {
        doAfterTextChanged = action
        null
    }

    fun doAfterFocusChanged(action: (Boolean) -> Unit) {
        // This replaces the focus listener set in the constructor, so icon visibility and the
        // container's pressed state stop following focus, and doOnFocusChanged is no longer
        // called.
        inputField.setOnFocusChangeListener { _, focused ->
            action(focused)
        }
    }

    fun setText(text: String) {
        inputField.setText(text)
    }

    /**
     * Hiding passes null as the right drawable, so a hidden icon is also removed from the layout.
     * The leading icon is reapplied unchanged.
     */
    fun setTrailingDrawableVisibility(visible: Boolean) {
        trailingIcon?.setVisible(visible, true)
        inputField.setCompoundDrawables(
            leadingIcon,
            null,
            if (visible) trailingIcon else null,
            null,
        )
    }

    fun setLeadingDrawableVisibility(visible: Boolean) {
        leadingIcon?.setVisible(visible, true)
        inputField.setCompoundDrawables(
            if (visible) leadingIcon else null,
            null,
            trailingIcon,
            null,
        )
    }

    companion object {
        private const val DEFAULT_LINES = 1
        private const val DEFAULT_AMOUNT_DECIMAL = 6
        private const val DEFAULT_AMOUNT_FRACTIONAL_PLACES = 2
        private const val DEFAULT_TEXT_FIELD_STATE = 0
        private const val DEFAULT_TEXT_FIELD_INPUT_TYPE = 0
        private const val DEFAULT_TEXT_FIELD_ACTION = 0
    }

    /**
     * Rewrites the text on every change, turning the digits into amount and writing back the
     * formatted value.
     */
    private inner class AmountTextWatcher : TextWatcher {
        private var formatted = ""

        override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        @SuppressLint("SetTextI18n")
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Blank text, including the clear made below, returns here, so clearing does not loop.
            if (s.isNullOrBlank()) return
            // Every non-digit, such as the symbol or separators, is dropped. "1.234,56" gives
            // "123456", which is 1234.56 with factor 100.
            val digitsOnly = s.toString().replace("[^0-9]".toRegex(), "")
            var newAmount = digitsOnly.getBigDecimal().divideBigDecimal(factor.toBigDecimal(), 2)

            // A zero result empties the field and resets amount to null instead of showing a
            // formatted zero.
            if (allowZeroAmount && digitsOnly == "00" ||
                !allowZeroAmount && newAmount.stripTrailingZeros() == BigDecimal.ZERO
            ) {
                inputField.text.clear()
                amount = null
                return
            }

            // When a deletion leaves the digits and the amount unchanged, the removed character
            // was not a digit. The last digit is then dropped, so every backspace still shortens
            // the number, e.g. 1.23 becomes 0.12.
            if (newAmount.isEquals(amount ?: BigDecimal.ZERO) && wasCharacterDeleted(before, count, digitsOnly)) {
                newAmount = dropLastDigit(digitsOnly)
            }

            // With the default limit 999999.99 and factor 100, typing a ninth digit onto
            // "10000000" gives 1000000.00. That exceeds the limit, so the digit is dropped and the
            // value stays 100000.00.
            if (newAmount.compareToBigDecimal(maxAmount) > 0) {
                newAmount = if (isMaxAmountSet) {
                    maxAmount
                } else {
                    dropLastDigit(digitsOnly)
                }
            }

            amount = newAmount
            val decimalAmount = amount ?: BigDecimal.ZERO
            formatted = currencyFormatter?.formatAmountDecimal(decimalAmount) ?: ""
            // Make sure the TextWatcher doesn't trigger an infinite loop with onTextChanged
            inputField.removeTextChangedListener(this)
            inputField.setText(formatted)
            // The cursor is moved to the end so that the next typed digit is appended to the
            // number.
            inputField.setSelection(inputField.length())
            inputField.addTextChangedListener(this)
        }

        override fun afterTextChanged(s: Editable) {
            // Runs after each change, including the ones this watcher makes itself.
            doAfterTextChanged.invoke(s)
        }

        /**
         * This divides by factor, like onTextChanged. It needs a non-empty digit string,
         * which both callers guarantee, because substring throws on an empty one.
         */
        private fun dropLastDigit(digitsOnly: String): BigDecimal {
            val digitsOnlyDropped = digitsOnly.substring(0, digitsOnly.length - 1)
            return digitsOnlyDropped.getBigDecimal().divideBigDecimal(factor.toBigDecimal(), 2)
        }

        /**
         * A deletion shows up as more characters replaced than inserted, e.g. a backspace has
         * before 1 and count 0.
         */
        private fun wasCharacterDeleted(
            before: Int,
            count: Int,
            digitsOnly: String,
        ) = !TextUtils.isEmpty(digitsOnly) && before > count
    }
}
