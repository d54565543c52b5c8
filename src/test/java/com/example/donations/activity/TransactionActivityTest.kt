/*
 * Tests the transaction and gift-aid list screens by adding entries through a menu dialog,
 * exporting CSV and deleting, both one entry and all. The document picker is never shown: the
 * export's started-for-result intent is answered with a file URI in the cache directory, and the
 * file is then read back. Both screens share these menu helpers.
 */
package com.example.donations.activity

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.example.donations.R
import com.example.donations.activity.gift_aid.GiftAidActivity
import com.example.donations.database.DatabaseHelper
import com.example.donations.idle
import com.example.donations.item
import com.example.donations.launch
import com.example.donations.model.GiftAid
import com.example.donations.model.Transaction
import com.example.donations.prefs
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TransactionActivityTest {
    private val db = DatabaseHelper(RuntimeEnvironment.getApplication())

    /**
     * Works on the most recent dialog, so the add menu item must open exactly that dialog.
     */
    private fun addThroughMenu(screen: android.app.Activity, amount: String, description: String) {
        shadowOf(screen).clickMenuItem(R.id.action_add)
        val dialog = ShadowDialog.getLatestDialog() as Dialog
        dialog.findViewById<EditText>(R.id.editAmountText).setText(amount)
        dialog.findViewById<EditText>(R.id.editDescriptionText).setText(description)
        dialog.findViewById<TextView>(R.id.yes_opt).performClick()
    }

    /**
     * Reads the file straight after receiveResult, so the screen is expected to have written it by
     * the time that call returns.
     */
    private fun exportCsv(screen: android.app.Activity): String {
        shadowOf(screen).clickMenuItem(R.id.action_export)
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "export.csv")
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK,
            Intent().setData(Uri.fromFile(file)))
        return file.readText()
    }

    /**
     * Clicks the positive button of the latest AlertDialog, then idles so the deletion and list
     * refresh finish before anything is checked.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun transactionsListAddExportAndDelete() {
        prefs().edit().putBoolean("enable_gift_aid", true).commit()
        val id = db.insertTransaction(Transaction(0, 20.0, 1_700_000_000, "card"))
        // Linked to the transaction by the id insertTransaction returned.
        db.insertGiftAid(GiftAid(0, 20.0, "Bo", "2 Low Rd", "CD3 4EF", 1_700_000_000, id))
        val screen = launch(TransactionActivity::class.java)
        addThroughMenu(screen, "£1,000", "cash box")
        // £1,000 is expected to be read as 1000, so the total is 20 + 1000 = 1020.00.
        assertEquals("£1020.00", screen.findViewById<TextView>(R.id.totalRaised).text)

        val csv = exportCsv(screen).lines()
        assertEquals("Amount, Description, Date/Time,Gift Aid Details", csv[0])
        // The new entry is expected in the first data row, ahead of the older transaction that
        // carries the gift-aid details.
        assert(csv[1].startsWith("1000.00, cash box, "))
        assert(csv[2].endsWith(", Name: Bo Address: 2 Low Rd CD3 4EF"))

        val list = screen.findViewById<RecyclerView>(R.id.transactionList)
        // Item 1 is the 20.0 transaction, so a long press and confirming leave only the 1000.0
        // entry.
        list.item(1).performLongClick()
        confirm()
        assertEquals(listOf(1000.0), db.getAllTransactionss().map { it.amount })
        shadowOf(screen).clickMenuItem(R.id.action_delete_all)
        confirm()
        assertEquals(0.0, db.totalTransactions(), 0.0)
    }

    @Test
    fun giftAidsListAddExportAndDelete() {
        // This gift aid is tied to no transaction, and its address contains a comma.
        db.insertGiftAid(GiftAid(0, 20.0, "Bo", "Flat 2, 9 Bridge St", "CD3 4EF", 1_700_000_000, null))
        val screen = launch(GiftAidActivity::class.java)
        addThroughMenu(screen, "£40", "Collection box")
        // The test expects 45.00: the 40 added through the menu counted in full, plus a quarter of
        // 20, which is 5.
        assertEquals("£45.00", screen.findViewById<TextView>(R.id.totalGiftAid).text)

        val csv = exportCsv(screen).lines()
        assertEquals("Donation Amount,Amount,Name,Address,Postcode,Date/Time", csv[0])
        assert(csv[1].startsWith("0,40.00,Collection box,custom,,"))
        // The comma inside the address is expected to be removed so that it does not split the CSV
        // field.
        assert(csv[2].startsWith("20.00,5.00,Bo,Flat 2 9 Bridge St,CD3 4EF,"))

        // A plain click on item 0, the newly added entry, is expected to delete it once confirmed,
        // leaving only the 5.0 quarter.
        screen.findViewById<RecyclerView>(R.id.giftAidList).item(0).performClick()
        confirm()
        assertEquals(5.0, db.totalGiftAids(), 0.0)
        shadowOf(screen).clickMenuItem(R.id.action_delete_all)
        confirm()
        assertEquals(0.0, db.totalGiftAids(), 0.0)
    }
}
