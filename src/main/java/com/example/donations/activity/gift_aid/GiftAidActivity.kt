/*
 * Lists the stored gift aid records from DatabaseHelper, lets the user add a custom entry, delete
 * one or all records, and export everything to a CSV file the user picks. onCreate binds the views
 * and calls allGiftAids, which rebuilds the list, the total and the empty placeholder from a fresh
 * cursor. Each add or delete writes to the database first and then calls allGiftAids again, so the
 * screen reflects the database rather than patching the list in place. Export runs from the menu
 * through the document-creation launcher into exportSQLiteToCsv, which reads the table again with
 * its own cursor.
 */
package com.example.donations.activity.gift_aid

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.donations.R
import com.example.donations.UtilsHelper
import com.example.donations.adapter.GiftAidsAdapter
import com.example.donations.database.DatabaseHelper
import com.example.donations.model.GiftAid
import java.io.OutputStreamWriter

class GiftAidActivity : AppCompatActivity() {

    private lateinit var db: DatabaseHelper

    private lateinit var totalGiftAid: TextView
    private lateinit var giftAidList: RecyclerView
    private lateinit var emptyGiftAids: LinearLayout
    /**
     * Holds the rows shown by the current adapter; allGiftAids replaces it with a new list on
     * every refresh instead of clearing it.
     */
    private lateinit var newArray: ArrayList<GiftAid>

    /**
     * Recomputed on every access rather than cached, so each refresh formats the total with
     * whatever UtilsHelper returns at that moment.
     */
    private val getCurrencySymbol: String
        get() = UtilsHelper.currencySymbol(this)

    private fun startCsvExport() {
        // The millisecond timestamp makes each suggested file name different; the user can still
        // rename it in the system picker.
        exportCsvLauncher.launch("gift_aid_export_${System.currentTimeMillis()}.csv")
    }

    /**
     * Registered in a property initializer so registration happens while the activity is being
     * constructed, before it starts, as the Activity Result API requires. The uri is null when the
     * user cancels the picker, and then nothing is written.
     */
    private val exportCsvLauncher =
        registerForActivityResult(ActivityResultContracts.CreateDocument("text/csv")) { uri ->
            uri?.let { exportSQLiteToCsv(it) }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gift_aids)

        totalGiftAid = findViewById(R.id.totalGiftAid)
        giftAidList = findViewById(R.id.giftAidList)
        emptyGiftAids = findViewById(R.id.emptyGiftAids)

        db = DatabaseHelper(this)
        giftAidList.layoutManager = LinearLayoutManager(this)
        giftAidList.setHasFixedSize(true)

        allGiftAids()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.gift_aid_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_add -> {
                addCustomGiftAid()
                true
            }

            R.id.action_export -> {
                startCsvExport()
                true
            }

            R.id.action_delete_all -> {
                deleteAll()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun allGiftAids() {
        // Columns are read by position, 0 through 6 as id, amount, name, address, postcode,
        // added-at and transaction id, so this relies on the column order of the query behind
        // getAllGiftAids.
        val cursor = db.getAllGiftAids()

        newArray = ArrayList()
        while (cursor.moveToNext()) {
            val id = cursor.getInt(0)
            val amount = cursor.getDouble(1)
            val name = cursor.getString(2)
            val address = cursor.getString(3)
            val postCode = cursor.getString(4)
            val addedAt = cursor.getInt(5)
            val transactionId = cursor.getInt(6)

            val imageModel =
                GiftAid(id, amount, name, address, postCode, addedAt, transactionId)
            newArray.add(imageModel)
        }
        cursor.close()
        //checking whether there are any gift aids to show
        if(newArray.isNotEmpty()) {
            //updating the total gift aid amount
            val total = db.totalGiftAids()
            // The total comes from a separate database query, not from summing newArray, so it
            // reflects whatever totalGiftAids computes over the table.
            val totalFormated = UtilsHelper.formatPaymentAmount(total)
            totalGiftAid.text = "${getCurrencySymbol}${totalFormated}"
            totalGiftAid.visibility = View.VISIBLE
            //hiding the empty placeholder
            emptyGiftAids.visibility = View.GONE
        } else {
            //not showing total
            totalGiftAid.visibility = View.GONE
            //showing the empty placeholder
            emptyGiftAids.visibility = View.VISIBLE
        }

        //create adapter
        val adapter = GiftAidsAdapter(newArray)
        // A new adapter is attached on each refresh, which is why the click handler below is set
        // again every time.
        giftAidList.adapter = adapter

        //onclick for the list
        adapter.onItemClick = { item ->
            deleteGiveAid(item.id)
        }
    }

    /**
     * Nothing is deleted until Yes is pressed; setCancelable(false) stops the back button or an
     * outside tap from closing the dialog without a choice.
     */
    private fun deleteAll() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Are your sure your want to delete all gift aids?")
            .setCancelable(false)
            .setPositiveButton("Yes") { _, _ ->
                db.deleteAllGiftAids()
                UtilsHelper.customAlert(this, "Info",
                    "All gift aids have been deleted","green")

                //refresh gift aid list
                allGiftAids()
            }
            .setNeutralButton("No") { dialog, _ -> dialog.dismiss() }

        // Create the alert dialog and show it
        val alert = builder.create()
        alert.show()
    }

