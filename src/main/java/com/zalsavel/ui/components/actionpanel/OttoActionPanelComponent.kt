/*
 * Shows a dialog fragment with an optional title, a list of selectable options and an underlined
 * cancel button. Callers configure it through Builder, whose build picks one of two newInstance
 * overloads. Title, options, cancel text, content descriptions and the listener go into the
 * arguments Bundle, while an optional header/footer adapter is set directly on the instance.
 * onViewCreated looks up the views, reads the arguments back into fields and then calls initUI to
 * bind them. Option taps and the cancel button go to the listener when one exists and otherwise
 * just dismiss.
 */
package com.zalsavel.ui.components.actionpanel

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.zalsavel.ui.AutoSizeDialogFragment
import com.zalsavel.ui.extentions.setUnderline
import com.zalsavel.ui.extentions.setVisibilityVisibleOrGone
import com.torlatro.internallibgenerator.R

class OttoActionPanelComponent : AutoSizeDialogFragment() {
    /**
     * Supplies the layout resource that the base class asks for.
     */
    override fun getMergeLayoutRes(): Int = R.layout.component_actionpanel

    private var titleText: String? = null

    private var cancelBtnText: String? = null
    /**
     * Filled from the parcelled OttoActionPanelOptionList; if it stays null, no adapter is
     * attached to optionsView.
     */
    private var options: List<OttoActionPanelOption>? = null

    // for accessibility
    private var titleContentDescription: String? = null
    private var cancelBtnContentDescription: String? = null

    /**
     * When null, option taps and the cancel button simply call dismiss().
     */
    private var ctaBtnClickListener: OttoActionPanelComponentClickListeners? = null
    /**
     * These lateinit views are assigned only in onViewCreated, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var titleView: TextView
    lateinit var optionsView: RecyclerView
    lateinit var cancelBtnView: Button
    private lateinit var contentViewGroup: CoordinatorLayout
    private lateinit var containerGroup: ConstraintLayout

    /**
     * Kept out of the arguments Bundle; when set, it replaces the default adapter and is given the
     * click listener.
     */
    private var headerFooterAdapter: OttoActionPanelOptionAdapter? = null

