/*
 * An abstract dialog fragment that places subclass content into a shared modal layout with a
 * toolbar, a content container and two footer buttons, shown as a bottom sheet or as a dialog
 * depending on modalType and isLargeScreen(). onViewCreated caches the layout's views and attaches
 * a BottomSheetBehavior to the container that starts hidden. When the dialog is shown, initModal
 * moves the sheet to its open state. On small screens, a bottom sheet closes with an animation:
 * the dismiss calls hide the sheet, and the state callback performs the real dismissal once the
 * sheet is hidden. Sheet events also reach a list of registered callbacks through one delegate
 * callback, and the public setters only take effect once onViewCreated has cached the views.
 */
package com.zalsavel.ui.components.modal

import android.animation.AnimatorInflater
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.annotation.DimenRes
import androidx.annotation.FloatRange
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zalsavel.ui.AutoSizeDialogFragment
import com.zalsavel.ui.extentions.setVisibilityVisibleOrGone
import com.torlatro.internallibgenerator.R

abstract class OttoModalComponent : AutoSizeDialogFragment() {

    companion object {

        private const val DEFAULT_HALF_EXPANDED_RATIO = 0.5f
        /**
         * Used both as the upper clamp in setModalHalfExpandedRatio and as the threshold in
         * adjustModalHeight that decides between half-expanded and fully expanded.
         */
        private const val MAX_HALF_EXPANDED_RATIO = 0.7
        private const val MIN_HALF_EXPANDED_RATIO = 0.0

    }

    protected abstract val modalType: ModalTypes

    private var mcContainer: RelativeLayout? = null
    private var mcToolbarContainer: AppBarLayout? = null
    private var mcToolbar: Toolbar? = null
    private var mcFooterContainer: View? = null
    private var mcFooterPrimaryButton: Button? = null
    private var mcFooterSecondaryButton: Button? = null
    private var mcBottomSheetBehaviorIndicator: View? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var viewGroup: View? = null
    private var contentViewGroup: CoordinatorLayout? = null
    /**
     * Chooses which super dismissal dismissAfterAnimation runs once the hide animation ends; it is
     * set by each dismiss request and forced to true in onDestroyView.
     */
    private var waitingForDismissAllowingStateLoss = false
    /**
     * Remembered so initModal can apply the caller's choice after the dialog is shown, even if
     * enableBottomSheetBehavior was called earlier.
     */
    private var enableBottomSheetBehavior = true
    private val bottomSheetBehaviorCallBacks =
        mutableListOf<BottomSheetBehavior.BottomSheetCallback>()

