/*
 * Shows a paged set of items either as a bottom sheet on small screens or as a fixed-size dialog
 * on large screens. Views are bound in onViewCreated and the sheet starts hidden. onStart then
 * expands it, which animates the sheet in. Assigning whatsNewItems or whatsNewTitle rebuilds the
 * pager adapter and rewires the page indicator. While the sheet slides, the snapshot behind it is
 * scaled and faded and registered listeners receive the event. Dismissal on small screens first
 * hides the sheet and finishes in dismissAfterAnimation once STATE_HIDDEN arrives. View fields are
 * cleared in onDestroyView, so methods guarded by checkNotNull throw after that.
 */
package com.zalsavel.ui.components.whatsnew

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.ViewPager.OnPageChangeListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.zalsavel.ui.AutoSizeDialogFragment
import com.zalsavel.ui.components.modal.LockableBottomSheetBehavior
import com.zalsavel.ui.components.pagerindicator.OttoPagerIndicator
import com.zalsavel.ui.extentions.getBitmapFromView
import com.zalsavel.ui.extentions.setVisibilityVisibleOrGone
import com.zalsavel.ui.transitions.ZoomOutPageTransformer
import com.torlatro.internallibgenerator.R
import kotlin.math.min

/**
 * Subclasses receive page-display, close and back-key events through the abstract hooks. The pager
 * adapter reports its page close button through onCloseBtnClicked.
 */
abstract class OttoWhatsNew : AutoSizeDialogFragment(), OttoWhatsNewPagerAdapter.OttoWhatsNewPagerAdapterListener {

    /** LAYOUT **/
    private var contentViewGroup: CoordinatorLayout? = null

    /**
     * The view and behavior references below are non-null only between onViewCreated and
     * onDestroyView.
     */
    private var coordinatorLayout: CoordinatorLayout? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var container: ViewGroup? = null
    private var appbarLayout: AppBarLayout? = null
    private var toolbar: Toolbar? = null
    private var backgroundImageView: ImageView? = null
    private var pagerBackgroundView: View? = null
    var pagerIndicator: OttoPagerIndicator? = null
        private set
    var viewPager: ViewPager? = null
        private set
    var viewPagerAdapter: OttoWhatsNewPagerAdapter? = null
        private set

