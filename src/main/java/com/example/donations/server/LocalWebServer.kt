/*
 * Serves a small JSON HTTP API, bound to the loopback address, over the app's database and screen
 * navigation. serve dispatches on the request path: the root returns totals from DatabaseHelper,
 * /transactions lists rows through getTransactions, /about reports the app version and device id,
 * and /amount hands query parameters to Navigator to open a screen. Unknown paths get a 404 JSON
 * error. Every reply is built as one fixed-length JSON string.
 */
package com.example.donations.server

import android.content.Context
import com.example.donations.Navigator
import com.example.donations.UtilsHelper
import com.example.donations.database.DatabaseHelper
import fi.iki.elonen.NanoHTTPD
import org.json.JSONArray
import org.json.JSONObject
import java.net.InetAddress
import java.util.Arrays

class LocalWebServer(
    private val context: Context,
    port: Int,
    private val db: DatabaseHelper
    ) : NanoHTTPD(InetAddress.getLoopbackAddress().hostAddress, port)  {

    override fun serve(session: IHTTPSession): Response {
        // Parameters map each key to a list because a key may repeat; only /amount uses them.
        val params = session.parameters
        return when (session.uri) {
            "/" -> {
                val transactionTotal = db.totalTransactions()
                val giftAidTotal = db.totalGiftAids()
                val info = JSONObject()
                info.put("transactions_total", transactionTotal)
                info.put("gift_aid_total", giftAidTotal)
                newFixedLengthResponse(
                    Response.Status.OK,
                    "application/json",
                    info.toString()
                )
            }
            "/transactions" ->{
                newFixedLengthResponse(
                    Response.Status.OK,
                    "application/json",
                    getTransactions()
                )
            }
            "/about" -> {
                val info = JSONObject()
                // Flags 0 asks for basic package info, which is enough for versionName.
                info.put("version", context.packageManager.getPackageInfo(context.packageName, 0).versionName)
                info.put("device_id", UtilsHelper.getDeviceId(context.contentResolver))
                newFixedLengthResponse(
                    Response.Status.OK,
                    "application/json",
                    info.toString()
                )
            }
            "/amount" ->{
                newFixedLengthResponse(
                    Response.Status.OK,
                    "application/json",
                    amount(params)
                )
            }
            else -> {
                val response = JSONObject()
                response.put("error", true)
                response.put("message", "Not found")
                newFixedLengthResponse(
                    Response.Status.NOT_FOUND,
                    "application/json",
                    response.toString()
                )
            }
        }
    }

    private fun amount(params: Map<String, List<String>>): String {
        // A missing screen key, or one with no value, falls back to options.
        val screen = params["screen"]?.firstOrNull() ?: "options"
        val allowedScreens = arrayOf("options", "api_amount")
        // Only screens in allowedScreens lead to navigation; any other value gets an error body,
        // still sent with status 200 by serve.
        if (Arrays.stream(allowedScreens).anyMatch { it == screen }) {
            // Example: ?screen=api_amount&amount=5 gives screen api_amount and filter {amount=5},
            // and amount 5 is echoed in the reply.
            val filter = params
                .filterKeys { it != "screen" } // Drop the screen param, keep the rest.
                .mapValues { it.value.firstOrNull() ?: "" } // First value of each param, or "" if it has none.
            Navigator.navigate(context, screen, filter)
            return JSONObject()
                .put("error", false)
                .put("status", "navigating")
                .put("screen", screen)
                .put("amount", filter["amount"])
                .toString()
        } else {
            return JSONObject()
                .put("error", true)
                .put("message", "Invalid screen option E.g: ${allowedScreens.joinToString(", ")}")
                .toString()
        }
    }

    private fun getTransactions() : String {
        // Column 1 is read as the amount and column 2 as added_at, so this relies on the column
        // order of getAllTransactions.
        val cursor = db.getAllTransactions()
        val transactionsArray = JSONArray()
        var total = 0.0
        // Amounts are summed while the array is built, so count and total cover the same rows; an
        // empty cursor gives count 0 and total 0.0.
        while (cursor.moveToNext()) {
            val amount = cursor.getDouble(1)
            val transaction = JSONObject()
            transaction.put("amount", amount)
            transaction.put("added_at", cursor.getInt(2))
            transactionsArray.put(transaction)
            total += amount
        }
        cursor.close()

        return JSONObject()
            .put("error", false)
            .put("count", transactionsArray.length())
            .put("total", total)
            .put("transactions", transactionsArray)
            .toString()
    }
}
