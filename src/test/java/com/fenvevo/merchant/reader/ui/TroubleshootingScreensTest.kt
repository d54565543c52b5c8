/*
 * Walks through the Bluetooth and reader troubleshooting screens after login. It checks which
 * fragment each click leads to, what a reader choice returns, where the support link goes and that
 * a new setup is requested. The click helper idles the main looper after each click, so a fragment
 * change is complete before the current fragment is checked.
 */
package com.fenvevo.merchant.reader.ui

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.fenvevo.merchant.reader.R
import com.fenvevo.merchant.reader.models.Reader
import com.fenvevo.merchant.reader.troubleshooting.ReaderTroubleshootingActivity
import com.fenvevo.merchant.reader.troubleshooting.model.TroubleshootedReader
import com.fenvevo.merchant.reader.troubleshooting.model.TroubleshootingCaller
import com.fenvevo.merchant.reader.troubleshooting.model.TroubleshootingData
import com.fenvevo.merchant.reader.troubleshooting.model.TroubleshootingStep
import com.fenvevo.merchant.reader.troubleshooting.ui.BtResetHomeFragment
import com.fenvevo.merchant.reader.troubleshooting.ui.BtTroubleshootingActivity
import com.fenvevo.merchant.reader.troubleshooting.ui.PinPlusBtToggleFragment
import com.fenvevo.merchant.reader.troubleshooting.ui.ReaderNotConnectedFragment
import com.fenvevo.merchant.reader.webview.ReaderWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TroubleshootingScreensTest : SdkScreensTest() {

    /**
     * Fragment transactions are committed on the main looper, so without the idle the check after
     * a click would still see the previous fragment.
     */
    private fun BtTroubleshootingActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun bluetoothTroubleshootingLeadsThroughTheResets() {
        logIn()
        // Long mode started from checkout is expected to open on the not-connected step.
        val intent = BtTroubleshootingActivity.getIntent(caller, BtTroubleshootingActivity.Mode.LONG, BtTroubleshootingActivity.Caller.CHECKOUT)
        val activity = Robolectric.buildActivity(BtTroubleshootingActivity::class.java, intent).setup().get()
        assertTrue(activity.currentFragment is ReaderNotConnectedFragment)

        activity.click(R.id.btn_footer_primary)
        assertTrue(activity.currentFragment is BtResetHomeFragment)
        val options = activity.findViewById<RecyclerView>(R.id.reset_bt_recycler_view)
        // A RecyclerView creates its view holders only during layout, so it is measured and laid
        // out by hand; otherwise findViewHolderForAdapterPosition would return null.
        options.measure(0, 0)
        options.layout(0, 0, 1000, 1000)
        assertEquals(2, options.adapter!!.itemCount)
        // The first of the two reset options is expected to lead to the PIN+ Bluetooth toggle
        // step.
        options.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.option_card_view).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(activity.currentFragment is PinPlusBtToggleFragment)

        // The primary button on the toggle step is expected to return to the reset choices. Going
        // back from there is expected to finish the activity.
        activity.click(R.id.btn_footer_primary)
        assertTrue(activity.currentFragment is BtResetHomeFragment)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun readerTroubleshootingGoesOneStepPerRun() {
        logIn()
        val notKnown = TroubleshootingData(TroubleshootingStep.READER_NOT_FOUND, TroubleshootingCaller.CHECKOUT, null)
        val selection = Robolectric.buildActivity(ReaderTroubleshootingActivity::class.java, ReaderTroubleshootingActivity.getIntent(caller, notKnown)).setup().get()
        val readers = selection.findViewById<ListView>(R.id.rv_reader_list)
        // Row 3 is picked. The test expects RESULT_OK, with an Air reader in the result extra.
        readers.performItemClick(readers.adapter.getView(3, null, readers), 3, 3)
        assertEquals(Activity.RESULT_OK, shadowOf(selection).resultCode)
        val picked = shadowOf(selection).resultIntent.getSerializableExtra("EXTRA_TROUBLESHOOTED_READER") as TroubleshootedReader
        assertEquals(Reader.Type.AIR, picked.readerType)

        // The reader picked in the first run is passed into the second, so each run covers one
        // step.
        val failed = TroubleshootingData(TroubleshootingStep.BT_CONNECTION_FAILED, TroubleshootingCaller.CHECKOUT, picked)
        val failure = Robolectric.buildActivity(ReaderTroubleshootingActivity::class.java, ReaderTroubleshootingActivity.getIntent(caller, failed)).setup().get()
        failure.findViewById<View>(R.id.btn_open_support).performClick()
        val support = Robolectric.buildActivity(ReaderWebViewActivity::class.java, shadowOf(failure).nextStartedActivity).setup().get()
        // The support page is expected under the test server's URL, ending in the account's
        // country GB in lowercase.
        assertEquals(server.url + "support/gb", shadowOf(support.findViewById<WebView>(R.id.web_view_custom)).lastLoadedUrl)
        failure.findViewById<View>(R.id.btn_new_setup).performClick()
        // New setup is expected to finish the screen with a flag in the result asking the caller
        // for a fresh setup.
        assertTrue(shadowOf(failure).resultIntent.getBooleanExtra("EXTRA_NEW_SETUP_REQUIRED", false))
        assertTrue(failure.isFinishing)
    }

    @Test
    fun readerSelectionStaysAfterRotation() {
        logIn()
        val notKnown = TroubleshootingData(TroubleshootingStep.READER_NOT_FOUND, TroubleshootingCaller.CHECKOUT, null)
        // recreate rebuilds the activity as a rotation does; the list is still expected to hold
        // one row per reader type afterwards.
        val selection = Robolectric.buildActivity(ReaderTroubleshootingActivity::class.java, ReaderTroubleshootingActivity.getIntent(caller, notKnown)).setup().recreate().get()
        assertEquals(Reader.Type.values().size, selection.findViewById<ListView>(R.id.rv_reader_list).adapter.count)
    }
}
