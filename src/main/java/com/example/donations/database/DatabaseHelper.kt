/*
 * Keeps the donation app's data in one SQLite file with three tables: preset amounts,
 * transactions, and gift aid rows that point at a transaction through transaction_id. Most methods
 * open the helper's database, run one insert, update, delete or query, and close the database
 * before they return. The methods that return a Cursor leave it open for the caller. Foreign key
 * enforcement is switched on for each connection, so deleting a transaction also deletes its gift
 * aid rows. Lists, totals and the gift aid lookup read cursors either by column name or by
 * position in the creation order.
 */
package com.example.donations.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.example.donations.model.Amount
import com.example.donations.model.GiftAid
import com.example.donations.model.Transaction

class DatabaseHelper (context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION)
{
    companion object {
        private const val DATABASE_NAME = "donationApp.db"
        /**
         * SQLiteOpenHelper compares this with the version stored in the file, and raising it makes
         * the helper call onUpgrade on an existing database instead of onCreate.
         */
        private const val DATABASE_VERSION = 1

        private const val TABLE_AMOUNTS = "amounts"
        /**
         * All three tables share this id column name, so the same "id = ?" where clause works for
         * amounts, transactions and gift aids.
         */
        private const val COLUMN_ID = "id"
        private const val COLUMN_TEXT = "text"
        private const val COLUMN_AMOUNT = "amount"

        private const val TABLE_TRANSACTIONS = "transactions"
        private const val COLUMN_TRANSACTION_ID = "transaction_id"
        private const val COLUMN_ADDED_AT = "added_at"
        private const val COLUMN_DESCRIPTION = "description"
        private const val COLUMN_NAME = "name"
        private const val COLUMN_ADDRESS = "address"
        private const val COLUMN_POSTCODE = "postcode"

        private const val TABLE_GIFT_AIDS = "gift_aids"
    }

    /**
     * Runs on every open, before onCreate or onUpgrade. SQLite leaves foreign keys off by default,
     * and without this the ON DELETE CASCADE on gift_aids would not fire.
     */
    override fun onConfigure(db: SQLiteDatabase?) {
        super.onConfigure(db)
        db?.setForeignKeyConstraintsEnabled(true) // Enable foreign key constraints
    }

    /**
     * Called only when the database file does not exist yet. NUMERIC affinity stores 5 as an
     * integer and 2.5 as a real, and getDouble reads both.
     */
    override fun onCreate(db: SQLiteDatabase?) {
        val CreateTableQuery = "CREATE TABLE $TABLE_AMOUNTS ($COLUMN_ID INTEGER PRIMARY KEY, $COLUMN_TEXT TEXT, $COLUMN_AMOUNT NUMERIC)"
        val CreateTransactionsTableQuery = "CREATE TABLE $TABLE_TRANSACTIONS ($COLUMN_ID INTEGER PRIMARY KEY, $COLUMN_AMOUNT NUMERIC, $COLUMN_ADDED_AT INTEGER, $COLUMN_DESCRIPTION TEXT DEFAULT NULL)"
        val CreateGiftAidsTableQuery = "CREATE TABLE $TABLE_GIFT_AIDS (" +
                "$COLUMN_ID INTEGER PRIMARY KEY, $COLUMN_AMOUNT NUMERIC, $COLUMN_NAME TEXT, $COLUMN_ADDRESS TEXT, $COLUMN_POSTCODE TEXT, $COLUMN_ADDED_AT INTEGER," +
                " $COLUMN_TRANSACTION_ID INTEGER, FOREIGN KEY($COLUMN_TRANSACTION_ID) REFERENCES $TABLE_TRANSACTIONS($COLUMN_ID) ON DELETE CASCADE)"
        db?.execSQL(CreateTableQuery)
        db?.execSQL(CreateTransactionsTableQuery)
        db?.execSQL(CreateGiftAidsTableQuery)
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int)
    {
    }

    /**
     * The id is left out, so the INTEGER PRIMARY KEY column is filled with a new rowid.
     */
    fun insertAmount(amount: Amount) {
        val db = writableDatabase
        val values = ContentValues().apply {
            put(COLUMN_TEXT, amount.text)
            put(COLUMN_AMOUNT, amount.amount)
        }
        db.insert(TABLE_AMOUNTS, null, values)
        db.close()
    }

    /**
     * The cursor is returned open, ordered from the smallest amount, and the caller must close it.
     */
    fun getAllAmounts(): Cursor {
        val db = readableDatabase
        val query = "SELECT * FROM $TABLE_AMOUNTS ORDER BY $COLUMN_AMOUNT ASC"
        return db.rawQuery(query, null)
    }

