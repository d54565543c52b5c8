/*
 * Lists the stored donation transactions with a running total and lets the user add one, delete
 * one, delete all, or export them to CSV. Every change goes through DatabaseHelper and then calls
 * allTransactions, which re-reads the whole table, builds a new list and a new adapter, and
 * attaches the click handlers again. Export takes two steps: the menu opens a document-create
 * picker, and the Uri it returns reaches the registered callback, which writes the rows. Gift aid
 * details are fetched per transaction id, both for the tap popup and for the optional CSV column.
 */
package com.example.donations.activity

import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.donations.Preferences
import com.example.donations.R
import com.example.donations.UtilsHelper
import com.example.donations.adapter.TransactionsAdapter
import com.example.donations.database.DatabaseHelper
import com.example.donations.model.Transaction
import android.app.Dialog
import java.io.OutputStreamWriter

class TransactionActivity : AppCompatActivity() {

    private lateinit var totalRaised: TextView
    private lateinit var transactionList: RecyclerView
    private lateinit var emptyTransactions: LinearLayout
    /**
     * Replaced with a new list on every allTransactions call and handed to the adapter, so a
     * reference kept from before a reload no longer matches the screen.
     */
    private lateinit var newArray: ArrayList<Transaction>
    private lateinit var db: DatabaseHelper

    // read from preferences on every access
    private val enableGiftAid: Boolean
        get() = Preferences.getEnableGiftAid(this)

