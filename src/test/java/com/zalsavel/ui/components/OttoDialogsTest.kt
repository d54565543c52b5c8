/*
 * Robolectric tests for the Otto dialog and selection components. Each test builds a component in
 * an activity from ottoActivity or SelectsActivity, drives it with clicks, touches and main-looper
 * idling, and checks listener calls and view state. Rows in RecyclerViews are reached through row,
 * which forces a measure and layout since nothing is drawn, and dialogs shown through a fragment
 * manager are only attached after idle. One test saves and restores the activity to check that
 * open select dialogs still deliver picks to the rebuilt views.
 */
package com.zalsavel.ui.components

import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlatro.internallibgenerator.R
import com.zalsavel.ui.components.actionpanel.OttoActionPanelComponent
import com.zalsavel.ui.components.actionpanel.OttoActionPanelComponentClickListeners
import com.zalsavel.ui.components.actionpanel.OttoActionPanelOption
import com.zalsavel.ui.components.illustration.OttoIllustrationImages
import com.zalsavel.ui.components.listitem.OttoListItemComponent
import com.zalsavel.ui.components.modal.ModalTypes
import com.zalsavel.ui.components.modal.OttoModalComponent
import com.zalsavel.ui.components.select.OttoSelect
import com.zalsavel.ui.components.select.OttoSelectOption
import com.zalsavel.ui.components.select.OttoSelectOptionAdapter
import com.zalsavel.ui.components.select.OttoSelectOptionList
import com.zalsavel.ui.components.select.OttoSelectOptionState
import com.zalsavel.ui.components.select.OttoSelectType
import com.zalsavel.ui.components.selectcontrol.SelectControlComponent
import com.zalsavel.ui.components.selectcomponent.SelectComponent
import com.zalsavel.ui.components.selectcomponent.SelectOption
import com.zalsavel.ui.components.selectcomponent.SelectOptionList
import com.zalsavel.ui.components.selectcomponent.setOnSingleItemClickedListener
import com.zalsavel.ui.components.whatsnew.OttoWhatsNew
import com.zalsavel.ui.components.whatsnew.OttoWhatsNewItem
import com.zalsavel.ui.components.whatsnew.OttoWhatsNewItemActionType
import com.zalsavel.ui.ottoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Fixes modalType to MODAL_DIALOG; the modal test uses nothing else of it.
 */
class TestModal : OttoModalComponent() {
    override val modalType = ModalTypes.MODAL_DIALOG
}

/**
 * Records the items given to onItemDisplayed and onCTABtnClicked, so the test can check which
 * items reached them and in what order; close and back are ignored.
 */
class TestWhatsNew : OttoWhatsNew() {
    val displayed = mutableListOf<OttoWhatsNewItem>()
    val ctaClicked = mutableListOf<OttoWhatsNewItem>()
    override fun onItemDisplayed(item: OttoWhatsNewItem) { displayed += item }
    override fun onCloseClicked(item: OttoWhatsNewItem) {}
    override fun onBackKeyClicked(item: OttoWhatsNewItem) {}
    override fun onCTABtnClicked(item: OttoWhatsNewItem) { ctaClicked += item }
}

/** Builds two OttoSelects and a SelectComponent, and sets their lists, in onCreate as an app does. */
class SelectsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar)
        super.onCreate(savedInstanceState)
        setContentView(LinearLayout(this).apply {
            // The fixed ids 1 to 3 let the restore test find the same views again in the rebuilt
            // activity.
            for (selectId in 1..2) addView(OttoSelect(context).apply {
                id = selectId
                setSelectOptionList(OttoSelectOptionList(listOf(OttoSelectOption("Card", null, null), OttoSelectOption("Cash", null, null))))
            })
            addView(SelectComponent(context).apply {
                id = 3
                selectOptionList = SelectOptionList(listOf(SelectOption("Card", null, null), SelectOption("Cash", null, null)))
            })
        })
    }
}

