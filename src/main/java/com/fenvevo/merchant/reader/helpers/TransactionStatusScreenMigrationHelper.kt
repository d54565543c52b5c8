/*
 * Builds the fragment for a transaction's success or failure outcome and reads the feature flag on
 * every call, so a flag change applies to the next screen built. Success goes through
 * TransactionSuccessScreenFactory with the flag passed in, and each failure variant goes through
 * failedScreen.
 */
package com.fenvevo.merchant.reader.helpers

import androidx.fragment.app.Fragment
import com.fenvevo.merchant.reader.models.TransactionStatus
import com.fenvevo.merchant.reader.serverdriven.model.Screen
import com.fenvevo.merchant.reader.ui.fragments.TxFailedFragment
import com.fenvevo.txresult.api.TxResultApi
import javax.inject.Inject

/**
 * Picks the transaction result screens: those of the transaction result module while its feature
 * flag is on, the SDK's own success and failure screens otherwise.
 */
class TransactionStatusScreenMigrationHelper @Inject constructor(
    private val txResultApi: TxResultApi,
    private val transactionStatusScreenFeatureFlag: TransactionStatusScreenFeatureFlag,
    private val transactionSuccessScreenFactory: TransactionSuccessScreenFactory,
) {
    /**
     * JvmOverloads gives Java callers a no-argument form that passes a null screen.
     */
    @JvmOverloads
    fun createTransactionSuccessScreen(screen: Screen? = null): Fragment =
        transactionSuccessScreenFactory.create(screen, transactionStatusScreenFeatureFlag.isEnabled())

    fun createTransactionFailedScreen(screen: Screen): Fragment =
        failedScreen { TxFailedFragment.newInstance(screen) }

    fun createTransactionFailedScreen(message: String?, status: TransactionStatus?, errorCode: Int): Fragment =
        failedScreen { TxFailedFragment.newInstance(message, status, errorCode) }

    fun createTransactionFailedScreenForConnectionLost(): Fragment =
        failedScreen { TxFailedFragment.newInstanceForConnectionLost() }

    fun createTransactionFailedScreenForAppUpdate(): Fragment =
        failedScreen { TxFailedFragment.newInstanceForAppUpdate() }

    /**
     * The lambda delays building the SDK fragment, so its newInstance call never runs while the
     * flag is on. The module's failed screen takes no arguments, so the screen, message, status
     * and error code do not reach it.
     */
    private fun failedScreen(ownScreen: () -> Fragment): Fragment =
        if (transactionStatusScreenFeatureFlag.isEnabled()) txResultApi.createFailedScreen() else ownScreen()
}
