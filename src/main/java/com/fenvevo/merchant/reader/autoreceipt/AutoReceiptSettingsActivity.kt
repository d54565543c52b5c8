/*
 * Screen with one switch. The switch starts from the boolean extra passed in the intent, and each
 * change sets the new value as an OK result under the same key. Leaving through the up arrow only
 * finishes the screen, so the last result set is the one returned.
 */
package com.fenvevo.merchant.reader.autoreceipt

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.fenvevo.merchant.reader.R

/**
 * Turns the automatic receipts of the customer on the receipt screen on or off; the choice goes
 * back to that screen as the result.
 */
class AutoReceiptSettingsActivity : AppCompatActivity() {

    companion object {
        const val AUTO_RECEIPTS_TOGGLE_EXTRA = "AUTO_RECEIPTS_TOGGLE_EXTRA"

        fun getIntent(context: Context, isAutoReceiptEnabled: Boolean): Intent =
            Intent(context, AutoReceiptSettingsActivity::class.java).putExtra(AUTO_RECEIPTS_TOGGLE_EXTRA, isAutoReceiptEnabled)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sumup_activity_auto_receipt_settings)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<SwitchCompat>(R.id.auto_receipts_toggle).apply {
            isChecked = intent.getBooleanExtra(AUTO_RECEIPTS_TOGGLE_EXTRA, false)
            // The result is set only on a change, so if the switch is left untouched the caller
            // gets the default cancelled result with no data.
            setOnCheckedChangeListener { _, checked ->
                setResult(RESULT_OK, Intent().putExtra(AUTO_RECEIPTS_TOGGLE_EXTRA, checked))
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