    /**
     * Updates only the row whose id equals amount.id; if no row matches, nothing changes and no
     * error is raised.
     */
    fun editAmount(amount: Amount) {
        val db = writableDatabase
        val values = ContentValues().apply {
            put(COLUMN_TEXT, amount.text)
            put(COLUMN_AMOUNT, amount.amount)
        }
        val whereClause = "$COLUMN_ID = ?"
        val whereArgs = arrayOf(amount.id.toString())
        db.update(TABLE_AMOUNTS, values, whereClause, whereArgs)
        db.close()
    }

    fun deleteAmount(amountId: Int) {
        val db = writableDatabase
        val whereClause = "$COLUMN_ID = ?"
        val whereArgs = arrayOf(amountId.toString())
        db.delete(TABLE_AMOUNTS, whereClause, whereArgs)
        db.close()
    }

    fun getAllAmountss(): List<Amount> {
        val amountList = mutableListOf<Amount>()
        // Query the database to retrieve all amount records
        val db = readableDatabase
        val query = "SELECT * FROM $TABLE_AMOUNTS ORDER BY $COLUMN_AMOUNT ASC"
        val cursor = db.rawQuery(query, null)

        // moveToNext starts before the first row, so an empty table yields an empty list. Rows
        // holding 10, 2.5 and 5 come back as 2.5, 5, 10.
        while (cursor.moveToNext()) {
            val id = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ID))
            val text = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TEXT))
            val amountt = cursor.getDouble(cursor.getColumnIndexOrThrow(COLUMN_AMOUNT))

            // Create Amount objects and add them to the list
            val amount = Amount(id, text,  amountt)
            amountList.add(amount)
        }

        cursor.close()
        db.close()
        return amountList
    }


    // TRANSACTIONS
    fun insertTransaction(transaction: Transaction): Int {
        // Stays 0 if the rowid query returns no row.
        var id = 0;
        val db = writableDatabase
        // The insert and the last_insert_rowid query run in one transaction on the same
        // connection, so the rowid read back belongs to this insert.
        db.beginTransaction() // Begin the transaction

        try {
            val values = ContentValues().apply {
                put(COLUMN_AMOUNT, transaction.amount)
                put(COLUMN_ADDED_AT, transaction.addedAt)
                put(COLUMN_DESCRIPTION, transaction.description)
            }
            db.insert(TABLE_TRANSACTIONS, null, values)

            // Retrieve the ID of the last inserted row
            val cursor = db.rawQuery("SELECT last_insert_rowid()", null)
            cursor.use {
                if (it.moveToFirst()) {
                    id = it.getInt(0)
                }
            }

            db.setTransactionSuccessful() // Commit the transaction if successful
        } finally {
            // If setTransactionSuccessful was not reached, for example because an exception was
            // thrown, endTransaction rolls the insert back.
            db.endTransaction() // End the transaction
        }

        db.close()
        return id
    }

    fun getAllTransactions(): Cursor {
        val db = readableDatabase
        val query = "SELECT * FROM $TABLE_TRANSACTIONS ORDER BY $COLUMN_ADDED_AT DESC"
        return db.rawQuery(query, null)
    }

    fun getAllTransactionss(): List<Transaction> {
        val transactionList = mutableListOf<Transaction>()
        // Query the database to retrieve all transaction records
        val db = readableDatabase
        val query = "SELECT * FROM $TABLE_TRANSACTIONS ORDER BY $COLUMN_ADDED_AT DESC"
        val cursor = db.rawQuery(query, null)

        while (cursor.moveToNext()) {
            val id = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ID))
            val amount = cursor.getDouble(cursor.getColumnIndexOrThrow(COLUMN_AMOUNT))
            // added_at holds Unix seconds, as getAmountsPerDay reads it with 'unixepoch', and here
            // it is read as an Int.
            val addedAt = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ADDED_AT))
            // description defaults to NULL, and getString then returns null.
            val description = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_DESCRIPTION))
            val transaction = Transaction(id, amount, addedAt, description)
            transactionList.add(transaction)

        }

        cursor.close()
        db.close()
        return transactionList
    }

    fun deleteTransaction(transactionId: Int) {
        val db = writableDatabase
        val whereClause = "$COLUMN_ID = ?"
        val whereArgs = arrayOf(transactionId.toString())
        // With foreign keys on, this also deletes every gift aid row whose transaction_id equals
        // transactionId.
        db.delete(TABLE_TRANSACTIONS, whereClause, whereArgs)
        db.close()
    }

    fun deleteAllTransactions() {
        val db = writableDatabase
        // The cascade applies here too, so gift aid rows linked to any transaction are removed as
        // well.
        db.execSQL("DELETE FROM $TABLE_TRANSACTIONS")
        db.close()
    }

    fun totalTransactions(): Double {
        var total = 0.0
        val db = readableDatabase
        // SQL adds up every transaction amount, so 5, 10 and 2.5 give 17.5. SUM always yields one
        // row, which is NULL when the table is empty.
        val query = "SELECT SUM(amount) FROM $TABLE_TRANSACTIONS"
        val cursor = db.rawQuery(query, null)
        if (cursor.moveToFirst()) {
            total = cursor.getDouble(0)
        }
        cursor.close()
        db.close()
        return total
    }

    // Gift Aid ----------------------------------------------------------
    fun insertGiftAid(giftAid: GiftAid) {
        val db = writableDatabase
        val values = ContentValues().apply {
            put(COLUMN_AMOUNT, giftAid.amount)
            put(COLUMN_NAME, giftAid.name)
            put(COLUMN_ADDRESS, giftAid.address)
            put(COLUMN_POSTCODE, giftAid.postcode)
            put(COLUMN_ADDED_AT, giftAid.addedAt)
            // With foreign keys enforced, this must be an existing transaction id or null.
            // Otherwise the insert is rejected, and db.insert returns -1 instead of throwing.
            put(COLUMN_TRANSACTION_ID, giftAid.transactionId)
        }
        db.insert(TABLE_GIFT_AIDS, null, values)
        db.close()
    }

    fun getAllGiftAids(): Cursor {
        val db = readableDatabase
        // Rows with higher ids come first, and the cursor is returned open for the caller to
        // close.
        val query = "SELECT * FROM $TABLE_GIFT_AIDS ORDER BY $COLUMN_ID DESC"
        return db.rawQuery(query, null)
    }

    fun deleteAllGiftAids() {
        val db = writableDatabase
        db.execSQL("DELETE FROM $TABLE_GIFT_AIDS")
        db.close()
    }

    fun totalGiftAids(): Double {
        var total = 0.0
        val db = readableDatabase
        val query = "SELECT * FROM $TABLE_GIFT_AIDS"
        val cursor = db.rawQuery(query, null)

        // Positions follow the creation order, where index 1 is amount. A row whose index 3 value
        // equals "custom" adds its full amount, and any other row adds a quarter of it. An
        // ordinary amount of 20 adds 5.0, and together with a custom 8 the total is 13.0.
        while (cursor.moveToNext()) {
            total += if (cursor.getString(3) == "custom") {
                cursor.getDouble(1)
            } else {
                (cursor.getDouble(1) * 25) / 100
            }
        }
        cursor.close()
        db.close()
        return total
    }

    /**
     * Deletes only the gift aid row and leaves the linked transaction in place.
     */
    fun deleteGiveAid(giftAidId: Int) {
        val db = writableDatabase
        val whereClause = "$COLUMN_ID = ?"
        val whereArgs = arrayOf(giftAidId.toString())
        db.delete(TABLE_GIFT_AIDS, whereClause, whereArgs)
        db.close()
    }

    fun getTransactionGiftAid(transactionId: Int): ArrayList<String> {
        val ga = ArrayList<String>(2) // Set initial capacity
        val db = readableDatabase
        val query = "SELECT * FROM $TABLE_GIFT_AIDS WHERE $COLUMN_TRANSACTION_ID = $transactionId"
        val cursor = db.rawQuery(query, null)
        cursor.use {
            // Only the first matching row is read. The list stays empty when the transaction has
            // no gift aid. Index 2 is name, 3 is address and 4 is postcode, in creation order.
            if (it.moveToFirst()) {
                ga.add(it.getString(2))
                ga.add(it.getString(3))
                ga.add(it.getString(4))
   }
        }
        cursor.close()
        return ga
    }

    // stats ----------------------------------------------------------
    fun getPopularAmounts(): Cursor {
        val db = readableDatabase
        // Counts transactions per distinct stored amount, most frequent first, so amounts 5, 5 and
        // 10 give rows (5, 2) and (10, 1). Ties have no fixed order, and the cursor is left open
        // for the caller.
        val query = "SELECT $COLUMN_AMOUNT, COUNT(*) AS count FROM $TABLE_TRANSACTIONS GROUP BY $COLUMN_AMOUNT ORDER BY count DESC"
        return db.rawQuery(query, null)
    }

    fun getAmountsPerDay(): Cursor {
        val db = readableDatabase
        // Sums the amounts per calendar day of the Unix timestamp
        val query = "SELECT strftime('%d-%m-%Y', ${DatabaseHelper.Companion.COLUMN_ADDED_AT}, 'unixepoch') AS date, SUM(${DatabaseHelper.Companion.COLUMN_AMOUNT}) AS total_amount " +
                "FROM ${DatabaseHelper.Companion.TABLE_TRANSACTIONS} " +
                "GROUP BY date"
        // strftime turns the added_at seconds into a UTC day string, so 90000 becomes 02-01-1970,
        // and the query sums all amounts that share that string. There is no ORDER BY, so the
        // query does not fix the order of the day rows. The cursor is left open for the caller.
        return db.rawQuery(query, null)
    }
}
