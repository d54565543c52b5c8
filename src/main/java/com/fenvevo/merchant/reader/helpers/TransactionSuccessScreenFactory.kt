package com.fenvevo.merchant.reader.helpers

import androidx.fragment.app.Fragment
import com.fenvevo.merchant.reader.serverdriven.model.Screen
import com.fenvevo.merchant.reader.ui.fragments.TxSuccessFragment
import com.fenvevo.txresult.api.TxResultApi
import javax.inject.Inject

/**
 * The success screen: the transaction result module's one, or the SDK's own receipt screen.
 */
class TransactionSuccessScreenFactory @Inject constructor(
    private val txResultApi: TxResultApi,
) {
    fun create(screen: Screen?, useTxResultScreens: Boolean): Fragment =
        if (useTxResultScreens) txResultApi.createSuccessScreen() else TxSuccessFragment.newInstance(screen)
}