    companion object {
        private const val PARAM_TITLE_TEXT = "PARAM_TITLE_TEXT"
        private const val PARAM_OPTIONS = "PARAM_OPTIONS"
        /**
         * The stored key text differs from the constant's name, but reads and writes both use the
         * constant, so they match.
         */
        private const val PARAM_CANCEL_BTN_TEXT = "PARAM_SECONDARY_BTN_TEXT"
        private const val PARAM_CTA_BTNS_LISTNER = "PARAM_CTA_BTNS_LISTNER"
        private const val PARAM_TITLE_CONTENT_DESCRIPTION = "PARAM_TITLE_CONTENT_DESCRIPTION"
        private const val PARAM_CANCEL_BTN_CONTENT_DESCRIPTION = "PARAM_CANCEL_BTN_CONTENT_DESCRIPTION"

        /**
         * Options are wrapped in OttoActionPanelOptionList so the whole list goes in as one
         * Parcelable; the listener is parcelled under its own key.
         */
        private fun newInstance(
            titleText: String? = null,
            cancelBtnText: String?,
            optionList: List<OttoActionPanelOption>,
            titleContentDescription: String? = null,
            cancelBtnContentDescription: String? = null,
            ctaBtnClickListener: OttoActionPanelComponentClickListeners? = null
        ): OttoActionPanelComponent {
            val modal = OttoActionPanelComponent()
            val argument = Bundle()
            argument.putString(PARAM_TITLE_TEXT, titleText)
            argument.putParcelable(PARAM_OPTIONS, OttoActionPanelOptionList(optionList))
            argument.putString(PARAM_CANCEL_BTN_TEXT, cancelBtnText)
            argument.putString(PARAM_TITLE_CONTENT_DESCRIPTION, titleContentDescription)
            argument.putString(PARAM_CANCEL_BTN_CONTENT_DESCRIPTION, cancelBtnContentDescription)
            argument.putParcelable(PARAM_CTA_BTNS_LISTNER, ctaBtnClickListener)
            modal.arguments = argument
            return modal
        }

        private fun newInstance(
            titleText: String? = null,
            cancelBtnText: String?,
            optionList: List<OttoActionPanelOption>,
            titleContentDescription: String? = null,
            cancelBtnContentDescription: String? = null,
            ctaBtnClickListener: OttoActionPanelComponentClickListeners? = null,
            headerFooterAdapter: OttoActionPanelOptionAdapter? = null,
        ): OttoActionPanelComponent {
            // Delegates the Bundle work to the six-argument overload, then adds the adapter, which
            // cannot travel through the Bundle.
            val modal = newInstance(
                titleText,
                cancelBtnText, optionList,
                titleContentDescription,
                cancelBtnContentDescription,
                ctaBtnClickListener
            )
            modal.headerFooterAdapter = headerFooterAdapter
            return modal
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Either the dialog or its window may be null; in that case the window styling is skipped.
        dialog?.window?.let {
            // This flag is required for statusBarColor to take effect.
            it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            it.statusBarColor =
                ResourcesCompat.getColor(resources, android.R.color.transparent, null)

            // Large screens get the fade-zoom animation and other screens get the bottom slide.
            it.attributes.windowAnimations =
                if (isLargeScreen()) R.style.DialogComponent_Otto_Fade_Zoom_Animation else R.style.DialogComponent_Otto_Slide_Bottom_Animation
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are looked up before initUI runs, because every setter writes to them.
        titleView = view.findViewById(R.id.ap_title)
        optionsView = view.findViewById(R.id.ap_options)
        cancelBtnView = view.findViewById(R.id.ap_cancel_btn)
        contentViewGroup = view.findViewById(R.id.contentViewGroup)
        containerGroup = view.findViewById(R.id.ap_container)

        // With no arguments, every field stays null: the title is hidden, no adapter is set and
        // cancel has no text but still dismisses.
        arguments?.let {
            titleText = it.getString(PARAM_TITLE_TEXT)
            options = it.getParcelable<OttoActionPanelOptionList>(PARAM_OPTIONS)?.options
            cancelBtnText = it.getString(PARAM_CANCEL_BTN_TEXT)


            val listener = it.getParcelable<OttoActionPanelComponentClickListeners>(PARAM_CTA_BTNS_LISTNER)
            ctaBtnClickListener = listener
            titleContentDescription = it.getString(PARAM_TITLE_CONTENT_DESCRIPTION)
            cancelBtnContentDescription = it.getString(PARAM_CANCEL_BTN_CONTENT_DESCRIPTION)
        }
        initUI()
    }

    private fun initUI() {
        setTitleText(titleText)
        // The lambda is re-wrapped as an OnItemClicked by the setOptions overload below.
        setOptions(options) { option, position ->
            if (ctaBtnClickListener != null) {
                ctaBtnClickListener?.onOptionSelected(this, option, position)
            } else {
                dismiss()
            }


        }
        setCancelBtnText(cancelBtnText, ctaBtnClickListener)
        setTitleContentDescription(titleContentDescription)
        setCancelBtnContentDescription(cancelBtnContentDescription)
        setClickOutsideDismiss()
        dialog?.setTitle(" ")

    }

    private fun setClickOutsideDismiss() {
        // Outside-tap dismissal applies only on non-large screens and only when the fragment is
        // cancelable. The no-op listener makes the inner container clickable, so taps on its blank
        // areas are consumed there instead of reaching contentViewGroup's dismiss.
        if (!isLargeScreen() && isCancelable) {
            contentViewGroup.setOnClickListener { dismiss() }
            containerGroup.setOnClickListener { /* Ignore */ }
        }
    }


    private fun setTitleText(text: String?) {
        titleView.text = text
        // The title is shown only for non-empty text, so both null and "" hide it.
        titleView.setVisibilityVisibleOrGone(!text.isNullOrEmpty())
    }

    private fun setTitleContentDescription(contentDescription: String?) {
        titleView.contentDescription = contentDescription
    }

    private fun setCancelBtnContentDescription(contentDescription: String?) {
        cancelBtnView.contentDescription = contentDescription
    }


    private fun setOptions(options: List<OttoActionPanelOption>?, block: (option: OttoActionPanelOption, position: Int) -> Unit) {
        setOptions(options, object : OttoActionPanelOptionAdapter.OnItemClicked {
            override fun onItemClick(option: OttoActionPanelOption, position: Int) {
                block.invoke(option, position)
            }
        })
    }

    private fun setOptions(options: List<OttoActionPanelOption>?, onItemClickListener: OttoActionPanelOptionAdapter.OnItemClicked) {
        // Null options leave the adapter unset, but the divider below is still added.
        options?.let {
            // A supplied header/footer adapter only gets the listener and does not receive this
            // options list. Otherwise a new adapter is built with requireActivity(), which throws
            // if the fragment is not attached.
            optionsView.adapter = headerFooterAdapter?.let {
                headerFooterAdapter?.setOnItemClickListener(onItemClickListener)
                headerFooterAdapter
            } ?: OttoActionPanelOptionAdapter(
                requireActivity(), options, onItemClickListener
            )
        }

        // If the inset drawable fails to resolve, DividerItemDecoration keeps its theme default
        // divider.
        val dividerItemDecoration = DividerItemDecoration(optionsView.context, RecyclerView.VERTICAL)
        val divR = optionsView.resources
        val shape = ResourcesCompat.getDrawable(
            divR,
            R.drawable.list_item_divider_inset_left_right_24,
            optionsView.context?.theme
        )
        if (shape != null) {
            dividerItemDecoration.setDrawable(shape)
        }
        optionsView.addItemDecoration(dividerItemDecoration)
    }

    private fun setCancelBtnText(btnText: String?, clickListener: OttoActionPanelComponentClickListeners?) {
        cancelBtnView.text = btnText
        cancelBtnView.setUnderline()
        // A listener, if present, takes over the cancel tap completely, so dismissing becomes its
        // job.
        cancelBtnView.setOnClickListener {
            if (clickListener != null) {
                clickListener.onCancelCTAClicked(this@OttoActionPanelComponent)
            } else {
                dismiss()
            }
        }
    }

    /**
     * cancelBtnText is lateinit, so build() throws UninitializedPropertyAccessException unless
     * setCancelBtn was called first. Options default to an empty list.
     */
    class Builder(private val context: Context) {
        private var titleText: String? = null
        private var options: List<OttoActionPanelOption> = ArrayList()
        private lateinit var cancelBtnText: String
        private var clickListener: OttoActionPanelComponentClickListeners? = null

        private var titleContentDescription: String? = null
        private var cancelBtnContentDescription: String? = null

        private var isCancellable: Boolean = true

        private var headerFooterAdapter: OttoActionPanelOptionAdapter? = null

        fun setTitleText(titleText: String?): Builder {
            this.titleText = titleText
            return this
        }

        /**
         * Resource-id overloads resolve the string right away through the builder's context.
         */
        fun setTitleText(@StringRes titleTextResId: Int): Builder {
            titleText = context.getString(titleTextResId)
            return this
        }

        fun setTitleContentDescription(contentDescription: String?): Builder {
            titleContentDescription = contentDescription
            return this
        }

        fun setTitleContentDescription(@StringRes contentDescriptionResId: Int): Builder {
            titleContentDescription = context.getString(contentDescriptionResId)
            return this
        }

        fun setOptions(options: List<OttoActionPanelOption>): Builder {
            this.options = options
            return this
        }

        fun setCancelBtn(@StringRes cancelBtnTextResId: Int): Builder {
            val cancelBtnText = context.getString(cancelBtnTextResId)
            setCancelBtn(cancelBtnText)
            return this
        }

        fun setCancelBtn(cancelBtnText: String): Builder {
            this.cancelBtnText = cancelBtnText
            return this
        }

        fun setCancelBtnContentDescription(contentDescription: String?): Builder {
            cancelBtnContentDescription = contentDescription
            return this
        }

        fun setCancelBtnContentDescription(@StringRes contentDescriptionResId: Int): Builder {
            cancelBtnContentDescription = context.getString(contentDescriptionResId)
            return this
        }

        /**
         * Calling this with no argument clears any earlier listener.
         */
        fun setActionPanelComponentClickListeners(clickListener: OttoActionPanelComponentClickListeners? = null): Builder {
            this.clickListener = clickListener
            return this
        }

        fun setCancelable(isCancellable: Boolean = true): Builder {
            this.isCancellable = isCancellable
            return this
        }

        fun setHeaderFooterAdapter(headerFooterAdapter: OttoActionPanelOptionAdapter?): Builder {
            this.headerFooterAdapter = headerFooterAdapter
            return this
        }

        fun build(): OttoActionPanelComponent {
            // When headerFooterAdapter is non-null, the let block runs and uses the overload that
            // attaches it; otherwise the elvis branch builds without it.
            val otto: OttoActionPanelComponent = headerFooterAdapter?.let {
                newInstance(
                    titleText, cancelBtnText, options,
                    titleContentDescription,
                    cancelBtnContentDescription,
                    clickListener, headerFooterAdapter!!
                )
            } ?: newInstance(
                titleText, cancelBtnText, options,
                titleContentDescription,
                cancelBtnContentDescription,
                clickListener
            )
            // Set after construction and read later by setClickOutsideDismiss, as well as by
            // DialogFragment for back-press and outside-touch cancelling.
            otto.isCancelable = isCancellable
            return otto
        }
    }
}
