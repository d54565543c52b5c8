package com.zalsavel.ui.compose

import android.os.Looper
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.zalsavel.ui.compose.component.button.OttoButton
import com.zalsavel.ui.compose.component.button.OttoButtonStyles
import com.zalsavel.ui.compose.component.emptystate.OttoEmptyStateScope
import com.zalsavel.ui.compose.component.loader.OttoLoader
import com.zalsavel.ui.compose.component.presentationarea.OttoPresentationArea
import com.zalsavel.ui.compose.component.presentationarea.OttoPresentationAreaStyles
import com.zalsavel.ui.compose.component.sectionheader.OttoSectionHeader
import com.zalsavel.ui.compose.component.sectionheader.OttoSectionHeaderTypes
import com.zalsavel.ui.compose.component.text.OttoText
import com.zalsavel.ui.compose.component.text.OttoTextColor
import com.zalsavel.ui.compose.component.text.OttoTextStyles
import com.zalsavel.ui.compose.typography.OttoTypographyStyles
import com.zalsavel.ui.ottoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OttoComposeTest {

    @Test
    fun componentsShowTheirTextsUnderTheThemeAndTakeClicks() {
        val activity = ottoActivity()
        var paid = 0
        var retried = 0
        val view = ComposeView(activity)
        activity.setContentView(view)
        view.setContent {
            OttoTheme(darkTheme = true) {
                Column {
                    OttoSectionHeader(Modifier, "Donations", OttoSectionHeaderTypes.APP_BAR_TITLE)
                    OttoButton(onClick = { paid++ }, styles = OttoButtonStyles.INLINE) { Text("Pay") }
                    OttoButton(onClick = { paid++ }, enabled = false) { Text("Disabled") }
                    OttoEmptyStateScope {
                        title("Nothing yet")
                        cta("Retry") { retried++ }
                    }
                    OttoLoader(text = "Loading")
                    OttoPresentationArea(styles = OttoPresentationAreaStyles.INFO) {
                        OttoText("Thank you", styles = OttoTextStyles(OttoTextColor.SECONDARY, OttoTypographyStyles.BODY1_REGULAR))
                    }
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle()

        val nodes = (view.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode.all()
        fun node(text: String) = nodes.first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == text }
        listOf("Donations", "Nothing yet", "Loading", "Thank you").forEach { node(it) }
        assertTrue(nodes.any { it.config.getOrNull(SemanticsProperties.Heading) != null })
        fun button(text: String) = nodes.first { n -> n.config.getOrNull(SemanticsActions.OnClick) != null &&
            n.all().any { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == text } }
        button("Pay").config[SemanticsActions.OnClick].action!!.invoke()
        button("Retry").config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(button("Disabled").config.contains(SemanticsProperties.Disabled))
        assertEquals(1, paid)
        assertEquals(1, retried)
    }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
}
