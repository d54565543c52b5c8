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

    @Test
    fun deletingATransactionCascadesToItsGiftAid() {
        val id = db.insertTransaction(Transaction(0, 20.0, 1_700_000_000, "card"))
        db.insertGiftAid(GiftAid(0, 20.0, "Bo", "2 Low Rd", "CD3 4EF", 1_700_000_000, id))

        db.deleteTransaction(id)

        assertEquals(0, db.getAllGiftAids().use { it.count })
        assertEquals(0.0, db.totalGiftAids(), 0.0)
    }
}