    private fun addCustomGiftAid() {
        //custom dialog
        val addDialog = Dialog(this)
        //set content from the layout
        addDialog.setContentView(R.layout.dialog_custom_add_tramsaction)
        //set width of the dialog to take up the full screen
        addDialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )

        //bind views
        val amountInput = addDialog.findViewById<EditText>(R.id.editAmountText)
        // The description text is stored as the record's name, trimmed of surrounding spaces.
        val descriptionInput = addDialog.findViewById<EditText>(R.id.editDescriptionText)
        val yesBtn = addDialog.findViewById<TextView>(R.id.yes_opt)
        val noBtn = addDialog.findViewById<TextView>(R.id.no_opt)

        yesBtn.setOnClickListener {
            //formatting the amount input
            val cleanString = amountInput.text.replace("[£,]".toRegex(), "")
            // Pound signs and thousands separators are stripped first, so "£1,250.50" becomes
            // "1250.50" and parses to 1250.5. Empty or non-numeric input returns early, leaving
            // the dialog open with nothing inserted.
            val amountValue = cleanString.toDoubleOrNull() ?: return@setOnClickListener

            val tsLong = System.currentTimeMillis() / 1000
            // Seconds since the epoch are stored as an Int to match the addedAt field of GiftAid.
            val ts = tsLong.toInt()

            // insert record
            val addGiveAid = GiftAid(
                0,
                amountValue,
                descriptionInput.text.toString().trim(),
                "custom",
                "",
                ts,
                null
            )

            // The address "custom" is the marker exportSQLiteToCsv checks to write a 0 donation
            // amount. The postcode is empty and there is no transaction id.
            db.insertGiftAid(addGiveAid)
            // The list is reloaded before the alert, so the new record is already visible when the
            // message appears.
            allGiftAids()

            UtilsHelper.customAlert(this, "Info",
                "Gift Aid Added","green")

            //dismiss dialog
            addDialog.dismiss()
        }

        noBtn.setOnClickListener {
            //dismiss dialog
            addDialog.dismiss()
        }

        addDialog.show()
    }

    /**
     * Called from a list item click with that row's id; the row is removed only after the user
     * confirms.
     */
    private fun deleteGiveAid(id: Int) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Are your sure your want to delete this gift aid?")
            .setCancelable(false)
            .setPositiveButton("Yes") { dialog, _ ->
                db.deleteGiveAid(id)
                // After deleting, allGiftAids reloads the list so the total and the empty
                // placeholder update too, for example when the last row is removed.
                UtilsHelper.customAlert(this, "Info",
                    "Gift Aid deleted","green")

                //refresh gift aid list
                allGiftAids()
                dialog.dismiss()
            }
            .setNeutralButton("No") { dialog, _ -> dialog.dismiss() }

        // create the alert dialog and show it
        val alert = builder.create()
        alert.show()
    }

    private fun exportSQLiteToCsv(uri: Uri) {
        val cursor = db.getAllGiftAids()
        // The use blocks close the writer and the stream even if writing throws; the cursor is
        // closed separately after them.
        contentResolver.openOutputStream(uri)?.use { outputStream ->
            OutputStreamWriter(outputStream).use { writer ->
                // Write CSV header
                writer.append("Donation Amount,Amount,Name,Address,Postcode,Date/Time\n")

                // Write rows from SQLite database
                while (cursor.moveToNext()) {
                    //double amount
                    val amount = cursor.getDouble(1)
                    // Custom rows, marked by the address "custom", write 0 as the donation and the
                    // stored amount as the gift aid. Other rows write the donation followed by a
                    // gift aid of 20/80 of it, so a donation of 80.00 gives 20.00, a quarter of
                    // the donation.
                    val formatedAmount = UtilsHelper.formatPaymentAmount(amount)

                    //string params
                    val name = cursor.getString(2)
                    val address = cursor.getString(3)
                    // Commas in names, and in addresses of non-custom rows, are replaced by spaces
                    // so they cannot split a CSV field. "Smith, John" becomes "Smith John";
                    // postcodes are written unchanged.
                    val postCode = cursor.getString(4)

                    //default date time
                    val dateTime = cursor.getString(5)
                    // Column 5 is read as a string here, not as an int as in allGiftAids, and
                    // UtilsHelper.getDateTime turns it into the text written to the row.
                    val formatedDateTime = UtilsHelper.getDateTime(dateTime)

                    //custom entries are a gift aid amount with no donation
                    val data: String = if (address == "custom") {
                        //0 for the donation amount
                        "0,$formatedAmount,${name.replace(", ", " ").replace(",", " ")},$address,${postCode},${formatedDateTime}\n"
                    } else {
                        //calculate gift aid amount
                        val giftAid = (20 * amount) / 80
                        //format gift aid amount
                        val formatedGiftAid = UtilsHelper.formatPaymentAmount(giftAid)
                        //concatenate row
                        "${formatedAmount},${formatedGiftAid},${name.replace(", ", " ").replace(",", " ")},${address.replace(", ", " ", true).replace(",", " ")},${postCode},${formatedDateTime}\n"
                    }
                    writer.append(data)
                }
                writer.flush()
            }
        }
        //close the cursor stream
        cursor.close()

        // The alert is shown once the cursor is closed, after the export block has finished.
        UtilsHelper.customAlert(this, "Info",
            "Gift Aid details successfully exported","green")
    }
}
