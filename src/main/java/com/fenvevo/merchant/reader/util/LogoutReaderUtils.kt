/*
 * Handles merchant sign-out for the reader. logout clears credentials along one of two paths
 * chosen by the auth login toggle, then wipes the stored country, last merchant code and
 * activation code. clearState separately resets the affiliate data, the order pad, the reader core
 * and the RPC response listeners. Neither public method calls the other, so a caller that needs a
 * full reset must call both.
 */
package com.fenvevo.merchant.reader.util

import com.fenvevo.identity.auth.api.sso.provider.AuthRequestProvider
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager
import com.fenvevo.merchant.reader.identitylib.authlogin.IdentityAuthLoginToggle
import com.fenvevo.merchant.reader.identitylib.managers.IdentityPreferencesManager
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel
import com.fenvevo.merchant.reader.identitylib.network.rpcActions.rpcActionLogout
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager
import com.fenvevo.merchant.reader.models.AffiliateModel
import com.fenvevo.merchant.reader.models.OrderModel
import com.fenvevo.merchant.reader.network.rpcReaderManager
import javax.inject.Inject

class LogoutReaderUtils @Inject constructor(
    private val identityModel: IdentityModel,
    private val identityAuthLoginToggle: IdentityAuthLoginToggle,
    private val readerPreferencesManager: ReaderPreferencesManager,
    private val identityPreferencesManager: IdentityPreferencesManager,
    private val authRequestProvider: AuthRequestProvider,
    private val affiliateModel: AffiliateModel,
    private val rpcReaderManager: rpcReaderManager,
    private val readerCoreManager: ReaderCoreManager
) {

    private fun clearAuthLoginCredentials(identityModel: IdentityModel) {
        identityModel.setIsLoggedInWithAuth(false)
        authRequestProvider.clear()
    }

    @Deprecated("")
    private fun clearOldLoginCredentials(identityModel: IdentityModel) {
        // The logout RPC is posted, and the token cleared, only when an access token exists; the
        // stored password is cleared either way.
        if (identityModel.accessToken != null) {
            rpcReaderManager.postAction(rpcActionLogout())
            identityModel.clearAccessToken()
        }
        identityPreferencesManager.setPassword(null)
    }


    fun clearState() {
        affiliateModel.reset()
        OrderModel.Instance().clearOrderPad()
        readerCoreManager.reset()
        rpcReaderManager.clearResponseListeners()
    }

    fun logout() {
        // Only one credential path runs for each logout, so credentials held by the other login
        // scheme stay untouched.
        if (identityAuthLoginToggle.isEnabled) {
            clearAuthLoginCredentials(identityModel)
        } else {
            @Suppress("DEPRECATION")
            clearOldLoginCredentials(identityModel)
        }
        // These stored values are cleared whichever credential path ran.
        identityPreferencesManager.setCountry(null)
        identityPreferencesManager.lastLoggedInMerchantCode = null
        readerPreferencesManager.activationCode = null
    }
}
