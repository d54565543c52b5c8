/*
 * Fills the database with three transactions and reads both report screens' tables back as text
 * pairs, checking the amounts and figures each shows.
 */
package com.example.donations.activity.reports

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.donations.R
import com.example.donations.database.DatabaseHelper
import com.example.donations.item
import com.example.donations.launch
import com.example.donations.model.Transaction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ReportsTest {

    /**
     * Takes the pa_amount and pa_count text from every row. On the per-day report the test expects
     * those views to hold the day and that day's total.
     */
    private fun rows(screen: Activity) = screen.findViewById<RecyclerView>(R.id.table_recycler_view).let { table ->
        (0 until table.adapter!!.itemCount).map { i ->
            table.item(i).let { it.findViewById<TextView>(R.id.pa_amount).text.toString() to it.findViewById<TextView>(R.id.pa_count).text.toString() }
        }
    }

    @Test
    fun bothReportsShowTheirFigures() {
        val db = DatabaseHelper(RuntimeEnvironment.getApplication())
        db.insertTransaction(Transaction(0, 5.0, 1_700_000_000, "card"))
        // 3600 seconds is an hour after the first transaction and 86_400 is a day after, so the
        // first two are expected to land on the same day.
        db.insertTransaction(Transaction(0, 5.0, 1_700_003_600, "card"))
        db.insertTransaction(Transaction(0, 12.5, 1_700_086_400, "card"))

        // Row order matters for the popular report: 5.00 appears twice and comes first. The
        // per-day report is compared as a set, so its order does not matter.
        assertEquals(listOf("£5.00" to "2", "£12.50" to "1"), rows(launch(PopularAmountActivity::class.java)))
        assertEquals(setOf("14-11-2023" to "£10.00", "15-11-2023" to "£12.50"), rows(launch(AmountPerDayActivity::class.java)).toSet())
    }
}
