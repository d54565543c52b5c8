/*
 * A select field built on a ConstraintLayout that inflates one of two layouts around a text field,
 * shows the current selection as text, and opens a dialog fragment listing the options when the
 * field is clicked. The dialog reports choices back through onItemsSelected, which writes the
 * chosen names into the field and, when the choice came from a click, forwards them to the single-
 * or multi-select listener. Options passed to setSelectOptionList that are already marked SELECTED
 * are shown at once without firing any listener. Saved state keeps the field text and the option
 * list, and restoring reattaches a dialog still held by the fragment manager under a tag built
 * from this view's id.
 */
package com.zalsavel.ui.components.select

import android.content.Context
import android.content.res.TypedArray
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.util.AttributeSet
import android.util.SparseArray
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.textfield.TextInputEditText
import com.torlatro.internallibgenerator.R
import com.zalsavel.ui.components.textfield.OttoTextField
import com.zalsavel.ui.extentions.getAppCompatActivity

/**
 * Implements the dialog's callback interface, so a dialog created here can push its chosen options
 * straight back into this view.
 */
class OttoSelect @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, R.style.OttoSelect),
    OttoSelectOptionsDialogFragment.OnDialogItemSelected {

    /**
     * Called for SINGLE and SINGLE_RADIO_BUTTON, with only the first option of the reported list.
     */
    interface OnSingleItemClicked {
        fun singleItemClicked(option: OttoSelectOption)
    }

    /**
     * Called for MULTIPLE with the whole reported list, which may be empty.
     */
    interface OnMultipleItemsSelected {
        fun multipleItemsSelected(selectedOptions: List<OttoSelectOption>)
    }

    private var selectedItems: List<OttoSelectOption> = listOf()

    /**
     * Changed only by setSelectType, where it is true just for MULTIPLE; initDefaultOptions reads
     * it to reject several preselected options.
     */
    private var isMultiSelect: Boolean = false
    /**
     * Filled from the hint text in initUI and passed to the dialog as its title.
     */
    private var titleText: String? = null
    private var helperText: String? = null

    private var multiCtaText: String? = null

    /**
     * Most recent dialog created or reattached; it is dismissed before a new one is shown.
     */
    private var selectOptionsDialog: OttoSelectOptionsDialogFragment? = null

    private var selectButtonOnTouchListener: () -> Unit = { onSelectFieldClicked() }

    /**
     * Filled in init before inflateViews and initUI read it, so that call order must stay.
     */
    private lateinit var componentAttributes: OttoSelectAttributes

    private var onSingleItemClickedListener: OnSingleItemClicked? = null
    private var onMultipleItemsSelectedListener: OnMultipleItemsSelected? = null

    fun setOnSingleItemClickedListener(listener: OnSingleItemClicked) {
        onSingleItemClickedListener = listener
    }

    fun setOnMultipleItemsSelectedListener(listener: OnMultipleItemsSelected) {
        onMultipleItemsSelectedListener = listener
    }

    /**
     * Both content descriptions are handed over only when a dialog is created, so setting them
     * later affects just the next dialog.
     */
    private var navigationIconContentDescription: String? = null

    private var ctaContentDescription: String? = null

    /*
    * Content description for the navigation icon of the options dialog.
    * */
    fun setNavigationIconContentDescription(navigationIconContentDescription: String?) {
        this.navigationIconContentDescription = navigationIconContentDescription
    }

    /*
    * Content description for the CTA button of the options dialog.
    * */
    fun setCTAContentDescription(ctaContentDescription: String?) {
        this.ctaContentDescription = ctaContentDescription
    }

    /*
    * Content description for select component. TalkBack reads the value on focus.
    * */
    fun setSelectComponentContentDescription(contentDescription: String?) {
        setContentDescription(contentDescription)
    }

    /**
     * Overrides the attribute value copied in initUI; the new text reaches only dialogs created
     * afterwards.
     */
    fun setMultiCtaText(multiCtaText: String?) {
        this.multiCtaText = multiCtaText
    }

    private lateinit var attributes: TypedArray

    /**
     * Source of the dialog's options and of getSelectedOptions; while null, clicking the field
     * opens no dialog.
     */
    private var selectOptionList: OttoSelectOptionList? = null

    fun getSelectOptionList(): OttoSelectOptionList? = selectOptionList

    /**
     * Replacing the list at once shows any options it marks SELECTED; with none marked, the field
     * text stays as it was.
     */
    fun setSelectOptionList(options: OttoSelectOptionList) {
        selectOptionList = options
        setSelectAdapter()
    }

    private var selectType: OttoSelectType = OttoSelectType.SINGLE

    /**
     * SINGLE_RADIO_BUTTON counts as single here, so only MULTIPLE lets several preselected options
     * through.
     */
    fun setSelectType(selectType: OttoSelectType) {
        this.selectType = selectType
        isMultiSelect = this.selectType == OttoSelectType.MULTIPLE
    }

    /**
     * Text field that shows the selected options
     */
    val selectTextField: OttoTextField get() = findViewById(R.id.select_text_field)

    /**
     * Dialog that shows the options
     */
    val selectComponentDialog: OttoSelectOptionsDialogFragment? get() = selectOptionsDialog

    /**
     * returns list of selected options
     */
    fun getSelectedOptions(): List<OttoSelectOption> {
        // Reads option states, not the field text; for options A (SELECTED) and B (unselected) it
        // returns [A], and with no list it returns an empty list.
        return selectOptionList?.selectOptions?.filter {
            it.state == OttoSelectOptionState.SELECTED
        }.orEmpty()
    }

    private fun initAttributes(attrs: AttributeSet?) {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.OttoSelect)
        componentAttributes = OttoSelectAttributes(attributes)
    }

    /**
     * Must run before initUI, because selectTextField is looked up by id inside the layout
     * inflated here.
     */
    private fun inflateViews(context: Context) {
        if (componentAttributes.isSmall) inflate(context, R.layout.component_select_small, this)
        else if (!componentAttributes.isSmall) inflate(context, R.layout.component_select, this)
    }

    init {
        attributes = context.obtainStyledAttributes(attrs, R.styleable.OttoSelect)
        attributes.recycle()
        initAttributes(attrs)
        inflateViews(context)
        initUI()
    }

    /**
     * Copies the styled attributes onto the text field and keeps the dialog settings (title, CTA
     * text, content descriptions) that later dialog creation reads.
     */
    private fun initUI() = with(selectTextField) {
        setHintText(componentAttributes.hintText)
        setTfcDisabled(componentAttributes.isDisabled)
        setRequestFocus(componentAttributes.requestFocus)
        this.setHelperText(componentAttributes.helperText)
        setPlaceHolderText(componentAttributes.placeHolderText)
        setSelectType(componentAttributes.selectType)
        setRightIconWithTint(
            R.drawable.otto_icon_simpleandarrows_simple_arrow_right_m,
            ContextCompat.getColor(context, R.color.iconDefault)
        )

        // The edit text cannot take focus or input, so a tap brings up no keyboard and only
        // triggers the click listener that opens the dialog.
        editTextView.run {
            isFocusable = false
            isFocusableInTouchMode = false
            isCursorVisible = false
            inputType = InputType.TYPE_NULL

            setOnTouchOpenSelectListener(this)
        }

        titleText = componentAttributes.hintText
        multiCtaText = componentAttributes.multiCtaText

        setSelectComponentContentDescription(componentAttributes.contentDescription)
        navigationIconContentDescription = componentAttributes.navigationIconContentDescription
        ctaContentDescription = componentAttributes.ctaContentDescription

        this@OttoSelect.setDisabledState()
    }

    //Shows the preselected options, if any, as default value.
    private fun setSelectAdapter() {
        selectOptionList?.let { selectOptions ->
            if (selectOptions.selectOptions.any { it.state == OttoSelectOptionState.SELECTED })
                // Nothing is applied when no option is SELECTED, so the current text is kept.
                initDefaultOptions(selectOptions)
        }
    }

    private fun initDefaultOptions(selectOptions: OttoSelectOptionList) {
        // For example, SINGLE with two SELECTED options throws, while MULTIPLE with A and B
        // selected shows "A, B".
        if (isMultiSelect.not() &&
            selectOptions.selectOptions.count { it.state == OttoSelectOptionState.SELECTED } > 1
        ) throw IllegalArgumentException("Single select can not have multiple selected options")

        val defaultList = selectOptions.selectOptions.filter {
            it.state == OttoSelectOptionState.SELECTED
        }

        // Passing false updates the text and icon without notifying listeners, since no user click
        // happened.
        onItemsSelected(defaultList, false)
    }

    //Shows the options dialog, dismissing a previously shown one.
    private fun initSelectListDialogFragment() {
        // Only works when the context resolves to an AppCompatActivity; otherwise the click does
        // nothing.
        context.getAppCompatActivity()?.let { activity ->
            activity.supportFragmentManager?.let { manager ->
                if (selectOptionsDialog != null)
                    selectOptionsDialog?.dismiss()

                selectOptionList?.let { selectOptions ->
                    with(
                        OttoSelectOptionsDialogFragment.newInstance(
                            selectOptions.selectOptions,
                            titleText,
                            multiCtaText,
                            selectType,
                            navigationIconContentDescription,
                            ctaContentDescription,
                            this
                        )
                    ) {
                        // Stored before showing, so a later click can dismiss it and restore can
                        // find it again.
                        this@OttoSelect.selectOptionsDialog = this
                        if (isAdded.not()) {
                            // Flushes pending transactions, including the dismiss above, before
                            // showing under the DIALOG tag followed by this view's id.
                            manager.executePendingTransactions()
                            show(manager, DIALOG + this@OttoSelect.id)
                        }
                    }
                }
            }
        }
    }

    fun setText(text: String) {
        selectTextField.setTextValue(text)
    }

    /**
     * Set the helper text
     *
     * @param helperText
     */
    fun setHelperText(helperText: CharSequence?) {
        selectTextField.setHelperText(helperText)
    }

    /**
     * Set the disabled state for the component
     */
    fun setDisabledState() {
        selectTextField.setDisabledState()
    }

    /**
     * Set the error state with error message
     *
     * @param errorTextResource error text res.
     */
    fun setErrorState(@StringRes errorTextResource: Int) {
        selectTextField.setErrorState(errorTextResource)
    }

    /**
     * Reset state
     */
    fun resetState() {
        selectTextField.resetState()
    }

    /**
     * Listen to the click event
     *
     * @param block
     */
    fun setSelectButtonOnTouchListener(block: () -> Unit = {}) {
        // Replaces the click listener set in initUI, so afterwards a click runs only block and the
        // dialog no longer opens by itself.
        selectTextField.editTextView.run {
            selectButtonOnTouchListener = block
            setOnClickListener {
                block()
            }

        }
    }

    private fun setOnTouchOpenSelectListener(editText: TextInputEditText) =
        with(editText) {
            setOnClickListener {
                onSelectFieldClicked()
            }
        }

    private fun onSelectFieldClicked() {
        initSelectListDialogFragment()
    }

    private fun setItemIcon(@DrawableRes iconResId: Int?) {
        // Applies only to SINGLE; a null icon or any other type leaves the current left icon as it
        // is.
        if(iconResId != null && selectType == OttoSelectType.SINGLE) {
            selectTextField.setLeftIconWithTint(iconResId, ResourcesCompat.getColor(resources, R.color.iconDefault, context.theme))
        }
    }

    private fun initItemsSelected(options: List<OttoSelectOption>) {
        // Same text and icon handling as onItemsSelected, but listeners are always notified.
        when (selectType) {
            OttoSelectType.SINGLE, OttoSelectType.SINGLE_RADIO_BUTTON -> {
                if (options.isNotEmpty()) {
                    setText(options[0].name)
                    setItemIcon(options[0].iconResId)

                    onSingleItemClickedListener?.singleItemClicked(options[0])
                }
            }
            OttoSelectType.MULTIPLE -> {
                val selectedString = options.joinToString { it.name }
                setText(selectedString)

                onMultipleItemsSelectedListener?.multipleItemsSelected(selectedOptions = options)
            }
            else -> {}
        }
    }

    override fun onItemsSelected(options: List<OttoSelectOption>, withClickEvent: Boolean) {
        // The flag is false for preselected options from initDefaultOptions; in single modes an
        // empty list changes nothing.
        when (selectType) {
            OttoSelectType.SINGLE, OttoSelectType.SINGLE_RADIO_BUTTON -> {
                if (options.isNotEmpty()) {
                    setText(options[0].name)
                    setItemIcon(options[0].iconResId)

                    if (withClickEvent) {
                        onSingleItemClickedListener?.singleItemClicked(options[0])
                    }
                }
            }
            OttoSelectType.MULTIPLE -> {
                // joinToString uses ", " as its default separator, so names "A" and "B" become "A,
                // B"; an empty list clears the text.
                val selectedString = options.joinToString { it.name }
                setText(selectedString)

                if (withClickEvent) {
                    onMultipleItemsSelectedListener?.multipleItemsSelected(selectedOptions = options)
                }
            }
            else -> {}
        }
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>?) {
        // Child views save no state of their own; the field text is saved through
        // onSaveInstanceState instead.
        dispatchFreezeSelfOnly(container)
    }

    companion object {
        private const val PARAM_OPTIONS_VALUE = "optionsValue"
        private const val PARAM_OPTION_VALUE = "optionValue"
        private const val PARAM_SUPER_STATE = "superState"
        /**
         * Prefix of the dialog's fragment tag; the view id is appended, so a view without an id
         * ends up with "OttoSelectOptionsDialogFragment-1".
         */
        private const val DIALOG = "OttoSelectOptionsDialogFragment"
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        // Mirrors the save side: only this view's own state is restored, not that of its children.
        dispatchThawSelfOnly(container)
    }

    /**
     * Wraps the parent state in a Bundle together with the shown text and the option list.
     */
    override fun onSaveInstanceState(): Parcelable = Bundle().apply {
        putParcelable(PARAM_SUPER_STATE, super.onSaveInstanceState())
        putString(PARAM_OPTION_VALUE, selectTextField.text)
        putParcelable(PARAM_OPTIONS_VALUE, selectOptionList)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        when (state) {
            is Bundle -> {
                // The text is restored first; setSelectOptionList below may then overwrite it with
                // the names of options marked SELECTED.
                selectTextField.setTextValue(state.getString(PARAM_OPTION_VALUE))

                val optionsValue = state.getParcelable<Parcelable>(PARAM_OPTIONS_VALUE)
                if (optionsValue is OttoSelectOptionList) {
                    setSelectOptionList(optionsValue)
                }
                // A dialog still shown from before the recreation reports to this view again, and
                // the selection is read from the options it changes.
                (context.getAppCompatActivity()?.supportFragmentManager?.findFragmentByTag(DIALOG + id) as? OttoSelectOptionsDialogFragment)?.let {
                    it.dialogItemSelected = this
                    selectOptionsDialog = it
                    // The dialog's options replace the list without going through
                    // setSelectOptionList, so the text is not applied again.
                    it.options?.let { options -> selectOptionList = OttoSelectOptionList(options) }
                }

                // The parent state is unwrapped from the Bundle, since the parent class expects
                // the state it saved itself.
                super.onRestoreInstanceState(state.getParcelable(PARAM_SUPER_STATE));
            }
            else -> super.onRestoreInstanceState(state)
        }
    }
}