    /**
     * Registered as a field initializer so it exists before the activity starts, as
     * registerForActivityResult requires; the callback gets a null Uri when the user cancels the
     * picker, and then nothing is written.
     */
    private val exportCsvLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.CreateDocument("text/csv")) { uri ->
            if (uri != null) {
                exportSQLiteToCsv(uri)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transactions)

        //initialise components
        totalRaised = findViewById(R.id.totalRaised)
        transactionList = findViewById(R.id.transactionList)
        emptyTransactions = findViewById(R.id.emptyTransactions)
        // The helper must exist before allTransactions runs below, since that method queries it
        // straight away.
        db = DatabaseHelper(this)

        //setup recycler view
        transactionList.layoutManager = LinearLayoutManager(this)
        transactionList.setHasFixedSize(true)

        allTransactions()
    }

    //enable app bar menu
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.transaction_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    // Handle menu clicks
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_export -> {
                startCsvExport()
                true
            }

            R.id.action_add -> {
                addCustomTransaction()
                true
            }
            R.id.action_delete_all -> {
                deleteAllTransactions()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    //get all transactions from the database
    private fun allTransactions() {
        // Columns are read by position: 0 id, 1 amount, 2 added_on in epoch seconds, 3
        // description. The query's column order must match these indexes.
        val newCursor: Cursor = db.getAllTransactions()
        newArray = arrayListOf()

        while (newCursor.moveToNext()) {
            val id = newCursor.getInt(0)
            val amount = newCursor.getDouble(1)
            val added_on = newCursor.getInt(2)
            // A null or empty description both become "", so the list never holds a null
            // description.
            val description = newCursor.getString(3).takeIf { !it.isNullOrEmpty() } ?: ""
            newArray.add(Transaction(id, amount, added_on, description))
        }
        newCursor.close()

        if (newArray.isNotEmpty()) {
            // The total comes from a separate database query rather than from summing newArray; it
            // and the empty-state view are shown in turn depending on whether any row was read.
            val formattedTotal = UtilsHelper.formatPaymentAmount(db.totalTransactions())
            totalRaised.text = "${UtilsHelper.currencySymbol(this)}$formattedTotal"
            totalRaised.visibility = View.VISIBLE
            //Hide empty transaction notification
            emptyTransactions.visibility = View.GONE
        } else {
            totalRaised.visibility = View.GONE
            emptyTransactions.visibility = View.VISIBLE
        }

        // Set the transactions in the adapter
        val transactionsAdapter = TransactionsAdapter(newArray, this)
        transactionList.adapter = transactionsAdapter

        // Each reload creates a new adapter, so both handlers must be set again here every time.
        // The gift aid result is read by index as name, address, postcode; an empty result means
        // the transaction has no gift aid, and tapping it shows nothing.
        transactionsAdapter.onItemClick = { transaction ->
            val giftAid = db.getTransactionGiftAid(transaction.id)
            //display gift aid info
            if (giftAid.isNotEmpty()) {
                UtilsHelper.customAlert(this, "Gift Aid Info", "Name: ${giftAid[0]}\nAddress: ${giftAid[1]}, ${giftAid[2]}", "blue", 8000)
            }
        }

        transactionsAdapter.onLongItemClick = { transaction ->
            deleteTransaction(transaction.id)
        }
    }

    private fun deleteAllTransactions() {
        val builder = AlertDialog.Builder(this)
        // Not cancelable, so the dialog closes only through Yes or No.
        builder.setMessage("Are your sure your want to delete all transactions?")
            .setCancelable(false)
            .setPositiveButton("Yes") { _, _ ->
                db.deleteAllTransactions()
                UtilsHelper.customAlert(this, "Info", "All transactions have been deleted", "red")
                // Reloading after the delete hides the total and shows the empty-state view.
                allTransactions()
            }
            .setNeutralButton("No") { dialog, _ ->
                dialog.dismiss()
            }
        val alert = builder.create()
        alert.show()
    }

    private fun addCustomTransaction() {
        val addDialog  = Dialog(this
        )
        addDialog.setContentView(R.layout.dialog_custom_add_tramsaction)
        addDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val amountInput: EditText = addDialog.findViewById(R.id.editAmountText)
        val descriptionInput: EditText = addDialog.findViewById(R.id.editDescriptionText)
        val yesBtn: TextView = addDialog.findViewById(R.id.yes_opt)
        val noBtn: TextView = addDialog.findViewById(R.id.no_opt)

        yesBtn.setOnClickListener {
            //current date and time timestamp
            val tsLong = System.currentTimeMillis() / 1000
            //clean amount inserted
            val cleanString = amountInput.text.replace(Regex("[£,]"), "")

            // Input that still does not parse, such as "abc" or an empty field, ends the click
            // here: nothing is saved and the dialog stays open.
            val amount = cleanString.toDoubleOrNull() ?: return@setOnClickListener
            // The timestamp is in seconds and narrowed to Int to fit the added_on field, which
            // allTransactions also reads as an Int.
            val addTransaction = Transaction(0, amount, tsLong.toInt(), descriptionInput.text.toString().trim())
            db.insertTransaction(addTransaction)
            allTransactions()

            UtilsHelper.customAlert(this, "Info", "Transaction Added", "green")
            addDialog.dismiss()
        }
        noBtn.setOnClickListener {
            addDialog.dismiss()
        }

        addDialog.show()
    }

    private fun deleteTransaction(id: Int) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Are your sure your want to delete this transaction?")
            .setCancelable(false)
            .setPositiveButton("Yes") { dialog, _ ->
                db.deleteTransaction(id)
                UtilsHelper.customAlert(this, "Info", "Transactions deleted", "green")
                // The list is reloaded before the dialog is dismissed, so the removed row
                // disappears at once.
                allTransactions()
                dialog.dismiss()
            }
            .setNeutralButton("No") { dialog, _ ->
                dialog.dismiss()
            }
        val alert = builder.create()
        alert.show()
    }

    private fun startCsvExport() {
        // The current millisecond count goes into the suggested file name so that repeated exports
        // get different default names.
        exportCsvLauncher.launch("transactions_export_${System.currentTimeMillis()}.csv")
    }

    private fun exportSQLiteToCsv(uri: Uri) {

        val cursor = db.getAllTransactions()

        // The use blocks close the writer and the stream even if writing throws.
        contentResolver.openOutputStream(uri)?.use { outputStream ->
            OutputStreamWriter(outputStream).use { writer ->
                if(!enableGiftAid){
                    writer.append("Amount, Description, Date/Time\n") // CSV Headers
                }   else {
                    writer.append("Amount, Description, Date/Time,Gift Aid Details\n") // CSV Headers
                }

                while (cursor.moveToNext()) {

                    val amount = UtilsHelper.formatPaymentAmount(cursor.getDouble(1))
                    // The date column is read as a string here, whereas allTransactions reads the
                    // same column as an Int.
                    val dateTime = UtilsHelper.getDateTime(cursor.getString(2))
                    // Commas in the description become spaces so that a row keeps the same number
                    // of fields as the header.
                    val description = cursor.getString(3)?.replace(",", " ")

                    val data = if(enableGiftAid){
                        val giftAid = db.getTransactionGiftAid(cursor.getInt(0))
                        if(giftAid.isNotEmpty()){
                            val name = giftAid[0].replace(",", " ")
                            // Commas in the name and address become spaces, so they do not split
                            // into extra CSV columns.
                            val address = giftAid[1].replace(", ", " ", true).replace(",", " ")
                            val postcode = giftAid[2]
                            val gaData = "Name: $name Address: $address $postcode"
                            "$amount, $description, $dateTime, $gaData\n"
                        } else {
                            "$amount, $description, $dateTime, NA\n"
                        }
                    } else {
                        "$amount, $description, $dateTime\n"
                    }

                    writer.append(data)
                }
                // Flushing pushes any buffered text to the stream before the writer and stream are
                // closed.
                writer.flush()
            }
        }

        // The cursor is closed only after the output block has finished.
        cursor.close()
        UtilsHelper.customAlert(this, "Info", "Transaction details successfully exported", "green")
    }
}
