package com.fenvevo.merchant.reader.usecase

import android.content.Context
import com.fenvevo.merchant.reader.R
import javax.inject.Inject

/**
 * The word for this device, phone or tablet, as the texts name it.
 */
class GetMobileDeviceTypeUseCase @Inject constructor() {
    operator fun invoke(context: Context): String =
        context.getString(if (context.resources.getBoolean(R.bool.isTablet)) R.string.sumup_tablet else R.string.sumup_phone)
}
