/*
 * Lists a total per day. onCreate copies the rows of the database helper's getAmountsPerDay cursor
 * into PerDay objects and closes the cursor. It then gives the finished list to a generic
 * single-row adapter on a vertical RecyclerView. The layout must be set before the view lookup,
 * and the list is complete before the adapter sees it.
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

class AmountPerDayActivity : AppCompatActivity() {

    private lateinit var db: DatabaseHelper
    private lateinit var tableRecyclerView: RecyclerView
    private var amountList : ArrayList<PerDay> = ArrayList()


    /**
     * Looked up on every call, so each bound row uses the currency stored at bind time.
     */
    private fun getSelectedCurrency(): String {
        return Preferences.getCurrency(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reports_amounts_per_day)

        db = DatabaseHelper(this)
        tableRecyclerView = findViewById(R.id.table_recycler_view)

        val newCursor = db.getAmountsPerDay()
        amountList = ArrayList<PerDay>()

        // Column 0 must be the date text and column 1 the total; an empty cursor yields an empty
        // table.
        while(newCursor.moveToNext()){

            val sDate = newCursor.getString(0)
            val iAmount = newCursor.getDouble(1)

            amountList.add(PerDay(sDate, iAmount))

        }
        newCursor.close()


        tableRecyclerView.layoutManager = LinearLayoutManager(this)

        var adapter = object : SingleRowGenericAdapter<PerDay>(
            R.layout.viewholder_reports_popular_amount_row, amountList
        ) {
            override fun bindData(holder: GenericViewHolder<PerDay>, item: PerDay) {
                // Reuses the popular-amount row layout: pa_amount shows the date and pa_count
                // shows the formatted total.
                holder.itemView.findViewById<TextView>(R.id.pa_amount).text = item.date
                holder.itemView.findViewById<TextView>(R.id.pa_count).text = UtilsHelper.formatPrice(getSelectedCurrency(), item.total)
            }

            override fun clickHanlder(pos: Int, item: PerDay, aView: View) {
               Toast.makeText(this@AmountPerDayActivity, "TODO", Toast.LENGTH_SHORT).show()
            }

        }
        tableRecyclerView.adapter = adapter


    }


}
