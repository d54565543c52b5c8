/*
 * Supplies the failure screen's text and links: a description that names the reader and the kind
 * of mobile device, the country's support URL, and whether a new reader setup is offered. It holds
 * no state of its own, so each call reads its dependencies afresh.
 */
package com.fenvevo.merchant.reader.troubleshooting.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import com.fenvevo.base.common.config.ConfigProvider
import com.fenvevo.merchant.reader.R
import com.fenvevo.merchant.reader.models.Reader
import com.fenvevo.merchant.reader.usecase.GetBaseSupportUrlByCountryUseCase
import com.fenvevo.merchant.reader.usecase.GetMobileDeviceTypeUseCase
import com.fenvevo.merchant.reader.usecase.GetReaderMarketingNameUseCase
import javax.inject.Inject

class BtConnectionFailureViewModel @Inject constructor(
    private val configProvider: ConfigProvider,
    private val getReaderMarketingNameUseCase: GetReaderMarketingNameUseCase,
    private val getMobileDeviceTypeUseCase: GetMobileDeviceTypeUseCase,
    private val getBaseSupportUrlByCountryUseCase: GetBaseSupportUrlByCountryUseCase,
) : ViewModel() {

    /**
     * The register app's reader is built in: no other can be set up there.
     */
    val canSetUpNewReader: Boolean
        get() = !configProvider.isRegisterApp

    /**
     * The string takes the reader's marketing name as its first argument and the device type as
     * its second.
     */
    fun getDescription(context: Context, type: Reader.Type): String = context.getString(
        R.string.sumup_bt_connection_failure_description,
        getReaderMarketingNameUseCase(type),
        getMobileDeviceTypeUseCase(context),
    )

    fun getSupportUrl(): String = getBaseSupportUrlByCountryUseCase()
}
