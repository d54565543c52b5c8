/*
 * Tests DatabaseHelper's totals, the gift-aid link and cascade, and the grouped report queries
 * against a real database in Robolectric. Each test builds its rows through the helper and reads
 * them back through the helper's own queries or cursors.
 */
package com.example.donations.database

import org.robolectric.RuntimeEnvironment
import com.example.donations.model.GiftAid
import com.example.donations.model.Transaction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabaseHelperTest {
    private val db = DatabaseHelper(RuntimeEnvironment.getApplication())

    /**
     * Column 0 becomes the key and column 1 the value, and a repeated key keeps its last value.
     * The use block closes the cursor even if reading fails.
     */
    private fun cursorRows(cursor: android.database.Cursor): Map<String, Double> = cursor.use {
        generateSequence { if (it.moveToNext()) it.getString(0) to it.getDouble(1) else null }.toMap()
    }

    @Test
    fun totalsCountFullTransactionsAndAQuarterOfDeclaredGiftAid() {
        assertEquals(0.0, db.totalTransactions(), 0.0)
        val first = db.insertTransaction(Transaction(0, 10.0, 1_700_000_000, "card"))
        db.insertTransaction(Transaction(0, 5.5, 1_700_000_100, "card"))
        db.insertGiftAid(GiftAid(0, 10.0, "Ann", "1 High St", "AB1 2CD", 1_700_000_000, first))
        db.insertGiftAid(GiftAid(0, 4.0, "Collection box", "custom", "", 1_700_000_200, null))

        assertEquals(15.5, db.totalTransactions(), 0.001)
        // 2.5 is a quarter of the 10.0 gift aid linked to a transaction, while the 4.0 "custom"
        // entry is expected to count in full.
        assertEquals(2.5 + 4.0, db.totalGiftAids(), 0.001)
        // Returns the name, address and postcode of the gift aid tied to that transaction id.
        assertEquals(listOf("Ann", "1 High St", "AB1 2CD"), db.getTransactionGiftAid(first))
    }

    @Test
    fun deletingATransactionCascadesToItsGiftAid() {
        val id = db.insertTransaction(Transaction(0, 20.0, 1_700_000_000, "card"))
        db.insertGiftAid(GiftAid(0, 20.0, "Bo", "2 Low Rd", "CD3 4EF", 1_700_000_000, id))

        // Only the transaction is deleted; the checks below expect its gift aid to be gone as
        // well.
        db.deleteTransaction(id)

        assertEquals(0, db.getAllGiftAids().use { it.count })
        assertEquals(0.0, db.totalGiftAids(), 0.0)
    }

    @Test
    fun reportsGroupByDayAndByAmount() {
        val day = 1_700_000_000 // 14-11-2023 22:13 UTC
        db.insertTransaction(Transaction(0, 5.0, day, "card"))
        db.insertTransaction(Transaction(0, 5.0, day + 3600, "card"))
        // The first two transactions are expected on the same day for a total of 10.0, and the one
        // 86_400 seconds later on the next day. By amount, 5.0 occurs twice and is expected before
        // 10.0.
        db.insertTransaction(Transaction(0, 10.0, day + 86_400, "card"))

        assertEquals(mapOf("14-11-2023" to 10.0, "15-11-2023" to 10.0), cursorRows(db.getAmountsPerDay()))
        val popular = db.getPopularAmounts().use { c -> generateSequence { if (c.moveToNext()) c.getDouble(0) to c.getInt(1) else null }.toList() }
        assertEquals(listOf(5.0 to 2, 10.0 to 1), popular)
    }
}
