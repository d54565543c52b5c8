/*
 * Shows a table of amounts with their counts. onCreate reads the database helper's
 * getPopularAmounts cursor into PopularAmount objects, closes it, and binds the list to a vertical
 * RecyclerView through an anonymous single-row adapter. It shares its row layout with the per-day
 * report and follows the same order: layout first, then views, then data, then adapter.
 */
package com.example.donations.activity.reports

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.donations.Preferences
import com.example.donations.R
import com.example.donations.UtilsHelper
import com.example.donations.adapter.GenericViewHolder
import com.example.donations.adapter.SingleRowGenericAdapter
import com.example.donations.database.DatabaseHelper

class PopularAmountActivity : AppCompatActivity() {

    private lateinit var db: DatabaseHelper
    private lateinit var tableRecyclerView: RecyclerView
    private var amountList : ArrayList<PopularAmount> = ArrayList()


    private fun getSelectedCurrency(): String {
        return Preferences.getCurrency(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reports_popular_amount)

        db = DatabaseHelper(this)
        tableRecyclerView = findViewById(R.id.table_recycler_view)

        val newCursor = db.getPopularAmounts()
        amountList = ArrayList<PopularAmount>()

        // Column 0 is read as the amount and column 1 as an integer count; a cursor with no rows
        // leaves the list empty.
        while(newCursor.moveToNext()){
            val dAmount = newCursor.getDouble(0)
            val iCount = newCursor.getInt(1)

            amountList.add(PopularAmount(dAmount, iCount))

        }
        newCursor.close()


        tableRecyclerView.layoutManager = LinearLayoutManager(this)

        var adapter = object : SingleRowGenericAdapter<PopularAmount>(
            R.layout.viewholder_reports_popular_amount_row, amountList
        ) {
            override fun bindData(holder: GenericViewHolder<PopularAmount>, item: PopularAmount) {
                // The leading empty string makes + build a String, joining the symbol that
                // UtilsHelper gets from this activity with the formatted amount.
                holder.itemView.findViewById<TextView>(R.id.pa_amount).text = "" + UtilsHelper.currencySymbol(this@PopularAmountActivity) + UtilsHelper.formatPaymentAmount(item.amount)
                // The count is shown as plain integer text with no formatting.
                holder.itemView.findViewById<TextView>(R.id.pa_count).text = item.count.toString()
            }

            override fun clickHanlder(pos: Int, item: PopularAmount, aView: View) {
               Toast.makeText(this@PopularAmountActivity, "TODO", Toast.LENGTH_SHORT).show()
            }

        }
        tableRecyclerView.adapter = adapter


    }


}
