/*
 * Provides a read-only select field built on a FrameLayout. Touching it, or an accessibility
 * click, opens a dialog fragment that lists the options. Init reads the styled attributes,
 * inflates the normal or small layout and sets up the child views. Assigning selectOptionList
 * rebuilds the adapter and dialog, re-binds any dialog already shown under the same tag and
 * replays preselected options. Selection callbacks from the dialog or the adapter write the field
 * text and forward to the registered listeners. A private State tracks the look, and once DISABLED
 * it ignores setText.
 */
package com.zalsavel.ui.components.selectcomponent

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.text.InputType
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.google.android.material.textfield.TextInputLayout
import com.zalsavel.ui.extentions.getAppCompatActivity
import com.torlatro.internallibgenerator.R

@Suppress("TooManyFunctions", "LargeClass", "UnnecessaryAbstractClass")
@Deprecated("This component is deprecated, please migrate to OttoSelect")
class SelectComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), SelectComponentAdapter.OnSingleItemClicked, SelectComponentDialogFragment.OnDialogSingleItemClicked, SelectComponentDialogFragment.OnDialogMultipleItemsSelected {

    /**
     * Read only by initAttributes and recycled at the end of init, so it must not be touched after
     * construction.
     */
    private val attributes: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.OttoSelect)
    /**
     * Null until selectOptionList is first assigned, so a click before that opens nothing. A new
     * fragment replaces it on every assignment.
     */
    var selectComponentDialog: SelectComponentDialogFragment? = null
        private set

    private val selectButtonTextView: AutoCompleteTextView
    private val selectButtonLayout: TextInputLayout
    /**
     * Moved by setText, the public state setters and focus loss. DISABLED is only ever entered,
     * never left, by the code here.
     */
    private var state: State = State.DEFAULT
    private var isMultiSelect: Boolean = false
    private var isSmall: Boolean = false
    private var disabled: Boolean = false
    private var requestFocus: Boolean = false
    private var helperText: String? = null
    private var hintText: String? = null
    /**
     * Reads the same attribute as hintText but as a resource id, which is 0 when the label is a
     * literal string or absent.
     */
    private var titleResId: Int? = null
    private var multiCtaTitleResId: Int? = null
    /**
     * Always the right-arrow drawable. setActiveState swaps in the up-arrow, and the other state
     * setters restore this one.
     */
    private var iconResId: Int = 0
    private var scContentDescription: String? = null
    private var scNavigationIconContentDescription: String? = null
    private var scCTAContentDescription: String? = null
    /**
     * Assigned only in setSelectAdapter. getSelectedOptions before the first selectOptionList
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var selectAdapter: SelectComponentAdapter
        private set
    private var type: Type = Type.SINGLE
    private var onSingleItemClickedListener: OnSingleItemClicked? = null
    private var onMultipleItemsSelectedListener: OnMultipleItemsSelected? = null
    private var onOptionsShownListener: OnOptionsShownListener? = null
    /**
     * Read at call time by both accessibility actions, so replacing it changes what they do
     * without re-registering them.
     */
    private var selectButtonOnTouchListener: () -> Unit = { onSelectFieldClicked() }

    /**
     * Each assignment rebuilds the adapter and dialog, so listeners set beforehand see the replay
     * of preselected options.
     */
    var selectOptionList: SelectOptionList = SelectOptionList(emptyList())
        set(value) {
            field = value
            setSelectAdapter()
        }

    private enum class State(val state: String) {
        DEFAULT("default"),
        POPULATED("populated"),
        ACTIVE("active"),
        ERROR("error"),
        DISABLED("disabled")
    }

    /**
     * initAttributes indexes values() by the attribute integer, so declaration order is the
     * mapping: 0 SINGLE, 1 SINGLE_RADIOBUTTON, 2 MULTI; any other value throws.
     */
    enum class Type {
        SINGLE, SINGLE_RADIOBUTTON, MULTI
    }

    /**
     * Attributes come first because isSmall picks the layout. The views must be inflated before
     * findViewById, and recycling comes last.
     */
    init {
        initAttributes()
        inflateViews(context)
        selectButtonTextView = findViewById(R.id.select_button_textview)
        selectButtonLayout = findViewById(R.id.select_button)
        initChildViews(context)
        attributes.recycle()
    }

    /**
     * Uses the type and the content descriptions fixed at construction, so both the adapter and
     * the dialog share them.
     */
    private fun setSelectAdapter() {
        selectAdapter = SelectComponentAdapter(
            context = context,
            options = selectOptionList.selectOptions,
            singleItemListener = this,
            type = type,
            multiItemListener = this
        )
        // The dialog gets the whole SelectOptionList, while the adapter gets only its
        // selectOptions list.
        selectComponentDialog = SelectComponentDialogFragment.newInstance(
            options = selectOptionList,
            title = titleResId,
            multiSelectCtaTitle = multiCtaTitleResId,
            type = type,
            navIconContentDescription = scNavigationIconContentDescription,
            ctaContentDescription = scCTAContentDescription,
            onDialogSingleItemClicked = this,
            onDialogMultipleItemsSelected = this
        )
        // A dialog still shown from before the recreation reports to this view again, on this list.
        (context.getAppCompatActivity()?.supportFragmentManager?.findFragmentByTag(DIALOG + id) as? SelectComponentDialogFragment)?.let {
            it.dialogSingleItemClickedListener = this
            it.dialogMultipleItemsClickedListener = this
            it.options = selectOptionList
        }
        selectButtonTextView.setAdapter(selectAdapter)
        // With no SELECTED option nothing is replayed, and the field keeps its current text.
        if (selectOptionList.selectOptions.any { it.state == SelectOptionState.SELECTED }) {
            initDefaultOptions(selectOptionList)
        }
    }

    /**
     * Uses joinToString's default ", " separator, e.g. names Red and Blue give "Red, Blue", and an
     * empty list gives "".
     */
    private fun getSelectedString(selectedOptions: List<SelectOption>): String {
        return selectedOptions.joinToString { it.name }
    }

    /**
     * Exactly one branch matches. The layout is attached to this view and chosen once, since
     * isSmall is read only here.
     */
    private fun inflateViews(context: Context) {
        when {
            isSmall -> inflate(context, R.layout.select_button_small, this)
            !isSmall -> inflate(context, R.layout.select_button, this)
        }
    }

    private fun initAttributes() {
        type = Type.values()[attributes.getInt(R.styleable.OttoSelect_sc_type, 0)]
        // Only MULTI counts as multi-select. SINGLE_RADIOBUTTON takes the single-select path in
        // initDefaultOptions.
        isMultiSelect = type == Type.MULTI
        isSmall = attributes.getBoolean(R.styleable.OttoSelect_sc_useSmall, false)
        disabled = attributes.getBoolean(R.styleable.OttoSelect_sc_disabled, false)
        requestFocus = attributes.getBoolean(R.styleable.OttoSelect_sc_requestFocus, false)
        helperText = attributes.getString(R.styleable.OttoSelect_sc_helperText)
        hintText = attributes.getString(R.styleable.OttoSelect_sc_label)
        // A resource id of 0 is stored as 0, not null, and passed on as the dialog title.
        titleResId = attributes.getResourceId(R.styleable.OttoSelect_sc_label, 0)
        multiCtaTitleResId = attributes.getResourceId(R.styleable.OttoSelect_sc_multiCtaTitle, 0)
        iconResId = R.drawable.otto_icon_simpleandarrows_simple_arrow_right_m

        scContentDescription = attributes.getString(R.styleable.OttoSelect_sc_contentDescription)
        scNavigationIconContentDescription = attributes.getString(R.styleable.OttoSelect_sc_navigationIconContentDescription)
        scCTAContentDescription = attributes.getString(R.styleable.OttoSelect_sc_ctaContentDescription)
    }

    private fun initChildViews(context: Context) {

        selectButtonLayout.typeface = ResourcesCompat.getFont(context, R.font.zen_screen)
        selectButtonTextView.typeface = ResourcesCompat.getFont(context, R.font.zen_screen)

        selectButtonLayout.hint = hintText

        // Links the layout's label to the text view for accessibility services.
        selectButtonLayout.labelFor = selectButtonTextView.id

        selectButtonLayout.setHintTextAppearance(R.style.OttoTextField_Hint)

        setIconWithTint(iconResId, ContextCompat.getColor(context, R.color.iconDefault))

        // The field only shows the chosen text, so the cursor is hidden.
        selectButtonTextView.isCursorVisible = false
        // If we don't set inputType to `TYPE_NULL`, the user can still use the virtual keyboard to enter text in EditText views
        selectButtonTextView.inputType = InputType.TYPE_NULL

        // Bind the view
        setOnFocusChangeListener(selectButtonTextView)
        // Installs the default dialog-opening touch handler. setSelectButtonOnTouchListener may
        // replace it later.
        setOnTouchOpenSelectListener(selectButtonTextView)

        if (requestFocus) {
            selectButtonTextView.requestFocus()
        }

        setSelectComponentContentDescription(scContentDescription)

        // Helper text, disabled state and accessibility actions are applied last, after focus and
        // content description are set.
        setHelperText()
        setDisabledState()
        initAccessibility()
    }

    fun setSelectComponentContentDescription(contentDescription: String?) {
        selectButtonLayout.contentDescription = contentDescription
    }

    /**
     * Replays preselected options through the same callbacks a user selection uses, so external
     * listeners are notified too. Callers only reach this with at least one SELECTED option, which
     * keeps first from failing.
     */
    private fun initDefaultOptions(selectOptions: SelectOptionList) {
        if (isMultiSelect) {
            val selectedOptions = selectOptions.selectOptions.filter { it.state == SelectOptionState.SELECTED }
            onMultipleItemsSelected(selectedOptions)
        } else {
            if (selectOptions.selectOptions.count { it.state == SelectOptionState.SELECTED } > 1) {
                throw IllegalArgumentException("Single select can not have multiple selected options")
            }
            val selectedOption = selectOptions.selectOptions.first { it.state == SelectOptionState.SELECTED }
            // indexOf returns the first equal element, so with duplicate options the reported
            // position is that of the earliest match.
            onSingleItemClicked(selectedOption, selectOptions.selectOptions.indexOf(selectedOption))
        }
    }

    /**
     * The fragment is shown under "dialog" plus the view id, e.g. id 42 gives "dialog42".
     * setSelectAdapter looks it up by the same tag. The isAdded check avoids showing the same
     * fragment twice.
     */
    private fun initSelectListDialogFragment() {
        (context.getAppCompatActivity()).let {
            it?.supportFragmentManager?.let { fragmentManager ->
                selectComponentDialog?.let { dialogFragment ->
                    if (!dialogFragment.isAdded) {
                        // Flushes queued fragment transactions before show adds this one.
                        fragmentManager.executePendingTransactions()
                        dialogFragment.show(fragmentManager, DIALOG + id)
                    }
                }
            }
        }
    }

    /**
     * Null or blank helper text leaves the helper area disabled.
     */
    fun setHelperText() {
        helperText?.let {
            if (!it.isBlank()) {
                selectButtonLayout.isHelperTextEnabled = true
                selectButtonLayout.helperText = helperText
                // The helper text view with this id is looked up only after isHelperTextEnabled is
                // set, and then gets grid_1x top padding.
                findViewById<AppCompatTextView>(R.id.textinput_helper_text).setPadding(0, resources.getDimension(R.dimen.grid_1x).toInt(), 0, 0)
            }
        }
    }

    /**
     * Runs at most once, guarded by state, and only when the disabled attribute was set. Nothing
     * here clears the disabled look.
     */
    fun setDisabledState() {
        if (disabled && state != State.DISABLED) {
            selectButtonLayout.isHintEnabled = false
            selectButtonTextView.isFocusableInTouchMode = false
            selectButtonTextView.isClickable = false
            selectButtonTextView.isLongClickable = false
            selectButtonTextView.isEnabled = false
            selectButtonLayout.boxBackgroundColor = ContextCompat.getColor(context, R.color.backgroundGroupedPrimary)
            selectButtonLayout.setBoxStrokeColor(ContextCompat.getColor(context, R.color.textfield_border_selector))
            setIconWithTint(iconResId, ContextCompat.getColor(context, R.color.iconDisabled))
            state = State.DISABLED
        }
    }

    /**
     * Takes a string resource id. The error stays until setText (when not disabled), resetState or
     * a loss of focus clears it.
     */
    fun setErrorState(errorTextResource: Int) {
        selectButtonLayout.error = context.getString(errorTextResource)
        selectButtonLayout.errorIconDrawable = VectorDrawableCompat.create(resources, R.drawable.otto_icon_circles_warning_s, context.theme)
        findViewById<AppCompatTextView>(R.id.textinput_error).setPadding(0, resources.getDimension(R.dimen.grid_1x).toInt(), 0, 0)
        state = State.ERROR
    }

    /**
     * Focus is requested first so the up-arrow shows while the field is active. Losing focus later
     * resets the icon.
     */
    fun setActiveState() {
        selectButtonTextView.requestFocus()
        setIconWithTint(R.drawable.otto_icon_simpleandarrows_simple_arrow_up_m, ContextCompat.getColor(context, R.color.iconDefault))
        state = State.ACTIVE
    }

    private fun setPopulatedState() {
        selectButtonLayout.error = null
        setIconWithTint(iconResId, ContextCompat.getColor(context, R.color.iconDefault))
        state = State.POPULATED
    }

    /**
     * Same effect as setPopulatedState, but the state returns to DEFAULT.
     */
    fun resetState() {
        selectButtonLayout.error = null
        setIconWithTint(iconResId, ContextCompat.getColor(context, R.color.iconDefault))
        state = State.DEFAULT
    }

    /**
     * Non-positive ids are ignored. A resource that cannot be loaded as a vector fails on the
     * non-null assertion.
     */
    fun setIconWithTint(drawable: Int, tintColor: Int) {
        if (drawable > 0) {
            val tempDrawable = DrawableCompat.wrap(VectorDrawableCompat.create(context.resources, drawable, context.theme)!!).mutate()

            val states = arrayOf(intArrayOf(android.R.attr.state_activated), intArrayOf(-android.R.attr.state_activated))
            // same tint for the activated and the non-activated state
            val colors = intArrayOf(tintColor, tintColor)
            // Switches the end icon to custom mode, and the tint list gives it one colour whether
            // activated or not.
            selectButtonLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
            selectButtonLayout.endIconDrawable = tempDrawable
            selectButtonLayout.setEndIconTintList(ColorStateList(states, colors))
            // The wrapped drawable is also tinted directly, so it carries the colour apart from
            // the layout's tint list.
            DrawableCompat.setTint(tempDrawable, tintColor)
        }
    }

    /**
     * Any focus loss clears an error and restores the default icon.
     */
    private fun setOnFocusChangeListener(textView: AutoCompleteTextView) {
        textView.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                resetState()
            }
        }
    }

    /**
     * Restores the default dialog-opening handler for touch and for both accessibility actions.
     */
    fun enableSelectButtonOnTouchOpenSelect() {
        selectButtonOnTouchListener = { onSelectFieldClicked() }
        setOnTouchOpenSelectListener(selectButtonTextView)
    }

    /**
     * Replaces the dialog-opening touch handler. The block is also kept for the accessibility
     * actions until enableSelectButtonOnTouchOpenSelect restores opening for touch and
     * accessibility alike.
     */
    fun setSelectButtonOnTouchListener(block: () -> Unit = { }) {
        this.selectButtonOnTouchListener = block
        selectButtonTextView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // performClick runs first, then the caller's block. Only ACTION_DOWN is consumed,
                // and other touch events fall through.
                selectButtonTextView.performClick()
                block()
                true
            } else false
        }
    }

    private fun setOnTouchOpenSelectListener(textView: AutoCompleteTextView) {
        textView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Calls performClick before opening the dialog. Returning true on ACTION_DOWN
                // consumes the touch.
                textView.performClick()
                onSelectFieldClicked()
                true
            } else false
        }
    }

    /**
     * The options-shown listener fires even when no dialog exists yet or it is already added.
     */
    private fun onSelectFieldClicked() {
        selectButtonTextView.requestFocus()
        initSelectListDialogFragment()
        onOptionsShownListener?.onOptionsShown()
    }

    /**
     * Click and long-click are both routed to selectButtonOnTouchListener and labelled with the
     * content description attribute.
     */
    private fun initAccessibility() {
        ViewCompat.replaceAccessibilityAction(
            selectButtonTextView,
            AccessibilityActionCompat.ACTION_CLICK,
            scContentDescription
        ) { _, _ ->
            selectButtonOnTouchListener.invoke()
            return@replaceAccessibilityAction true
        }

        ViewCompat.replaceAccessibilityAction(
            selectButtonTextView,
            AccessibilityActionCompat.ACTION_LONG_CLICK,
            scContentDescription
        ) { _, _ ->
            selectButtonOnTouchListener.invoke()
            return@replaceAccessibilityAction true
        }
    }

    fun setText(text: String) {
        // Setting text clears the error and marks the field populated unless it is disabled.
        if (state != State.DISABLED) {
            setPopulatedState()
        }
        // The text is written even when disabled; only the state change is skipped.
        selectButtonTextView.setText(text)
    }

    /**
     * A start icon appears only for Type.SINGLE and a non-null icon id. Every other case clears
     * any earlier icon.
     */
    private fun setItemIcon(iconResId: Int?) {
        if (iconResId != null && type == Type.SINGLE) {
            // The mutated copy is tinted iconDefault, so the shared resource drawable stays
            // unchanged.
            val tempDrawable = DrawableCompat.wrap(VectorDrawableCompat.create(context.resources, iconResId, context.theme)!!).mutate()
            (tempDrawable.mutate() as VectorDrawableCompat).setTint(ResourcesCompat.getColor(resources, R.color.iconDefault, context.theme))
            selectButtonLayout.startIconDrawable = tempDrawable
        } else {
            selectButtonLayout.startIconDrawable = null
        }
    }

    /**
     * Dialog and adapter single-item callbacks act the same way: text, start icon, then the
     * external listener.
     */
    override fun dialogSingleItemClicked(option: SelectOption, position: Int) {
        setText(option.name)
        setItemIcon(option.iconResId)
        onSingleItemClickedListener?.singleItemClicked(option, position)
    }

    /**
     * Multi-selection shows the joined names and passes the same list to the listener.
     */
    override fun dialogMultipleItemsSelected(selectedOptions: List<SelectOption>) {
        setText(getSelectedString(selectedOptions))
        onMultipleItemsSelectedListener?.multipleItemsSelected(selectedOptions)
    }

    override fun onMultipleItemsSelected(selectedOptions: List<SelectOption>) {
        setText(getSelectedString(selectedOptions))
        onMultipleItemsSelectedListener?.multipleItemsSelected(selectedOptions)
    }

    /**
     * Also called by initDefaultOptions with a computed position, not only by the adapter.
     */
    override fun onSingleItemClicked(option: SelectOption, position: Int) {
        setText(option.name)
        setItemIcon(option.iconResId)
        onSingleItemClickedListener?.singleItemClicked(option, position)
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnSingleItemClickedListener(listener: OnSingleItemClicked) {
        onSingleItemClickedListener = listener
    }

    fun setOnMultipleItemsSelectedListener(listener: OnMultipleItemsSelected) {
        onMultipleItemsSelectedListener = listener
    }

    fun setOnOptionsShownListener(listener: OnOptionsShownListener) {
        onOptionsShownListener = listener
    }

    /**
     * Reads the adapter's current selection, not the dialog's, and needs selectOptionList assigned
     * first.
     */
    fun getSelectedOptions(): List<SelectOption> = selectAdapter.selectedItems

    interface OnSingleItemClicked {
        fun singleItemClicked(option: SelectOption, position: Int)
    }

    interface OnMultipleItemsSelected {
        fun multipleItemsSelected(selectedOptions: List<SelectOption>)
    }

    interface OnOptionsShownListener {
        fun onOptionsShown()
    }

    companion object {
        /**
         * Prefix for the dialog's fragment tag, combined with the view id.
         */
        private const val DIALOG = "dialog"
    }
}
