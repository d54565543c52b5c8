/*
 * Shows one troubleshooting step, chosen by the view model from the intent's data. The step is
 * either a list of reader types, a reader-not-found screen with a picture for the reader type, or
 * the Bluetooth connection failure fragment. Each exit shown here goes through finishStep, which
 * sets an OK result built by the view model and finishes, so the caller receives the reader and
 * two flags. Picking a reader or pressing the primary button leaves both flags false, while up and
 * back mark the flow completed.
 */
package com.fenvevo.merchant.reader.troubleshooting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.fenvevo.merchant.reader.R
import com.fenvevo.merchant.reader.models.Reader
import com.fenvevo.merchant.reader.troubleshooting.model.TroubleshootingData
import com.fenvevo.merchant.reader.troubleshooting.model.TroubleshootingStep
import com.fenvevo.merchant.reader.troubleshooting.ui.BtConnectionFailureFragment
import com.fenvevo.merchant.reader.usecase.GetReaderMarketingNameUseCase

/**
 * Reader troubleshooting, one step a run: the caller retries the connection after it and opens the
 * next step if that fails too. Without a known reader the merchant picks its type first. Leaving
 * with back ends the troubleshooting flow.
 */
class ReaderTroubleshootingActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_TROUBLESHOOTING_DATA = "EXTRA_TROUBLESHOOTING_DATA"

        /**
         * Callers build the launch intent here, so the data goes under the same key that onCreate
         * reads.
         */
        @JvmStatic
        fun getIntent(context: Context, troubleshootingData: TroubleshootingData): Intent =
            Intent(context, ReaderTroubleshootingActivity::class.java)
                .putExtra(EXTRA_TROUBLESHOOTING_DATA, troubleshootingData)
    }

    /**
     * ViewModelProvider hands back the same instance after a configuration change, so the data
     * from the first init survives a recreation.
     */
    private val viewModel by lazy { ViewModelProvider(this)[ReaderTroubleshootingViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sumup_activity_reader_troubleshooting)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // init keeps only the first data it gets, so a recreation does not overwrite the run's
        // state. A missing extra fails this cast.
        viewModel.init(intent.getSerializableExtra(EXTRA_TROUBLESHOOTING_DATA) as TroubleshootingData)
        // After a recreation the fragment manager restores the failure fragment by itself, so it
        // is not replaced again. The other steps are plain inflated views and are rebuilt each
        // time.
        if (savedInstanceState == null || viewModel.step != TroubleshootingStep.BT_CONNECTION_FAILED) {
            showStep()
        }
    }

    private fun showStep() {
        val container = findViewById<ViewGroup>(R.id.fragment_container)
        // Removes the views of any step shown before, since both view steps inflate straight into
        // the container.
        container.removeAllViews()
        when (viewModel.step) {
            TroubleshootingStep.READER_SELECTION -> showReaderSelection(container)
            TroubleshootingStep.READER_NOT_FOUND -> showReaderNotFound(container)
            // This branch is reached only when a reader type is set, because step returns
            // READER_SELECTION otherwise, so the non-null assertion holds.
            TroubleshootingStep.BT_CONNECTION_FAILED -> supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, BtConnectionFailureFragment.newInstance(viewModel.troubleshootedReader!!))
                .commit()
        }
    }

    private fun showReaderSelection(container: ViewGroup) {
        setTitle(R.string.sumup_bt_troubleshooting_reader_selection_title)
        val view = LayoutInflater.from(this).inflate(R.layout.sumup_fragment_reader_selection, container, true)
        // The list shows every reader type in declaration order, so a click's position maps
        // straight back into the same array.
        val types = Reader.Type.values()
        val marketingName = GetReaderMarketingNameUseCase()
        view.findViewById<ListView>(R.id.rv_reader_list).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, types.map { marketingName(it) })
            setOnItemClickListener { _, _, position, _ ->
                viewModel.selectReader(types[position])
                // Picking a type ends this run with the chosen type in the result's reader.
                finishStep(newSetupRequired = false, flowCompleted = false)
            }
        }
    }

    private fun showReaderNotFound(container: ViewGroup) {
        setTitle(R.string.sumup_troubleshooting_turn_on_reader_title)
        val view = LayoutInflater.from(this).inflate(R.layout.sumup_fragment_reader_not_found, container, true)
        view.findViewById<ImageView>(R.id.ic_illustration).setImageResource(
            when (viewModel.troubleshootedReader?.readerType) {
                Reader.Type.SOLO -> R.drawable.sumup_troubleshooting_not_found_solo
                Reader.Type.SOLO_UL -> R.drawable.sumup_troubleshooting_not_found_solo_lite
                Reader.Type.THREE_G -> R.drawable.sumup_troubleshooting_not_found_three_g
                else -> R.drawable.sumup_troubleshooting_not_found_air
            },
        )
        view.findViewById<Button>(R.id.btn_primary).setOnClickListener {
            finishStep(newSetupRequired = false, flowCompleted = false)
        }
    }

    /**
     * Public so that BtConnectionFailureFragment can end the run with its own flags.
     */
    fun finishStep(newSetupRequired: Boolean, flowCompleted: Boolean) {
        setResult(Activity.RESULT_OK, viewModel.createResult(newSetupRequired, flowCompleted))
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up acts like back: both mark the flow completed and never ask for a new setup.
            finishStep(newSetupRequired = false, flowCompleted = true)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        finishStep(newSetupRequired = false, flowCompleted = true)
    }
}