    /**
     * The default callback turns the hidden state into a real dismissal, but only while the
     * fragment is added; a replacement callback drops that step unless it calls dismiss itself.
     */
    var bottomSheetBehaviorCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN && isAdded) {
                    dismissAfterAnimation()
                }
            }
        }
        set(value) {
            // The setter swaps the callback on the live behavior; before initBottomSheetBehavior
            // runs the behavior is null, so only the field changes and the new value is registered
            // there later.
            bottomSheetBehavior?.removeBottomSheetCallback(field)
            bottomSheetBehavior?.addBottomSheetCallback(value)
            field = value
        }

    /**
     * Registered once on the behavior and forwards every slide and state event, in insertion
     * order, to the callbacks kept in bottomSheetBehaviorCallBacks.
     */
    private var delegateBottomSheetBehaviourCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                bottomSheetBehaviorCallBacks.forEach {
                    it.onSlide(bottomSheet, slideOffset)
                }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                bottomSheetBehaviorCallBacks.forEach {
                    it.onStateChanged(bottomSheet, newState)
                }
            }
        }

    fun addBottomSheetBehaviorCallback(callback: BottomSheetBehavior.BottomSheetCallback) {
        // The list compares by equals, so adding the same callback twice still delivers each event
        // to it only once.
        if (!bottomSheetBehaviorCallBacks.contains(callback)) {
            bottomSheetBehaviorCallBacks.add(callback)
        }
    }

    fun removeBottomSheetBehaviorCallback(callback: BottomSheetBehavior.BottomSheetCallback) {
        if (bottomSheetBehaviorCallBacks.contains(callback)) {
            bottomSheetBehaviorCallBacks.remove(callback)
        }
    }

    override fun getMergeLayoutRes() = R.layout.component_modal

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        dialog?.run {
            // initModal waits for the show event because the sheet starts hidden, and moving it
            // only after showing gives the slide-in.
            setOnShowListener {
                initModal()
            }
        }
        dialog?.setOnKeyListener { _, keyCode, keyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP && isCancelable) {
                clearBackStackBeforeDismiss()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewGroup = view
        contentViewGroup = view.findViewById(R.id.contentViewGroup)
        mcContainer = view.findViewById(R.id.mc_container)
        mcToolbar = view.findViewById(R.id.mc_toolbar)
        mcToolbarContainer = view.findViewById(R.id.mc_toolbar_container)
        mcBottomSheetBehaviorIndicator = view.findViewById(R.id.mc_bottom_sheet_behavior_indicator)
        mcFooterContainer = view.findViewById(R.id.mc_footer_container)
        mcFooterPrimaryButton = view.findViewById(R.id.mc_footer_primary_btn)
        mcFooterSecondaryButton = view.findViewById(R.id.mc_footer_secondary_btn)
        // On large screens the modal gets fixed width and height from dimension resources;
        // setModalWidth and setModalHeight can override them later.
        if (isLargeScreen()) {
            contentViewGroup?.layoutParams?.width =
                resources.getDimensionPixelSize(R.dimen.modal_auto_size_width)
            contentViewGroup?.layoutParams?.height =
                resources.getDimensionPixelSize(R.dimen.modal_auto_size_height)
        }

        mcToolbar?.setNavigationOnClickListener {
            clearBackStackBeforeDismiss()
        }

        mcFooterSecondaryButton?.setOnClickListener {
            // This default listener is replaced if setFooterSecondaryActionBtn is called with a
            // non-null listener.
            dismissDialog()
        }

        // Must come after the view lookups because the behavior is built from mcContainer.
        initBottomSheetBehavior()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (modalType == ModalTypes.MODAL_BOTTOM_SHEET) {
            // Fade window animation is used only for bottom sheets; dialogs keep the theme's
            // animation.
            dialog?.window?.attributes?.windowAnimations =
                R.style.DialogComponent_Otto_Fade_Animation
        }
        // The window must draw its system bar backgrounds for the transparent status bar colour
        // below to be applied.
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        dialog?.window?.statusBarColor =
            ResourcesCompat.getColor(resources, android.R.color.transparent, null)
    }

    override fun dismiss() {
        // If the animated path is taken, the real dismissal is deferred to dismissAfterAnimation;
        // otherwise the normal fragment dismissal runs at once.
        if (!tryDismissWithAnimation(false)) {
            super.dismiss()
        }
    }

    override fun dismissAllowingStateLoss() {
        if (!tryDismissWithAnimation(true)) {
            super.dismissAllowingStateLoss()
        }
    }

    private fun dismissAfterAnimation() {
        // Each registered callback is removed from the behavior before the fragment is dismissed.
        bottomSheetBehaviorCallBacks.forEach {
            bottomSheetBehavior?.removeBottomSheetCallback(it)
        }
        if (waitingForDismissAllowingStateLoss) {
            super.dismissAllowingStateLoss()
        } else {
            super.dismiss()
        }
    }

    private fun dismissWithAnimation(behavior: BottomSheetBehavior<*>?) {
        // If the sheet is already hidden, no state change, and so no callback, will follow, so the
        // dismissal must run directly.
        if (behavior != null && behavior.state == BottomSheetBehavior.STATE_HIDDEN) {
            dismissAfterAnimation()
        } else {
            behavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    private fun tryDismissWithAnimation(allowingStateLoss: Boolean): Boolean {
        // The flag is stored even when this returns false, so it always reflects the latest
        // request.
        waitingForDismissAllowingStateLoss = allowingStateLoss
        // For example, a bottom sheet on a phone returns true and hides the sheet, while a dialog,
        // or any modal on a large screen, returns false.
        if (!isLargeScreen() && modalType == ModalTypes.MODAL_BOTTOM_SHEET) {
            dismissWithAnimation(bottomSheetBehavior)
            return true
        }
        return false
    }

    private fun dismissDialog() {
        if (!isLargeScreen() && modalType == ModalTypes.MODAL_BOTTOM_SHEET) {
            dismissWithAnimation(bottomSheetBehavior)
        } else {
            // Outside the animated case, the dialog's back handling closes the modal, which for a
            // cancelable dialog cancels it.
            dialog?.onBackPressed()
        }
    }

    private fun clearBackStackBeforeDismiss() {
        // A child fragment pushed on the back stack is popped first, so back and the toolbar's
        // navigation step back inside the modal before closing it.
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
        } else {
            dismissDialog()
        }
    }

    override fun onDestroyView() {
        // A hide that finishes after the view is gone then dismisses with state loss allowed,
        // since state may already be saved.
        waitingForDismissAllowingStateLoss = true
        super.onDestroyView()
    }

    private fun initBottomSheetBehavior() {
        // BottomSheetBehavior.from throws if the container's layout params hold no
        // BottomSheetBehavior, so the layout must declare one on mc_container.
        bottomSheetBehavior = mcContainer?.let {
            BottomSheetBehavior.from<View>(it)
        }
        // The sheet starts locked; enableBottomSheetBehavior later unlocks it only for bottom
        // sheets on small screens.
        lockBottomSheet(true)
        bottomSheetBehavior?.skipCollapsed = true
        bottomSheetBehavior?.isFitToContents = true
        bottomSheetBehavior?.halfExpandedRatio = DEFAULT_HALF_EXPANDED_RATIO
        bottomSheetBehavior?.isHideable = true
        // Starting hidden lets initModal animate the sheet open when the dialog is shown.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN

        bottomSheetBehavior?.addBottomSheetCallback(bottomSheetBehaviorCallback)
        bottomSheetBehavior?.addBottomSheetCallback(delegateBottomSheetBehaviourCallback)
    }

    private fun lockBottomSheet(isLocked: Boolean) {
        (bottomSheetBehavior as LockableBottomSheetBehavior<View>).isLocked = isLocked
    }

    private fun initModal() {
        // Dialogs and large screens open fully expanded. Small-screen bottom sheets open at the
        // half-expanded ratio and then apply the stored enableBottomSheetBehavior choice.
        if (isLargeScreen() || modalType == ModalTypes.MODAL_DIALOG) {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        } else {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
            enableBottomSheetBehavior(enableBottomSheetBehavior)
        }
    }

    fun setMergeContentLayout(view: View) {
        // Before onViewCreated, viewGroup is null, so the view is not added anywhere.
        val layout = viewGroup?.findViewById<FrameLayout>(R.id.mc_content_container)
        layout?.addView(view)
    }

    fun setMergeContentLayout(@LayoutRes resId: Int) {
        // With attachToRoot true, the inflated layout is added straight into the content
        // container; if viewGroup is still null, the layout is inflated but not attached.
        requireActivity().layoutInflater
            .inflate(
                resId,
                viewGroup?.findViewById<FrameLayout>(R.id.mc_content_container),
                true
            )
    }

    fun setModalHalfExpandedRatio(@FloatRange(
        from = MIN_HALF_EXPANDED_RATIO,
        to = MAX_HALF_EXPANDED_RATIO
    ) ratio: Float) {
        // Only the upper bound is clamped: 0.9 becomes 0.7, while 0.3 stays 0.3.
        bottomSheetBehavior?.halfExpandedRatio =
            if (ratio < MAX_HALF_EXPANDED_RATIO) ratio else MAX_HALF_EXPANDED_RATIO.toFloat()
    }

    fun getToolbarLayout() = mcToolbarContainer

    fun getToolbar() = mcToolbar

    fun getBottomSheetBehaviorIndicator() = mcBottomSheetBehaviorIndicator

    fun getFooterContainer() = mcFooterContainer

    fun getFooterPrimaryActionBtn() = mcFooterPrimaryButton

    fun getFooterSecondaryActionBtn() = mcFooterSecondaryButton

    fun getBottomSheetBehavior() = bottomSheetBehavior

    fun getContentContainerLayoutId() = R.id.mc_content_container

    /**
     * Looked up again on each call, so this returns null until onViewCreated has stored viewGroup.
     */
    fun getContentContainerLayout() = viewGroup?.findViewById<View>(R.id.mc_content_container)

    fun setFooterPrimaryActionBtn(
        primaryText: String? = null,
        onClickListener: View.OnClickListener? = null
    ) = setFooterPrimaryActionBtn(primaryText, null, onClickListener)

    fun setFooterPrimaryActionBtn(
        primaryText: String? = null,
        contentDescription: String? = null,
        onClickListener: View.OnClickListener? = null
    ) {
        mcFooterPrimaryButton?.text = primaryText
        mcFooterPrimaryButton?.contentDescription = contentDescription

        // Null or empty text hides the button, so passing no text removes the primary action.
        mcFooterPrimaryButton?.setVisibilityVisibleOrGone(!primaryText.isNullOrEmpty())
        // A null listener keeps whatever listener the button already has.
        onClickListener?.run {
            mcFooterPrimaryButton?.setOnClickListener(this)
        }
    }

    fun setFooterPrimaryActionBtn(
        primaryTextIdRes: Int? = null,
        onClickListener: View.OnClickListener? = null
    ) = setFooterPrimaryActionBtn(primaryTextIdRes, null, onClickListener)

    fun setFooterPrimaryActionBtn(
        primaryTextIdRes: Int? = null,
        contentDescriptionIdRes: Int? = null,
        onClickListener: View.OnClickListener? = null
    ) {
        // Resource ids are resolved with getString, and a null id stays null, which hides the
        // button.
        setFooterPrimaryActionBtn(
            primaryTextIdRes?.let { getString(it) },
            contentDescriptionIdRes?.let { getString(it) },
            onClickListener
        )
    }

    fun setFooterSecondaryActionBtn(
        secondaryText: String? = null,
        onClickListener: View.OnClickListener? = null
    ) = setFooterSecondaryActionBtn(secondaryText, null, onClickListener)

    fun setFooterSecondaryActionBtn(
        secondaryText: String? = null,
        contentDescription: String? = null,
        onClickListener: View.OnClickListener? = null
    ) {
        // The secondary button is shown only when it has text, and its absence also decides
        // whether a tap outside the sheet closes it.
        val isFooterSecondaryBtnEnabled = !secondaryText.isNullOrEmpty()

        mcFooterSecondaryButton?.text = secondaryText
        mcFooterSecondaryButton?.contentDescription = contentDescription

        mcFooterSecondaryButton?.setVisibilityVisibleOrGone(isFooterSecondaryBtnEnabled)
        enableCancelableFromTouchOutside(isFooterSecondaryBtnEnabled)

        onClickListener?.run {
            mcFooterSecondaryButton?.setOnClickListener(this)
        }
    }

    private fun enableCancelableFromTouchOutside(isFooterSecondaryBtnEnabled: Boolean) {
        // This applies only to cancelable bottom sheets on small screens with no secondary button;
        // otherwise nothing is changed. A tap on contentViewGroup around the sheet then dismisses
        // with the hide animation.
        if (!isFooterSecondaryBtnEnabled && modalType == ModalTypes.MODAL_BOTTOM_SHEET && !isLargeScreen() && isCancelable) {
            contentViewGroup?.setOnClickListener {
                dismiss()
            }
            // Consume clicks on the sheet itself so only taps outside it dismiss the modal
            mcContainer?.setOnClickListener { }
        }
    }

    fun setFooterSecondaryActionBtn(
        secondaryTextIdRes: Int? = null,
        onClickListener: View.OnClickListener? = null
    ) = setFooterSecondaryActionBtn(secondaryTextIdRes, null, onClickListener)

    fun setFooterSecondaryActionBtn(
        secondaryTextIdRes: Int? = null,
        contentDescriptionIdRes: Int? = null,
        onClickListener: View.OnClickListener? = null
    ) {
        // Same resolution as the primary variant: ids become strings and a null id hides the
        // button.
        setFooterSecondaryActionBtn(
            secondaryTextIdRes?.let { getString(it) },
            contentDescriptionIdRes?.let { getString(it) },
            onClickListener
        )
    }

    fun enableBottomSheetBehavior(enableBottomSheetBehavior: Boolean) {
        this.enableBottomSheetBehavior = enableBottomSheetBehavior

        // For example, enabling on a phone shows the drag indicator and unlocks the sheet, while
        // on a large screen the indicator stays gone and the sheet stays locked whatever is
        // passed.
        mcBottomSheetBehaviorIndicator?.setVisibilityVisibleOrGone(enableBottomSheetBehavior && !isLargeScreen())
        // When the toolbar is not visible, the app bar gets the unelevated state animator.
        if (getToolbar()?.isVisible != true) {
            getToolbarLayout()?.stateListAnimator =
                AnimatorInflater.loadStateListAnimator(
                    requireContext(),
                    R.animator.appbar_state_unelevated_animator
                )
        }
        lockBottomSheet(isLocked = !(enableBottomSheetBehavior && !isLargeScreen()))
    }

    fun adjustModalHeight(
        view: View,
        viewContent: View
    ) {
        if (isLargeScreen()) {
            return
        }
        view.viewTreeObserver.run {
            if (isAlive) {
                // This listener waits for a layout pass with measured content, applies the ratio
                // once and then unregisters itself.
                addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The toolbar height plus the content height approximate how much space
                        // the sheet needs.
                        val totalContentHeight =
                            view.findViewById<AppBarLayout>(R.id.mc_toolbar_container).measuredHeight + viewContent.measuredHeight
                        // A zero sum means the content is not measured yet, so the listener stays
                        // registered for the next layout pass.
                        if (totalContentHeight <= 0) return
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        // For example, with a toolbar of 100 px, content of 500 px and a view of
                        // 1200 px, the ratio is 0.5 and the sheet half-expands at that height,
                        // while 1000 px of content gives 0.83 and opens it fully.
                        val modalHalfExpandedRatio = totalContentHeight / view.measuredHeight.toFloat()
                        if (modalHalfExpandedRatio <= MAX_HALF_EXPANDED_RATIO) {
                            setModalHalfExpandedRatio(modalHalfExpandedRatio)
                            // BottomSheetBehavior ignores a request for the state it already has,
                            // so switching through COLLAPSED first makes it settle again at the
                            // new half-expanded height.
                            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                        } else {
                            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }
                })
            }
        }
    }

    /**
     * Sizes apply only on large screens; on phones the sheet's own layout decides the width.
     */
    fun setModalWidth(@DimenRes modalWidthDimenRes: Int) {
        if (isLargeScreen()) {
            contentViewGroup?.layoutParams?.width = getModalDimensionSize(modalWidthDimenRes)
            contentViewGroup?.requestLayout()
        }
    }

    fun setModalHeight(@DimenRes modalHeightDimenRes: Int) {
        if (isLargeScreen()) {
            contentViewGroup?.layoutParams?.height = getModalDimensionSize(modalHeightDimenRes)
            contentViewGroup?.requestLayout()
        }
    }

    /**
     * The match_parent and wrap_content dimension ids map to the layout constants. Any other id
     * becomes a pixel offset, which truncates, so 300.6 px becomes 300.
     */
    private fun getModalDimensionSize(@DimenRes modalHeightDimenRes: Int): Int =
        when (modalHeightDimenRes) {
            R.dimen.match_parent -> ViewGroup.LayoutParams.MATCH_PARENT
            R.dimen.wrap_content -> ViewGroup.LayoutParams.WRAP_CONTENT
            else -> resources.getDimensionPixelOffset(modalHeightDimenRes)
        }
}
