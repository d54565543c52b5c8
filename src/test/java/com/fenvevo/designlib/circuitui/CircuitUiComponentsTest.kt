/*
 * Robolectric tests for design library widgets built from attribute sets under the library theme:
 * a text field, buttons, a notification toast, a tab layout and a notification modal dialog
 * fragment. Each test creates the widget through its attribute-taking constructor, drives it with
 * setters and simulated clicks, and checks the child views it owns. The modal test hosts a
 * subclass in an activity's fragment manager to check that a button click runs the matching action
 * and removes the fragment.
 */
package com.fenvevo.designlib.circuitui

import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputType
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ReplacementSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import com.fenvevo.designlib.circuitui.components.SumUpButton
import com.fenvevo.designlib.circuitui.components.SumUpNotificationModal
import com.fenvevo.designlib.circuitui.components.SumUpNotificationToast
import com.fenvevo.designlib.circuitui.components.SumUpTabLayout
import com.fenvevo.designlib.circuitui.components.SumUpTextField
import com.fenvevo.designlib.circuitui.models.SumUpNotificationModalActionListener
import com.fenvevo.designlib.circuitui.models.SumUpNotificationModalType
import com.fenvevo.designlib.circuitui.models.SumUpTextFieldState
import com.fenvevo.designlib.circuitui.utils.ViewUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CircuitUiComponentsTest {
    /**
     * The theme wrapper lets theme attributes resolve, such as circuitUi_tokens_foreground_Danger,
     * which the error colour check reads back through ViewUtils.getColorFromAttr.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.SumUpTheme)

    /**
     * Builds an AttributeSet from (attribute id, string value) pairs. Values stay strings, so
     * enums and booleans are given in their XML spelling, for example sumupButtonType to
     * "tertiary" or sumupTextFieldIsClearable to "true".
     */
    private fun attrs(vararg values: Pair<Int, String>) =
        Robolectric.buildAttributeSet().apply { values.forEach { addAttribute(it.first, it.second) } }.build()

    @Test
    fun textFieldShowsLabelTextAndStates() {
        val field = SumUpTextField(context, attrs(
            R.attr.sumupTextFieldLabel to "Email",
            R.attr.sumupTextFieldInputType to "email",
            R.attr.sumupTextFieldIsClearable to "true",
        ))
        // The description view is looked up once and checked after each state change.
        val description = field.findViewById<TextView>(R.id.description)
        val changes = mutableListOf<String>()
        // The watcher records the text after each change; it is added before setText, so exactly
        // one entry is expected.
        field.addTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) { changes += s.toString() }
        })
        assertEquals("Email", field.findViewById<TextView>(R.id.label).text.toString())
        // inputType also carries class bits, so masking with TYPE_MASK_VARIATION keeps only the
        // variation. For example, TYPE_CLASS_TEXT or TYPE_TEXT_VARIATION_EMAIL_ADDRESS masked this
        // way leaves only the email variation.
        assertEquals(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, field.inputField.inputType and InputType.TYPE_MASK_VARIATION)
        // Index 2 of compoundDrawables is the right-hand drawable; a clearable field is expected
        // to show none while it is empty.
        assertNull(field.inputField.compoundDrawables[2])

        field.setText("ann@example.com")
        assertEquals("ann@example.com", field.getText())
        assertEquals(listOf("ann@example.com"), changes)
        assertNotNull("the clear icon shows once there is text", field.inputField.compoundDrawables[2])

        field.setDescription("Check the address")
        // With a description set, ERROR is expected to show it in the danger colour with a start
        // icon, which is index 0 of the relative drawables.
        field.setTextFieldState(SumUpTextFieldState.ERROR)
        assertEquals(View.VISIBLE, description.visibility)
        assertEquals(ViewUtils.getColorFromAttr(context, R.attr.circuitUi_tokens_foreground_Danger), description.currentTextColor)
        assertNotNull(description.compoundDrawablesRelative[0])

        // An empty description with a non-error state is expected to hide the description and drop
        // its icon.
        field.setDescription("")
        field.setTextFieldState(SumUpTextFieldState.FOCUSED)
        assertEquals(View.GONE, description.visibility)
        assertNull(description.compoundDrawablesRelative[0])

        // DISABLED is expected to disable the inner input view, not only the wrapper.
        field.setTextFieldState(SumUpTextFieldState.DISABLED)
        assertFalse(field.inputField.isEnabled)
    }

    @Test
    fun buttonsTakeTypeDestructiveStyleAndClicks() {
        val tertiary = SumUpButton(context, attrs(R.attr.sumupButtonType to "tertiary"))
        tertiary.text = "Stop automatic receipts"
        // Setting text on a tertiary button is expected to wrap it with exactly one
        // ReplacementSpan, which the later message calls the dotted underline.
        val text = tertiary.text as Spanned
        assertEquals("Stop automatic receipts", text.toString())
        assertEquals(1, text.getSpans(0, text.length, ReplacementSpan::class.java).size)
        // The text is read again after disabling, because the span check must see the text the
        // button holds now.
        tertiary.isEnabled = false
        assertEquals("a disabled button loses its dotted underline", 0,
            (tertiary.text as Spanned).getSpans(0, text.length, ReplacementSpan::class.java).size)

        // Type and destructive flag both come from attributes; the pair selects the secondary
        // destructive text colour resource.
        val secondary = SumUpButton(context, attrs(R.attr.sumupButtonType to "secondary", R.attr.sumupButtonIsDestructive to "true"))
        assertEquals(ContextCompat.getColor(context, R.color.sumup_btn_secondary_destructive_text), secondary.currentTextColor)
        var clicks = 0
        // A click listener set from outside still runs on performClick, so the button's own
        // styling does not take over clicks.
        secondary.setOnClickListener { clicks++ }
        secondary.performClick()
        assertEquals(1, clicks)
    }

    @Test
    fun notificationToastShowsTextsAndDismisses() {
        // Danger style, title and dismissable flag come from attributes; the description is left
        // unset to check its default visibility.
        val toast = SumUpNotificationToast(context, attrs(
            R.attr.sumupNotificationToastStyle to "danger",
            R.attr.sumupTitle to "Could not stop",
            R.attr.sumupNotificationToastIsDismissable to "true",
        ))
        val title = toast.findViewById<TextView>(R.id.tv_notification_toast_title)
        val description = toast.findViewById<TextView>(R.id.tv_notification_toast_description)
        assertEquals("Could not stop", title.text.toString())
        assertEquals(View.GONE, description.visibility)
        toast.setDescription("Try again later")
        assertEquals(View.VISIBLE, description.visibility)

        var actions = 0
        toast.setActionText("Retry")
        // The listener is attached after the action text is set and fires through the action view
        // itself.
        toast.setOnActionTextClickedListener { actions++ }
        toast.findViewById<View>(R.id.tv_notification_toast_action).performClick()
        assertEquals(1, actions)

        var dismissed = false
        // The listener records whether the toast was still visible when it ran. Together with the
        // GONE check below, this shows the listener runs before the toast hides itself.
        toast.setOnDismissClickedListener { dismissed = toast.visibility == View.VISIBLE }
        toast.findViewById<View>(R.id.iv_notification_toast_dismiss_icon).performClick()
        assertTrue(dismissed)
        assertEquals(View.GONE, toast.visibility)
    }

    @Test
    fun tabLayoutCapitalizesTabs() {
        val tabs = SumUpTabLayout(context)
        // Lower-case "sms" is expected to appear as "Sms", with only the first letter capitalised.
        tabs.addTab(tabs.newTab().setText("sms"))
        assertEquals("Sms", tabs.getTabAt(0)!!.text.toString())
    }

    /**
     * Fixed texts, no image, and actions that append their own name to done, so the test can see
     * which button ran.
     */
    class TestModal : SumUpNotificationModal() {
        val done = mutableListOf<String>()
        override val imageDrawable: Drawable? = null
        override val notificationModalType = SumUpNotificationModalType.VERTICAL_DESTRUCTIVE
        override val titleText = "Stop?"
        override val descriptionText = "No more receipts"
        /**
         * Given in lower case; the test expects the button to show "Stop".
         */
        override val primaryButtonText = "stop"
        override val primaryButtonAction = object : SumUpNotificationModalActionListener {
            override fun onAction() { done += "primary" }
        }
        override val secondaryButtonText = "cancel"
        override val secondaryButtonAction = object : SumUpNotificationModalActionListener {
            override fun onAction() { done += "secondary" }
        }
    }

    @Test
    fun notificationModalRunsTheChosenActionAndCloses() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set on the activity before setup runs its creation, so the theme is in
        // place when the activity and the dialog are created.
        controller.get().setTheme(R.style.SumUpTheme_NoActionBar)
        val activity = controller.setup().get()
        val modal = TestModal()
        modal.show(activity.supportFragmentManager, null)
        // show only commits a transaction; running pending transactions now creates the dialog's
        // view so requireView succeeds.
        activity.supportFragmentManager.executePendingTransactions()

        val view = modal.requireView()
        assertEquals("Stop?", view.findViewById<TextView>(R.id.notification_modal_title).text.toString())
        val primary = view.findViewById<SumUpButton>(R.id.notification_modal_primary_button)
        assertEquals("Stop", primary.text.toString())
        // VERTICAL_DESTRUCTIVE is expected to make the primary button destructive.
        assertTrue(primary.isDestructive)
        primary.performClick()
        // Pending transactions are run again so that the dismissal applies before isAdded is
        // checked.
        activity.supportFragmentManager.executePendingTransactions()

        assertEquals(listOf("primary"), modal.done)
        assertFalse(modal.isAdded)
    }
}
