/*
 * Manages a list of labelled donation amounts stored through DatabaseHelper: the top form adds
 * one, and each row offers edit and delete. Every change writes to the database and then calls
 * allAmounts, which re-reads all rows into a new list and replaces the RecyclerView adapter. The
 * screen therefore mirrors the database instead of being patched in place. Row callbacks are
 * attached to each new adapter, routing edits to a two-field dialog and deletes to a confirmation
 * prompt.
 */
package com.example.donations.activity

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.donations.R
import com.example.donations.UtilsHelper
import com.example.donations.adapter.AmountsAdapter
import com.example.donations.database.DatabaseHelper
import com.example.donations.model.Amount
import com.google.android.material.textfield.TextInputEditText

class AmountActivity : AppCompatActivity() {
	private lateinit var inputText: TextInputEditText
	private lateinit var inputAmount: TextInputEditText
	private lateinit var saveBtn: Button
	private lateinit var amountList: RecyclerView
	private lateinit var db: DatabaseHelper
	/**
	 * Rebuilt on each reload; holds the rows currently shown.
	 */
	private lateinit var newArray: ArrayList<Amount>
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_amounts)
		supportActionBar!!.setDisplayHomeAsUpEnabled(true)
		
		inputText = findViewById(R.id.inputText)
		inputAmount = findViewById(R.id.inputAmount)
		saveBtn = findViewById(R.id.saveBtn)
		amountList = findViewById(R.id.amountList)
		db = DatabaseHelper(this)
		
		amountList.layoutManager = LinearLayoutManager(this)
		amountList.setHasFixedSize(true)
		
		allAmounts()
		
		inputText.requestFocus(View.FOCUS_FORWARD)
		
		saveBtn.setOnClickListener {
			val text = inputText.text.toString()
			val amount = inputAmount.text.toString()
			
			// Both fields are checked separately so each empty one gets its own error in the same
			// click.
			if (text == "" || amount == "") {
				if (text == "")
					inputText.error = "Please enter something"
				if (amount == "")
					inputAmount.error = "Please input an amount"
				
			} else {
				val amountData = amount.toDouble()
				
				// Amounts below one are rejected: 0.5 sets an error and nothing is saved, while 1
				// or 12.5 is inserted.
				if (amountData >= 1) {
					val amounts = Amount(0, text, amountData)
					db.insertAmount(amounts)
					inputText.setText("")
					inputAmount.setText("")
					inputText.requestFocus(View.FOCUS_FORWARD)
					UtilsHelper.customAlert(
						this,
						"Info",
						"Amount Added",
						"green"
					)
					// Reload so the new row appears in the list.
					allAmounts()
				} else {
					inputAmount.error = "Please enter an amount greater or equal to £1 "
				}
			}
		}
	}
	
	private fun allAmounts() {
		val newCursor = db.getAllAmounts()
		newArray = arrayListOf<Amount>()
		
		// Columns are read by position as id, text and amount, so this depends on the column order
		// returned by getAllAmounts.
		while (newCursor.moveToNext()) {
			val id = newCursor.getInt(0)
			val text = newCursor.getString(1)
			val amount = newCursor.getDouble(2)
			
			newArray.add(Amount(id, text, amount))
		}
		// Closed once every row is copied, since the list holds plain Amount objects from here on.
		newCursor.close()
		
		// A new adapter replaces the old one on each reload, so the click callbacks must be
		// attached again below.
		val amountAdapter = AmountsAdapter(newArray)
		amountList.adapter = amountAdapter
		
		amountAdapter.onEditClick = {
			editAmount(it)
		}
		
		amountAdapter.onDeleteClick = {
			deleteAmount(it)
		}
	}
	
	private fun editAmount(item: Amount) {
		val editDialog = Dialog(this)
		editDialog.setContentView(R.layout.dialog_custom_edit_amount)
		editDialog.window?.setLayout(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT
		)
		
		
		val textInput = editDialog.findViewById<EditText>(R.id.editTextText)
		val amountInput = editDialog.findViewById<EditText>(R.id.editAmountText)
		
		val yesBtn = editDialog.findViewById<TextView>(R.id.yes_opt)
		val noBtn = editDialog.findViewById<TextView>(R.id.no_opt)
		
		textInput.text = SpannableStringBuilder(item.text)
		amountInput.text = SpannableStringBuilder(item.amount.toString())
		
		yesBtn.setOnClickListener {
			val newAmount = amountInput.text.toString().toDoubleOrNull()
			if (newAmount == null) {
				amountInput.error = "Please input an amount"
				return@setOnClickListener
			}
			// Keeps the original id so the existing row is updated instead of a new one being
			// added.
			val updateAmount = Amount(item.id, textInput.text.toString(), newAmount)
			db.editAmount(updateAmount)
			allAmounts()
			UtilsHelper.customAlert(
				this,
				"Info",
				"Amount Updated",
				"green"
			)
			
			// Dismissed only after a successful save; an invalid amount returns early and leaves
			// the dialog open.
			editDialog.dismiss()
		}
		
		noBtn.setOnClickListener {
			editDialog.dismiss()
		}
		
		editDialog.show()
	}
	
	private fun deleteAmount(item: Amount) {
		
		val builder = AlertDialog.Builder(this)
		// Not cancelable, so the dialog closes only through Yes or No.
		builder
			.setMessage("Are your sure your want to delete this amount?")
			.setCancelable(false)
			.setPositiveButton("Yes") { dialog, id ->
				db.deleteAmount(item.id)
				// Reload after deletion so the row disappears from the list.
				allAmounts()
				UtilsHelper.customAlert(
					this,
					"Info",
					"Amount deleted",
					"green"
				)
				dialog.dismiss()
			}
			.setNeutralButton("No") { dialog, id ->
				dialog.dismiss()
			}
		val alert = builder.create()
		alert.show()
		
	}
	
	
}
