package com.fenvevo.merchant.reader.usecase

import android.content.Context
import com.fenvevo.merchant.reader.util.Utils
import javax.inject.Inject

/**
 * The word for this device, phone or tablet, as the texts name it.
 */
class GetMobileDeviceTypeUseCase @Inject constructor() {
    operator fun invoke(context: Context): String = Utils.getPhoneOrTablet(context)
}