    /**
     * Registered by initViewPager, which removes it before adding it so a rebuilt adapter never
     * leaves two copies attached.
     */
    private val pagerIndicatorColorChangeListener: OnPageChangeListener = object : OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {
            // currentItem is null when the item list is null or empty, and then the subclass is
            // not notified.
            val currentItem = currentItem
            if (currentItem != null) {
                onItemDisplayed(currentItem)
            }
            val newDotColor = getPagerIndicatorSelectedDotColor(position)
            // Throws IllegalStateException if a page event arrives after the views are released.
            checkNotNull(pagerIndicator) {
                "attempted to update onPageSelected before onViewCreated or after onDestroyView"
            }.resetSelectedDotColor(position, newDotColor)
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    /** CONTENT **/
    var whatsNewItems: List<OttoWhatsNewItem>? = null
        set(value) {
            field = value
            // Every assignment rebuilds the pager. A non-empty list assigned before onViewCreated
            // throws, because initViewPager needs a context and viewPager. A null or empty list is
            // ignored.
            initViewPager()
        }

    var whatsNewTitle: String? = null
        set(value) {
            field = value
            // The adapter is also built with the title, so the pager is rebuilt as well as the
            // toolbar updated.
            toolbar?.title = value
            initViewPager()
        }

    /** BOTTOM SHEET BEHAVIOR **/
    private var bottomSheetBehaviorCallback: BottomSheetCallback = object : BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // offset inverts the slide: fully expanded (slideOffset 1) gives offset 0, and
            // slideOffset 0 gives offset 1.
            val offset = 1 - slideOffset
            // At slideOffset 1, scale is 0.93 and alpha is 0, so the snapshot is hidden. At
            // slideOffset 0, scale is 1 and alpha is 1.
            val scaleOffset = getAdjustScale(offset)
            val alphaOffset = getAdjustAlpha(offset)
            val backgroundImageView = checkNotNull(backgroundImageView)
            backgroundImageView.apply {
                scaleX = scaleOffset
                scaleY = scaleOffset
                alpha = alphaOffset
            }
            // Fades opposite to the scale: 1 - 0.93 = 0.07 when fully expanded and 0 when scale
            // reaches 1.
            checkNotNull(pagerBackgroundView).alpha = 1 - scaleOffset

            val pagerIndicator = checkNotNull(pagerIndicator)
            // Moves the indicator up by alpha × 1.5 of its height. With a 20 px indicator at
            // slideOffset 0 this is -30 px, and 0 when fully expanded.
            pagerIndicator.translationY = -pagerIndicator.height * alphaOffset * PARALLAX_RATIO

            // External listeners run after the internal effects, on every slide event.
            for (listener in bottomSheetBehaviorCallBacks) {
                listener.onSlide(bottomSheet, slideOffset)
            }

            // The snapshot is retaken each time the sheet reaches exact full expansion, so it
            // reflects the activity at that moment.
            if (slideOffset == 1f) {
                initBackgroundImageView(backgroundImageView)
            }
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            for (listener in bottomSheetBehaviorCallBacks) {
                listener.onStateChanged(bottomSheet, newState)
            }
            // Reaching STATE_HIDDEN ends the hide animation started by dismissWithAnimation. The
            // isAdded check skips dismissal for a detached fragment.
            if (newState == BottomSheetBehavior.STATE_HIDDEN && isAdded) {
                dismissAfterAnimation()
            }
        }
    }
    /**
     * Filled through addBottomSheetBehaviorCallback and emptied on dismissal and in onDestroyView.
     */
    private var bottomSheetBehaviorCallBacks: MutableList<BottomSheetCallback> = ArrayList()

    /** MODAL **/
    private var waitingForDismissAllowingStateLoss = false

    /** ACCESSIBILITY **/
    var pagerCloseBtnContentDescription: String? = null
    /**
     * Both descriptions are read only when initViewPager builds the adapter, so set them before
     * assigning the items.
     */
    var pagerSheetBehaviorIndicatorContentDescription: String? = null

    override fun getMergeLayoutRes(): Int {
        return R.layout.component_whats_new
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Layout
        contentViewGroup = view.findViewById(R.id.contentViewGroup)
        coordinatorLayout = view.findViewById(R.id.coordinatorLayout)
        container = view.findViewById(R.id.whats_new_container)
        // The background image is mandatory. The other lookups are asserted non-null with !! just
        // below.
        backgroundImageView = checkNotNull(view.findViewById<ImageView>(R.id.whats_new_background))
        pagerBackgroundView = view.findViewById(R.id.whats_new_pager_background)
        toolbar = view.findViewById(R.id.whats_new_toolbar)
        appbarLayout = view.findViewById(R.id.whats_new_toolbar_container)
        viewPager = view.findViewById(R.id.whats_new_view_pager)
        pagerIndicator = view.findViewById(R.id.whats_new_pager_indicator)

        // Large screens switch to the elevated color and the fixed modal size.
        var coordinatorLayoutColor = ResourcesCompat.getColor(resources, R.color.backgroundDefault, context?.theme)

        if (isLargeScreen()) {
            contentViewGroup!!.layoutParams.width = resources.getDimensionPixelSize(R.dimen.modal_auto_size_width)
            contentViewGroup!!.layoutParams.height = resources.getDimensionPixelSize(R.dimen.modal_auto_size_height)
            coordinatorLayoutColor = ResourcesCompat.getColor(resources, R.color.backgroundDefaultElevated, context?.theme)
        }

        coordinatorLayout!!.setBackgroundColor(coordinatorLayoutColor)
        pagerBackgroundView!!.setBackgroundColor(coordinatorLayoutColor)
        appbarLayout!!.setBackgroundColor(coordinatorLayoutColor)

        // Requires the container's layout params to carry a LockableBottomSheetBehavior.
        // BottomSheetBehavior.from throws without a behavior, and lockBottomSheet fails its cast
        // for any other type.
        initBottomSheetBehavior(container!!)
        initToolbar(appbarLayout!!, toolbar!!)

        // Only the key-up of back is consumed, so that event never reaches the dialog's own back
        // handling. The subclass is notified, then a child entry is popped or the dialog
        // dismissed.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && isCancelable) {
                currentItem?.let { onBackKeyClicked(it) }
                clearBackStackBeforeDismiss()
                true
            } else {
                false
            }
        }
    }

    private fun initToolbar(appBarLayout: AppBarLayout, toolbar: Toolbar) {
        // The toolbar with its navigation close action is shown only on large screens.
        setVisibilityVisibleOrGone(appBarLayout, isLargeScreen())
        toolbar.title = whatsNewTitle
        toolbar.setNavigationOnClickListener {
            currentItem?.let { onCloseClicked(it) }
            clearBackStackBeforeDismiss()
        }
    }

    /**
     * The item argument is ignored; the pager's current item is reported instead.
     */
    override fun onCloseBtnClicked(item: OttoWhatsNewItem) {
        currentItem?.let { onCloseClicked(it) }
        clearBackStackBeforeDismiss()
    }

    /**
     * Null or empty item lists leave the current adapter untouched. The adapter gets a copy of the
     * list made by toList.
     */
    private fun initViewPager() {
        whatsNewItems?.takeIf { it.isNotEmpty() }?.let { items ->
            viewPagerAdapter = OttoWhatsNewPagerAdapter(
                requireContext(), items.toList(), whatsNewTitle, this,
                isLargeScreen(), pagerCloseBtnContentDescription, pagerSheetBehaviorIndicatorContentDescription
            )
            val viewPager = checkNotNull(viewPager)
            viewPager.apply {
                adapter = viewPagerAdapter
                removeOnPageChangeListener(pagerIndicatorColorChangeListener)
                addOnPageChangeListener(pagerIndicatorColorChangeListener)
            }

            // The first dot is colored here for position 0; the listener recolors it only on later
            // selections.
            val firstItemColor = getPagerIndicatorSelectedDotColor(0)
            checkNotNull(pagerIndicator).apply {
                setSelectedDotColor(firstItemColor)
                setupWithViewPager(viewPager)
            }

            // The true argument makes the pager draw pages in reverse order while
            // ZoomOutPageTransformer animates them.
            viewPager.setPageTransformer(true, ZoomOutPageTransformer())
        }
    }

    // Shows a snapshot of the activity content behind the sheet
    private fun initBackgroundImageView(imageView: ImageView) {
        // Skipped on large screens, when detached, or while the activity is finishing.
        if (!isLargeScreen() && isAdded && !requireActivity().isFinishing) {
            val decorView =
                requireActivity().window.decorView.findViewById<ViewGroup>(android.R.id.content)
            // Assumes the content view's first child is a ViewGroup; any other view makes the cast
            // throw.
            val backgroundView = (decorView.getChildAt(0) as ViewGroup).getChildAt(0)
            val bitmapFromView = backgroundView.getBitmapFromView()
            imageView.setImageBitmap(bitmapFromView)
        }
    }

    override fun onStart() {
        super.onStart()
        // Because initBottomSheetBehavior leaves the sheet hidden, expanding here slides it in.
        // This happens on every start.
        initModal()
    }

    private fun initBottomSheetBehavior(container: ViewGroup) {
        val bottomSheetBehavior = BottomSheetBehavior.from<View>(container)
        // The field must be assigned before enableBottomSheetBehavior, which reads it through
        // lockBottomSheet.
        this.bottomSheetBehavior = bottomSheetBehavior
        enableBottomSheetBehavior(true)
        bottomSheetBehavior.apply {
            // With skipCollapsed, hiding goes straight from expanded to hidden without stopping at
            // the peek height.
            skipCollapsed = true
            isFitToContents = true
            isHideable = true
            state = BottomSheetBehavior.STATE_HIDDEN
            addBottomSheetCallback(bottomSheetBehaviorCallback)
        }
    }

    private fun lockBottomSheet(isLocked: Boolean) {
        (bottomSheetBehavior as LockableBottomSheetBehavior<View>).isLocked = isLocked
    }

    private fun initModal() {
        checkNotNull(bottomSheetBehavior) {
            "initModal was called either before onViewCreated or after onDestroyView"
        }.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * On small screens this only starts the hide animation, and super.dismiss runs later from
     * dismissAfterAnimation. Large screens dismiss immediately. It throws after onDestroyView.
     */
    override fun dismiss() {
        val isDismissed: Boolean = tryDismissWithAnimation(isAllowingStateLoss = false)
        if (!isDismissed) {
            super.dismiss()
        }
    }

    override fun dismissAllowingStateLoss() {
        val isDismissed: Boolean = tryDismissWithAnimation(isAllowingStateLoss = true)
        if (!isDismissed) {
            super.dismissAllowingStateLoss()
        }
    }

    private fun dismissAfterAnimation() {
        checkNotNull(bottomSheetBehavior) {
            "dismissAfterAnimation was called either before onViewCreated or after onDestroyView"
        }
        // Listeners are detached before the real dismissal, so they get no events during teardown.
        bottomSheetBehaviorCallBacks.clear()
        bottomSheetBehavior!!.removeBottomSheetCallback(bottomSheetBehaviorCallback)
        // The flag recorded by tryDismissWithAnimation or onDestroyView chooses which dismissal
        // runs.
        if (waitingForDismissAllowingStateLoss) {
            super.dismissAllowingStateLoss()
        } else {
            super.dismiss()
        }
    }

    private fun dismissWithAnimation(bottomSheetBehavior: BottomSheetBehavior<*>) {
        // An already hidden sheet would emit no further state change, so dismissal is finished
        // directly.
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
            dismissAfterAnimation()
        } else {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    private fun tryDismissWithAnimation(isAllowingStateLoss: Boolean): Boolean {
        val myBottomSheetBehavior = checkNotNull(bottomSheetBehavior) {
            "tryDismissWithAnimation was called either before onViewCreated or after onDestroyView"
        }
        // Stored before the animation starts, because it is read only when STATE_HIDDEN arrives.
        waitingForDismissAllowingStateLoss = isAllowingStateLoss

        return if (!isLargeScreen()) {
            dismissWithAnimation(myBottomSheetBehavior)
            true
        } else {
            false
        }
    }

    /**
     * Small screens animate the sheet out. Large screens go through the dialog's back handling,
     * which cancels it when it is cancelable.
     */
    private fun dismissDialog() {
        checkNotNull(bottomSheetBehavior) {
            "dismissDialog was called either before onViewCreated or after onDestroyView"
        }.let {
            return@let when {
                !isLargeScreen() -> dismissWithAnimation(it)
                else -> dialog?.onBackPressed()
            }
        }
    }

    /**
     * Close and back first pop one child back-stack entry per press; the dialog closes only when
     * the child stack is empty.
     */
    private fun clearBackStackBeforeDismiss() {
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
        } else {
            dismissDialog()
        }
    }

    override fun onDestroyView() {
        // Any dismissal still completing after this point uses the state-loss variant. The
        // callbacks are detached before super so slide events cannot reach views about to be
        // nulled.
        waitingForDismissAllowingStateLoss = true
        bottomSheetBehaviorCallBacks.clear()
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetBehaviorCallback)
        super.onDestroyView()

        dialog?.setOnKeyListener(null)

        contentViewGroup = null
        coordinatorLayout = null
        appbarLayout = null
        toolbar = null
        backgroundImageView = null
        pagerBackgroundView = null
        container = null
        viewPager = null
        pagerIndicator = null
        viewPagerAdapter = null

        bottomSheetBehavior = null
    }

    private fun getAdjustScale(offset: Float): Float {
        // Linear from 0.93 at offset 0 to 1 at offset 1, capped at 1. For example, offset 0.5
        // gives 0.965.
        return min(1f, (1 - MAX_SCALE_ALPHA) * offset + MAX_SCALE_ALPHA)
    }

    private fun getAdjustAlpha(offset: Float): Float {
        // Simplifies to offset itself.
        return 1 - (1 - offset)
    }

    fun addBottomSheetBehaviorCallback(callback: BottomSheetCallback) {
        // A callback already present is not added twice.
        if (callback !in bottomSheetBehaviorCallBacks) {
            bottomSheetBehaviorCallBacks.add(callback)
        }
    }

    fun removeBottomSheetBehaviorCallback(callback: BottomSheetCallback) {
        bottomSheetBehaviorCallBacks.remove(callback)
    }

    private fun setBottomSheetBehaviorCallback(callback: BottomSheetCallback) {
        checkNotNull(bottomSheetBehavior) {
            "Attempting to set bottom sheet callback $callback before onViewCreated or after onDestroyView"
        }
        bottomSheetBehavior!!.apply {
            removeBottomSheetCallback(bottomSheetBehaviorCallback)
            addBottomSheetCallback(callback)
            bottomSheetBehaviorCallback = callback
        }
    }

    fun enableBottomSheetBehavior(enableBottomSheetBehavior: Boolean) {
        // Large screens stay locked whatever the argument, so the sheet can be dragged only on
        // small screens when enabled.
        lockBottomSheet(!enableBottomSheetBehavior || isLargeScreen())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (isLargeScreen()) {
            // The window animation depends on screen size: a fade on large screens and a bottom
            // slide style otherwise.
            dialog?.window?.attributes?.windowAnimations = R.style.DialogComponent_Otto_Fade_Animation
        } else {
            dialog?.window?.attributes?.windowAnimations = R.style.DialogComponent_Otto_Slide_Bottom_Animation_No_Anim_Exit
        }
    }

    /**
     * Called on each page selection after the first layout, not for the page shown initially.
     */
    abstract fun onItemDisplayed(item: OttoWhatsNewItem)

    /**
     * Called from the toolbar navigation button and from a page's close button, only when a
     * current item exists.
     */
    abstract fun onCloseClicked(item: OttoWhatsNewItem)

    /**
     * Called on back key-up when the dialog is cancelable and a current item exists.
     */
    abstract fun onBackKeyClicked(item: OttoWhatsNewItem)

    private fun getPagerIndicatorSelectedDotColor(position: Int): Int {
        // Maps the position through OttoWhatsNewStyles.findByIndex to a color resource resolved
        // with the current theme.
        val styles = OttoWhatsNewStyles.findByIndex(position)
        return ResourcesCompat.getColor(resources, styles.dotColor, context?.theme)
    }

    companion object {
        /**
         * MAX_SCALE_ALPHA is the snapshot scale at full expansion; PARALLAX_RATIO multiplies the
         * indicator's height for its shift.
         */
        private const val MAX_SCALE_ALPHA = 0.93f
        private const val PARALLAX_RATIO = 1.5f
    }

    private val currentItem: OttoWhatsNewItem?
        get() {
            return whatsNewItems
                ?.takeIf {
                    it.isNotEmpty()
                }?.let {
                    // Throws if the items are non-empty but the views have already been released.
                    val selectItemPosition = checkNotNull(viewPager).currentItem
                    it[selectItemPosition]
                }
        }
}
