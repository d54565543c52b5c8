/*
 * Builds the connection failure screen for the reader in its arguments. The use case gives the
 * title and picture for the reader type. The view model gives the description, the support link
 * and whether a new setup is offered. The buttons either end the run through the host activity's
 * finishStep or open the support page in a web view. Fields are injected in onAttach, and the view
 * model is built from them through a factory on first use.
 */
package com.fenvevo.merchant.reader.troubleshooting.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.fenvevo.base.common.config.ConfigProvider
import com.fenvevo.base.common.util.WebUtil
import com.fenvevo.merchant.reader.R
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler
import com.fenvevo.merchant.reader.troubleshooting.ReaderTroubleshootingActivity
import com.fenvevo.merchant.reader.troubleshooting.model.TroubleshootedReader
import com.fenvevo.merchant.reader.troubleshooting.usecase.GetBtConnectionFailureUiModelUseCase
import com.fenvevo.merchant.reader.usecase.GetBaseSupportUrlByCountryUseCase
import com.fenvevo.merchant.reader.usecase.GetMobileDeviceTypeUseCase
import com.fenvevo.merchant.reader.usecase.GetReaderMarketingNameUseCase
import com.fenvevo.merchant.reader.webview.ReaderWebViewActivity
import javax.inject.Inject

/**
 * The last troubleshooting step: the reader is found but Bluetooth won't connect. It offers to try
 * again, to read the support pages or to set up a new reader.
 */
class BtConnectionFailureFragment : Fragment() {

    companion object {
        private const val ARG_READER = "ARG_READER"

        /**
         * The reader goes into the arguments so the fragment manager can rebuild the fragment with
         * it after a recreation.
         */
        fun newInstance(reader: TroubleshootedReader) =
            BtConnectionFailureFragment().apply { arguments = bundleOf(ARG_READER to reader) }
    }

    @Inject lateinit var webUtil: WebUtil
    @Inject lateinit var configProvider: ConfigProvider
    @Inject lateinit var getBtConnectionFailureUiModelUseCase: GetBtConnectionFailureUiModelUseCase
    @Inject lateinit var getBaseSupportUrlByCountryUseCase: GetBaseSupportUrlByCountryUseCase
    @Inject lateinit var getReaderMarketingNameUseCase: GetReaderMarketingNameUseCase
    @Inject lateinit var getMobileDeviceTypeUseCase: GetMobileDeviceTypeUseCase

    /**
     * Lazy, so it is first read in onCreateView after onAttach has injected the fields the factory
     * passes on. The factory runs only when no instance is stored for this fragment yet.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory {
            initializer {
                BtConnectionFailureViewModel(
                    configProvider,
                    getReaderMarketingNameUseCase,
                    getMobileDeviceTypeUseCase,
                    getBaseSupportUrlByCountryUseCase,
                )
            }
        })[BtConnectionFailureViewModel::class.java]
    }

    override fun onAttach(context: Context) {
        DaggerHandler.getReaderComponent().inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.sumup_fragment_bt_connection_failure, container, false)
        // The activity shows this step only once a reader type is set, so the type is asserted
        // non-null.
        val type = (requireArguments().getSerializable(ARG_READER) as TroubleshootedReader).readerType!!
        val uiModel = getBtConnectionFailureUiModelUseCase(type)
        // This cast ties the fragment to ReaderTroubleshootingActivity; in any other host it
        // throws.
        val activity = requireActivity() as ReaderTroubleshootingActivity
        activity.setTitle(uiModel.title)
        view.findViewById<ImageView>(R.id.ic_illustration).setImageResource(uiModel.illustration)
        view.findViewById<TextView>(R.id.tv_description).text = viewModel.getDescription(activity, type)
        view.findViewById<View>(R.id.btn_primary).setOnClickListener {
            // Trying again ends the step with no new setup and the flow not completed.
            activity.finishStep(newSetupRequired = false, flowCompleted = false)
        }
        view.findViewById<View>(R.id.btn_open_support).setOnClickListener {
            startActivity(ReaderWebViewActivity.getIntent(activity, viewModel.getSupportUrl()))
        }
        view.findViewById<View>(R.id.btn_new_setup).apply {
            // Hidden when no new setup can be offered; a gone view takes no clicks, so the
            // listener below does not fire.
            visibility = if (viewModel.canSetUpNewReader) View.VISIBLE else View.GONE
            // Asking for a new setup also marks the flow completed.
            setOnClickListener { activity.finishStep(newSetupRequired = true, flowCompleted = true) }
        }
        return view
    }
}
