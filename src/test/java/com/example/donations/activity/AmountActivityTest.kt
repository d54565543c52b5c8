/*
 * Drives the amounts screen through add, edit and delete, checking field errors, the list's item
 * count and the rows that DatabaseHelper stores.
 */
package com.example.donations.activity

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.donations.R
import com.example.donations.database.DatabaseHelper
import com.example.donations.idle
import com.example.donations.item
import com.example.donations.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AmountActivityTest {

    @Test
    fun amountsAreAddedEditedAndDeleted() {
        val screen = launch(AmountActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.amountList)
        val amount = screen.findViewById<EditText>(R.id.inputAmount)
        screen.findViewById<EditText>(R.id.inputText).setText("£5")
        amount.setText("0.5")
        screen.findViewById<Button>(R.id.saveBtn).performClick()
        // An amount of 0.5 is below the minimum of 1, so saving is refused and the error is set on
        // the amount field. The expected text must match exactly, including its trailing space.
        assertEquals("Please enter an amount greater or equal to £1 ", amount.error)
        amount.setText("5")
        screen.findViewById<Button>(R.id.saveBtn).performClick()
        assertEquals(1, list.adapter!!.itemCount)

        // The edit dialog is the latest one shown. An empty amount is rejected with an error while
        // the dialog stays open, and the corrected values are then saved from it.
        list.item(0).findViewById<Button>(R.id.editBtn).performClick()
        val edit = ShadowDialog.getLatestDialog() as Dialog
        edit.findViewById<EditText>(R.id.editAmountText).setText("")
        edit.findViewById<TextView>(R.id.yes_opt).performClick()
        assertEquals("Please input an amount", edit.findViewById<EditText>(R.id.editAmountText).error)
        edit.findViewById<EditText>(R.id.editTextText).setText("£10")
        edit.findViewById<EditText>(R.id.editAmountText).setText("10")
        edit.findViewById<TextView>(R.id.yes_opt).performClick()
        // single() also fails if the edit added a second row instead of replacing the first.
        val saved = DatabaseHelper(screen).getAllAmountss().single()
        assertEquals("£10" to 10.0, saved.text to saved.amount)

        list.item(0).findViewById<Button>(R.id.deleteBtn).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs queued main-thread work so the deletion has reached both the list and the table
        // before both are checked to be empty.
        idle()
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(0, DatabaseHelper(screen).getAllAmountss().size)
    }
}
