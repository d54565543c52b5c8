/*
 * Shows a SelectComponentAdapter list inside a dialog that is set up from arguments written by
 * newInstance and read back in onCreate. onCreateView builds the adapter with this fragment as
 * both of its listeners, and the two callbacks forward to the dialog listener fields. A single
 * pick is forwarded and then dismisses the dialog, while each multi-select change is forwarded and
 * the dialog stays open until the call-to-action button or the navigation icon dismisses it. The
 * toolbar title, its font and the call-to-action button each depend on whether the matching
 * resource id was given. onCreate must run before onCreateView, because the adapter needs the
 * options read there.
 */
package com.zalsavel.ui.components.selectcomponent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import com.zalsavel.ui.AutoSizeDialogFragment
import com.zalsavel.ui.components.selectcomponent.SelectComponent.Type
import com.torlatro.internallibgenerator.R

/**
 * Lists options in a dialog and forwards each pick to the listeners passed to newInstance, or set
 * again by SelectComponent after a recreation.
 */
class SelectComponentDialogFragment : AutoSizeDialogFragment(),
    SelectComponentAdapter.OnSingleItemClicked,
    SelectComponentAdapter.OnMultipleItemsSelected {

    companion object {
        private const val EXTRAS_OPTIONS = "EXTRAS_OPTIONS"
        private const val EXTRAS_TITLE = "EXTRAS_TITLE"
        private const val EXTRAS_MULTI_CTA_TITLE = "EXTRAS_MULTI_CTA_TITLE"
        private const val EXTRAS_TYPE = "EXTRAS_TYPE"
        private const val EXTRAS_NAV_ICON_CONTENT_DESCRIPTION = "EXTRAS_NAV_ICON_CONTENT_DESCRIPTION"
        private const val EXTRAS_CTA_CONTENT_DESCRIPTION = "EXTRAS_CTA_CONTENT_DESCRIPTION"

        /**
         * Absent ids and descriptions are left out of the bundle rather than written as null;
         * onCreate later reads a missing id as 0.
         */
        fun newInstance(
            options: SelectOptionList,
            title: Int?,
            multiSelectCtaTitle: Int?,
            type: Type,
            navIconContentDescription: String?,
            ctaContentDescription: String?,
            onDialogSingleItemClicked: OnDialogSingleItemClicked,
            onDialogMultipleItemsSelected: OnDialogMultipleItemsSelected
        ): SelectComponentDialogFragment {
            // The listeners are kept in fields, not in the arguments. A fragment recreated from
            // saved state gets them, and the options, from its SelectComponent when that view's
            // list is set again.
            val dialog = SelectComponentDialogFragment().also {
                it.dialogMultipleItemsClickedListener = onDialogMultipleItemsSelected
                it.dialogSingleItemClickedListener = onDialogSingleItemClicked
            }
            val args = Bundle().apply {
                putParcelable(EXTRAS_OPTIONS, options)
                title?.let { putInt(EXTRAS_TITLE, it) }
                multiSelectCtaTitle?.let { putInt(EXTRAS_MULTI_CTA_TITLE, it) }
                // Stored as an ordinal, so onCreate maps it back through Type.values(); both sides
                // rely on the same order of Type's constants.
                putInt(EXTRAS_TYPE, type.ordinal)
                navIconContentDescription?.let { putString(EXTRAS_NAV_ICON_CONTENT_DESCRIPTION, it) }
                ctaContentDescription?.let { putString(EXTRAS_CTA_CONTENT_DESCRIPTION, it) }
            }
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * After onCreate, both id fields hold 0 rather than null when no resource was passed, because
     * Bundle.getInt defaults to 0.
     */
    private var titleResId: Int? = null
    private var multiSelectCtaTitleResId: Int? = null
    /**
     * onCreateView throws when this is still null.
     */
    internal var options: SelectOptionList? = null
    private var type: SelectComponent.Type = Type.SINGLE
    private var navIconContentDescription: String? = null
    private var ctaContentDescription: String? = null

    /**
     * A null listener makes the matching forwarded callback do nothing.
     */
    internal var dialogMultipleItemsClickedListener: OnDialogMultipleItemsSelected? = null
    internal var dialogSingleItemClickedListener: OnDialogSingleItemClicked? = null

    override fun getMergeLayoutRes() = R.layout.select_list_dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments throw at creation time instead of leaving the fields at their
        // defaults.
        val args = arguments ?: throw IllegalArgumentException("Arguments must be set")

        options = args.getParcelable(EXTRAS_OPTIONS)
        titleResId = args.getInt(EXTRAS_TITLE)
        multiSelectCtaTitleResId = args.getInt(EXTRAS_MULTI_CTA_TITLE)
        // An absent type key gives ordinal 0, which selects the first Type constant.
        type = Type.values()[args.getInt(EXTRAS_TYPE)]
        navIconContentDescription = args.getString(EXTRAS_NAV_ICON_CONTENT_DESCRIPTION)
        ctaContentDescription = args.getString(EXTRAS_CTA_CONTENT_DESCRIPTION)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The layout is inflated into a fresh LinearLayout with attachToRoot set to true, so
        // inflate returns that LinearLayout, and that LinearLayout is what this method returns as
        // the fragment's view.
        val linearLayout = LinearLayout(requireActivity())
        val view = inflater.inflate(getMergeLayoutRes(), linearLayout, true)
        val listView: ListView = view.findViewById(R.id.select_list_dialog_listview)
        val ctaButton: Button = view.findViewById(R.id.select_list_dialog_cta)

        // The adapter changes the states of the objects in options.selectOptions in place, so this
        // fragment's options reflect each pick.
        listView.adapter = SelectComponentAdapter(
            requireContext(),
            options?.selectOptions ?: throw IllegalArgumentException("SelectOptions must be set to populate dialog"),
            this,
            type,
            this
        )

        initToolbar(view)
        initMultiCtaButton(ctaButton)

        return linearLayout
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Large screens fade in and out, and others slide; nothing is set when the dialog or its
        // window is null.
        if (isLargeScreen()) {
            dialog?.window?.attributes?.windowAnimations = R.style.DialogComponent_Otto_Fade_Animation
        } else {
            dialog?.window?.attributes?.windowAnimations = R.style.DialogComponent_Otto_Slide_Right_Animation
        }
    }

    private fun initMultiCtaButton(ctaButton: Button) {
        // The button shows only for MULTI with a CTA title id. Because a missing id is 0 rather
        // than null, the let block below always runs once this check passes. Example: MULTI
        // without a title id gives 0, so the button is GONE and the navigation icon is the only
        // way to close.
        if (type == Type.MULTI && multiSelectCtaTitleResId != 0) {
            ctaButton.visibility = View.VISIBLE
            multiSelectCtaTitleResId?.let {
                ctaButton.text = getString(it)
                ctaButton.contentDescription = ctaContentDescription
            }
            ctaButton.setOnClickListener { dismiss() }
        } else {
            ctaButton.visibility = View.GONE
        }
    }

    private fun initToolbar(view: View) {
        val toolbar: Toolbar = view.findViewById(R.id.toolbar)
        toolbar.apply {
            // Without a title id, the title, the navigation description and the font are all
            // skipped, but the navigation click listener below is still set.
            if (titleResId == null || titleResId == 0) {
                return@apply
            }
            titleResId?.let { setTitle(it) }
            setNavigationContentDescription(navIconContentDescription)
            changeToolbarFont(this)
        }
        toolbar.setNavigationOnClickListener {
            dismiss()
        }
    }

    private fun changeToolbarFont(toolbar: Toolbar) {
        /*This method goes through all the child views of the Toolbar and compares them
        to its title, so that the font is applied to the text view showing the title.*/
        for (i in 0 until toolbar.childCount) {
            val view: View = toolbar.getChildAt(i)
            if (view is TextView) {
                val title = view.text
                if (title == toolbar.title) {
                    val toolbarTextView: TextView = view
                    toolbarTextView.typeface = ResourcesCompat.getFont(toolbar.context, R.font.zen_semibold)
                    // Stops at the first match, so any later TextView with the same text keeps its
                    // font.
                    break
                }
            }
        }
    }

    /**
     * Dismisses right after forwarding, so a single pick closes the dialog even when no listener
     * is set.
     */
    override fun onSingleItemClicked(option: SelectOption, position: Int) {
        dialogSingleItemClickedListener?.dialogSingleItemClicked(option, position)
        dismiss()
    }

    /**
     * Runs on every toggle with the full current selection, and the dialog stays open.
     */
    override fun onMultipleItemsSelected(selectedOptions: List<SelectOption>) {
        dialogMultipleItemsClickedListener?.dialogMultipleItemsSelected(selectedOptions)
    }

    /**
     * Also extends the adapter callback interface, so an implementer must provide
     * onSingleItemClicked as well, although this fragment calls only dialogSingleItemClicked.
     */
    interface OnDialogSingleItemClicked : SelectComponentAdapter.OnSingleItemClicked {
        fun dialogSingleItemClicked(option: SelectOption, position: Int)
    }

    /**
     * Also extends the adapter callback interface, so an implementer must provide
     * onMultipleItemsSelected as well, although this fragment calls only
     * dialogMultipleItemsSelected.
     */
    interface OnDialogMultipleItemsSelected : SelectComponentAdapter.OnMultipleItemsSelected {
        fun dialogMultipleItemsSelected(selectedOptions: List<SelectOption>)
    }
}
