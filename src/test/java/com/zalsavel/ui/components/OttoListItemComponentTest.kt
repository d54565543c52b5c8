package com.zalsavel.ui.components

import android.view.View
import android.widget.LinearLayout
import com.torlatro.internallibgenerator.R
import com.zalsavel.ui.components.listitem.ListItemTypes
import com.zalsavel.ui.components.listitem.OttoListItemComponent
import com.zalsavel.ui.ottoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OttoListItemComponentTest {

    @Test
    fun aRowBuiltInCodeShowsItsTextArrowAndTakesClicks() {
        val activity = ottoActivity()
        val row = OttoListItemComponent(activity)
        row.setTrailingIconDrawable(R.drawable.otto_icon_simpleandarrows_simple_arrow_right_m)
        row.setTrailingPrimaryTexAppearance(R.style.TextAppearance_Otto_RegularSecondary)
        row.listItemType = ListItemTypes.INTERACTIVE
        row.setLeadingPrimaryText("Card payment")
        var clicks = 0
        row.setOnClickListener { clicks++ }
        activity.setContentView(LinearLayout(activity).apply { addView(row) })

        assertEquals("Card payment", row.leadingPrimaryTextView.text.toString())
        assertEquals(View.VISIBLE, row.leadingPrimaryTextView.visibility)
        assertEquals(View.VISIBLE, row.leadingPrimaryContainer.visibility)
        assertEquals(View.VISIBLE, row.trailingIconView.visibility)
        assertEquals(View.GONE, row.trailingPrimarySecondaryContainer.visibility)
        assertEquals(activity.resources.getDimensionPixelSize(R.dimen.grid_8x), row.minHeight)
        assertTrue(row.performClick())
        assertEquals(1, clicks)
    }

    @Test
    fun aStaticRowFromXmlIgnoresTrailingIconsAndKeepsCustomRowsWhenTextClears() {
        val activity = ottoActivity()
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.li_type, "static_item")
            .addAttribute(R.attr.li_leadingSecondaryText, "Secondary")
            .addAttribute(R.attr.li_trailingPrimaryCustomLayout, "@layout/list_item_action_panel_option")
            .build()
        val row = OttoListItemComponent(activity, attrs)
        row.setTrailingIconDrawable(R.drawable.otto_icon_simpleandarrows_tick_m)
        row.setTrailingPrimaryText(null)

        assertEquals(ListItemTypes.STATIC, row.listItemType)
        assertEquals(View.GONE, row.trailingIconView.visibility)
        assertEquals(View.VISIBLE, row.leadingSecondaryContainer.visibility)
        assertEquals(View.GONE, row.leadingPrimaryContainer.visibility)
        // the custom layout keeps the trailing column showing without text
        assertEquals(View.VISIBLE, row.trailingPrimaryContainer.visibility)
        assertEquals(View.VISIBLE, row.trailingPrimarySecondaryContainer.visibility)
        assertEquals(activity.resources.getDimensionPixelSize(R.dimen.grid_6x), row.minHeight)
    }
}