@RunWith(RobolectricTestRunner::class)
class OttoDialogsTest {
    private val activity = ottoActivity()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Measures and lays out at 480 by 800 first, since without a layout pass the RecyclerView
     * binds no rows and the holder lookup would give null.
     */
    private fun RecyclerView.row(index: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 800)
        return findViewHolderForAdapterPosition(index)!!.itemView
    }

    private fun RecyclerView.clickRow(index: Int) {
        row(index).performClick()
    }

    @Test
    fun selectOpensItsOptionsAndShowsTheOneClicked() {
        val select = OttoSelect(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(select) })
        select.setSelectOptionList(OttoSelectOptionList(listOf(OttoSelectOption("Card", null, null), OttoSelectOption("Cash", "at the till", null))))
        val clicked = mutableListOf<String>()
        select.setOnSingleItemClickedListener(object : OttoSelect.OnSingleItemClicked {
            override fun singleItemClicked(option: OttoSelectOption) { clicked += option.name }
        })

        // Clicking the text field opens the options dialog, and idle runs the fragment transaction
        // before selectComponentDialog is read.
        select.selectTextField.editTextView.performClick()
        idle()
        val dialog = select.selectComponentDialog!!
        dialog.requireView().findViewById<RecyclerView>(R.id.select_list_dialog_options).clickRow(1)
        idle()

        assertEquals(listOf("Cash"), clicked)
        assertEquals("Cash", select.selectTextField.text)
        assertEquals(listOf("Cash"), select.getSelectedOptions().map { it.name })
        // A pick closes the dialog, so its fragment is no longer added.
        assertFalse(dialog.isAdded)
    }

    @Test
    fun oldSelectComponentOpensItsListAndShowsTheOneClicked() {
        val select = SelectComponent(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(select) })
        select.selectOptionList = SelectOptionList(listOf(SelectOption("Card", null, null), SelectOption("Cash", null, null)))
        var clicked: Pair<String, Int>? = null
        select.setOnSingleItemClickedListener { option, position -> clicked = option.name to position }

        // The test opens the old component with only an ACTION_DOWN touch on its button text view,
        // not a click.
        select.findViewById<View>(R.id.select_button_textview).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        idle()
        val list = select.selectComponentDialog!!.requireView().findViewById<ListView>(R.id.select_list_dialog_listview)
        // getView builds the row for position 0 straight from the adapter, and clicking it must
        // report that option with position 0.
        list.adapter.getView(0, null, list).performClick()
        idle()

        assertEquals("Card" to 0, clicked)
        assertEquals(listOf("Card"), select.getSelectedOptions().map { it.name })
    }

    @Test
    fun selectsGiveThePickMadeInTheirDialogAfterTheScreenIsRecreated() {
        var controller = Robolectric.buildActivity(SelectsActivity::class.java).setup()
        // The open select dialog is the activity's only fragment, so single() finds it after each
        // restore.
        fun dialogView(): View = controller.get().supportFragmentManager.fragments.single().requireView()
        controller.get().findViewById<OttoSelect>(1).selectTextField.editTextView.performClick()
        idle()
        // The state goes through a parcel here, as when the process is recreated. Further down the
        // screen is recreated within the process.
        val saved = Parcel.obtain().apply { writeBundle(Bundle().also { controller.saveInstanceState(it) }); setDataPosition(0) }
        controller = Robolectric.buildActivity(SelectsActivity::class.java).setup(saved.readBundle(javaClass.classLoader))
        val picked = mutableListOf<String>()
        val otto = controller.get().findViewById<OttoSelect>(1)
        // The listener is set only on the rebuilt OttoSelect with id 1, so the restored dialog
        // must reach this view, not the one that opened it.
        otto.setOnSingleItemClickedListener(object : OttoSelect.OnSingleItemClicked {
            override fun singleItemClicked(option: OttoSelectOption) { picked += option.name }
        })
        dialogView().findViewById<RecyclerView>(R.id.select_list_dialog_options).clickRow(1)
        idle()
        assertEquals(listOf("Cash"), picked)
        assertEquals(listOf("Cash"), otto.getSelectedOptions().map { it.name })

        controller.get().findViewById<View>(R.id.select_button_textview).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        idle()
        // recreate rebuilds the activity within the process while the old component's dialog is
        // open; the listener set afterward on the new SelectComponent with id 3 must get the pick.
        controller.recreate()
        val old = controller.get().findViewById<SelectComponent>(3)
        old.setOnSingleItemClickedListener { option, _ -> picked += option.name }
        val list = dialogView().findViewById<ListView>(R.id.select_list_dialog_listview)
        list.adapter.getView(1, null, list).performClick()
        idle()
        // picked now holds one pick from each restored dialog.
        assertEquals(listOf("Cash", "Cash"), picked)
        assertEquals(listOf("Cash"), old.getSelectedOptions().map { it.name })
    }

    @Test
    fun actionPanelGivesTheOptionPickedOrTheCancel() {
        val picked = mutableListOf<String>()
        var cancelled = false
        val listener = object : OttoActionPanelComponentClickListeners() {
            override fun onOptionSelected(dialog: OttoActionPanelComponent, option: OttoActionPanelOption, position: Int) {
                picked += option.optionLabel
            }
            override fun onCancelCTAClicked(dialog: OttoActionPanelComponent) { cancelled = true }
        }
        val panel = OttoActionPanelComponent.Builder(activity).setTitleText("Refund")
            .setOptions(listOf(OttoActionPanelOption("Full refund", null, "Full refund"),
                OttoActionPanelOption("Void", null, "Void", optionIsDestructive = true)))
            .setCancelBtn("Cancel").setActionPanelComponentClickListeners(listener).build()
        // show only commits a fragment transaction, so idle runs it before the panel's views are
        // read.
        panel.show(activity.supportFragmentManager, "panel")
        idle()

        assertEquals("Refund", panel.titleView.text.toString())
        // Row 1 is the destructive Void option; the cancel button then sets cancelled, and both
        // are checked afterward.
        panel.optionsView.clickRow(1)
        panel.cancelBtnView.performClick()
        assertEquals(listOf("Void"), picked)
        assertTrue(cancelled)
    }

    @Test
    fun modalShowsItsFooterButtonsAndClosesFromTheSecondary() {
        val modal = TestModal()
        modal.show(activity.supportFragmentManager, "modal")
        idle()
        var paid = false
        // The footer buttons are set after idle, once the modal's view exists; the secondary one,
        // given null as its last argument, must still close the modal, which the tag lookup
        // confirms.
        modal.setFooterPrimaryActionBtn("Pay", null) { paid = true }
        modal.setFooterSecondaryActionBtn("Back", null, null)

        assertEquals("Pay", modal.getFooterPrimaryActionBtn()!!.text.toString())
        assertEquals(View.VISIBLE, modal.getFooterSecondaryActionBtn()!!.visibility)
        modal.getFooterPrimaryActionBtn()!!.performClick()
        assertTrue(paid)
        modal.getFooterSecondaryActionBtn()!!.performClick()
        idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("modal"))
    }

    @Test
    fun whatsNewPagesThroughItsItemsAndGivesTheirCallToAction() {
        val first = OttoWhatsNewItem(android.R.string.ok, android.R.string.cancel, OttoIllustrationImages.APPROVED,
            OttoWhatsNewItemActionType.OpenUrl("https://example.org"), android.R.string.copy)
        val second = OttoWhatsNewItem(android.R.string.cut, android.R.string.paste, OttoIllustrationImages.TIPPING)
        val whatsNew = TestWhatsNew()
        whatsNew.show(activity.supportFragmentManager, "new")
        idle()
        // The items are set after the dialog is shown, and the pager is measured and laid out by
        // hand so its first page's view exists.
        whatsNew.whatsNewItems = listOf(first, second)
        val pager = whatsNew.viewPager!!
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 480, 800)

        // The indicator gets one child per item, here 2, and the first item has an action, so its
        // CTA button is visible.
        assertEquals(2, whatsNew.pagerIndicator!!.childCount)
        val cta = pager.getChildAt(0).findViewById<View>(R.id.pager_button_cta)
        assertEquals(View.VISIBLE, cta.visibility)
        cta.performClick()
        assertEquals(listOf(first), whatsNew.ctaClicked)
        pager.currentItem = 1
        // displayed holds only the second item, so setting the items did not report the first page
        // through onItemDisplayed.
        assertEquals(listOf(second), whatsNew.displayed)
    }

    @Test
    fun selectOptionRowsFollowTheSelectionOnEachClick() {
        // With itemAnimator null a changed row rebinds its existing holder instead of animating in
        // a new one, so a control taken before a click stays the one on screen.
        fun rows(type: OttoSelectType, vararg options: OttoSelectOption) = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            itemAnimator = null
            adapter = OttoSelectOptionAdapter(activity, options.toList(), type)
            activity.setContentView(this)
        }
        // Reaches the select control that the row's OttoListItemComponent holds as its leading
        // custom view.
        fun RecyclerView.control(index: Int) = (row(index) as OttoListItemComponent).leadingPrimaryCustomView as SelectControlComponent

        val radio = rows(OttoSelectType.SINGLE_RADIO_BUTTON, OttoSelectOption("Card", null, null, OttoSelectOptionState.SELECTED), OttoSelectOption("Cash", null, null))
        // In SINGLE_RADIO_BUTTON, clicking Cash moves the check from the preselected Card, and
        // clicking Cash again leaves it checked rather than toggling it off.
        radio.clickRow(1)
        assertEquals(listOf(false, true), listOf(radio.control(0).isChecked, radio.control(1).isChecked))
        val cash = radio.control(1)
        radio.clickRow(1)
        assertTrue(cash.isChecked)

        // In SINGLE the selection shows as the row's own selected state instead of a control.
        val single = rows(OttoSelectType.SINGLE, OttoSelectOption("Card", null, R.drawable.otto_icon_simpleandarrows_tick_m, OttoSelectOptionState.SELECTED), OttoSelectOption("Cash", null, null))
        single.clickRow(1)
        assertEquals(listOf(false, true), listOf(single.row(0).isSelected, single.row(1).isSelected))
        // Binding one holder to position 0, which has a tick icon, then to position 1, which has
        // none, must hide the icon again, so a reused holder does not keep an earlier row's icon.
        val holder = single.adapter!!.createViewHolder(single, 0)
        single.adapter!!.bindViewHolder(holder, 0)
        single.adapter!!.bindViewHolder(holder, 1)
        assertEquals(View.GONE, (holder as OttoSelectOptionAdapter.SelectOptionViewHolder).listItemView.leadingIconView.visibility)
    }
}
