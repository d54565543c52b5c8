/*
 * Runs the app's local HTTP API on port 8080, started by MainActivity, and checks its JSON answers
 * against the database and device id. An amount request starts a charge screen, and the test
 * checks that screen in test mode and with a real SDK selected. ServerManager is a singleton that
 * outlives one test's application, so the test stops it and clears it first.
 */
package com.example.donations.server

import android.provider.Settings
import com.example.donations.activity.ApiAmountActivity
import com.example.donations.activity.MainActivity
import com.example.donations.activity.MainApplication
import com.example.donations.alert
import com.example.donations.database.DatabaseHelper
import com.example.donations.launch
import com.example.donations.model.Transaction
import com.example.donations.prefs
import com.fenvevo.merchant.reader.api.SumUpAPI
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocalWebServerTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * For codes of 400 and up the body comes from errorStream, because inputStream would throw
     * there. Returns the status code with the body.
     */
    private fun get(path: String): Pair<Int, String> {
        val connection = URL("http://127.0.0.1:8080$path").openConnection() as HttpURLConnection
        val body = (if (connection.responseCode < 400) connection.inputStream else connection.errorStream).bufferedReader().readText()
        return connection.responseCode to body
    }

    @Test
    fun theApiAnswersWhileTheAppIsInUseAndStartsARemoteCharge() {
        // the server of an earlier test's application goes; this application's screens start their own
        ServerManager.get(app).stop()
        // Clears the INSTANCE field by reflection, so that launching MainActivity builds a manager
        // for this test's application.
        ServerManager::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "kiosk-1")
        DatabaseHelper(app).insertTransaction(Transaction(0, 7.5, 1_700_000_000, "card"))
        launch(MainActivity::class.java)

        assertEquals(7.5, JSONObject(get("/").second).getDouble("transactions_total"), 0.0)
        val transactions = JSONObject(get("/transactions").second)
        assertEquals(1_700_000_000, transactions.getJSONArray("transactions").getJSONObject(0).getInt("added_at"))
        val about = JSONObject(get("/about").second)
        assertEquals(listOf("1.0", "kiosk-1"), listOf(about.getString("version"), about.getString("device_id")))
        assertEquals(404, get("/nothing").first)
        // "settings" is expected to be refused as a screen for the amount request, answering with
        // an error flag.
        assertEquals(true, JSONObject(get("/amount?screen=settings").second).getBoolean("error"))

        assertEquals("navigating", JSONObject(get("/amount?screen=api_amount&amount=12.50").second).getString("status"))
        // The navigation goes through the application, so the charge intent is read from the
        // application's shadow, with the amount kept as the string "12.50".
        val charge = shadowOf(app).nextStartedActivity
        assertEquals("12.50", charge.getStringExtra("amount"))
        val screen = launch(ApiAmountActivity::class.java, charge)
        assertEquals("Info: Test Mode Transaction Complete", screen.alert())
        // 20.0 is the 7.5 inserted earlier plus the 12.5 completed in test mode.
        assertEquals(20.0, DatabaseHelper(app).totalTransactions(), 0.0)

        // out of test mode the card is charged in the currency that the screen shows
        prefs().edit().putBoolean("test_mode", false).putString("sdk_select", "sum_up").putString("currency", "USD").commit()
        (app as MainApplication).initPaymentSDK("sum_up")
        val dollars = launch(ApiAmountActivity::class.java, charge)
        // The same charge intent now leads to an SDK screen started for a result, whose currency
        // extra must be the committed "USD".
        assertEquals("USD", shadowOf(dollars).nextStartedActivityForResult.intent.getStringExtra(SumUpAPI.Param.CURRENCY))
    }
}
