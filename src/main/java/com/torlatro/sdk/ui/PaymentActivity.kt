/*
 * Runs the payment screen for the CardReaderAction.Payment in its launching Intent. onCreate picks
 * one path. In dev mode a case picker is shown, and it calls back onDevModeCaseChosen. Otherwise a
 * loading screen shows while signInAndCharge makes sure someone is signed in, and then charge
 * awaits CardReaderPayment.charge in the lifecycle scope. Every path ends in finishWith, which
 * sets RESULT_OK with the TorlatroResult extra and ignores any call after the first.
 */
package com.torlatro.sdk.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.torlatro.sdk.TorlatroSDK
import com.torlatro.sdk.core.context.inject
import com.torlatro.sdk.core.devmode.DevModeCardPaymentCases
import com.torlatro.sdk.core.devmode.DevModeCardPaymentFragment
import com.torlatro.sdk.core.devmode.DevModeLoadingFragment
import com.torlatro.sdk.feature.cardreader.payment.CardReaderPayment
import com.torlatro.sdk.feature.cardreader.ui.CardReaderAction
import com.zalsavel.android.auth.LoginSpec
import com.zalsavel.android.auth.TorlatroAuth
import com.zalsavel.android.core.data.result.Success
import kotlinx.coroutines.launch

/**
 * The payment screen that ActionUtils.charge opens. In dev mode it lists the simulated outcomes
 * and returns the chosen one; otherwise it signs in when nobody is, and takes the payment on the
 * card reader. It always ends with RESULT_OK and a TorlatroResult; back cancels.
 */
internal class PaymentActivity : FragmentActivity() {

    private val cardReaderPayment: CardReaderPayment by TorlatroSDK.context.inject()
    /**
     * The action is read lazily, on first use, when the Intent is in place; an Intent without
     * EXTRA_ACTION makes that first read throw.
     */
    private val action: CardReaderAction.Payment by lazy { intent.getParcelableExtra(EXTRA_ACTION)!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back is registered before either path starts, so it cancels even while sign-in or the
        // payment is still running.
        onBackPressedDispatcher.addCallback(this) { finishWith(TorlatroResult.Cancelled) }
        if (TorlatroSDK.config.devMode) {
            show(DevModeCardPaymentFragment())
        } else {
            show(DevModeLoadingFragment())
            signInAndCharge()
        }
    }

    private fun signInAndCharge() {
        val auth = TorlatroAuth.instance
        if (auth.isLoggedIn()) {
            charge()
        } else {
            // The login callback is run on the sign-in executor rather than the main thread, so
            // its handling is moved to the UI thread before it touches the activity.
            auth.login(LoginSpec(this)) { result ->
                runOnUiThread {
                    // Any result other than Success, including a cancelled sign-in, ends as
                    // Failed(NotSignedIn).
                    if (result is Success) charge() else finishWith(TorlatroResult.Failed(FailureReason.NotSignedIn))
                }
            }
        }
    }

    private fun charge() {
        // lifecycleScope cancels the charge if the activity is destroyed first, and then no result
        // is set here.
        lifecycleScope.launch { finishWith(cardReaderPayment.charge(action)) }
    }

    /**
     * Shows the loading screen for a moment, as a real payment would, then returns the outcome.
     */
    internal fun onDevModeCaseChosen(case: DevModeCardPaymentCases) {
        show(DevModeLoadingFragment())
        val result = when (case) {
            DevModeCardPaymentCases.SuccessPaid -> TorlatroResult.Completed(
                CardReaderAction.PaymentResult(CardReaderAction.PaymentPayload(action.amount, action.reference, DEV_MODE_APPROVAL_CODE))
            )
            DevModeCardPaymentCases.CancelledByCustomer -> TorlatroResult.Cancelled
            DevModeCardPaymentCases.TechnicalError -> TorlatroResult.Failed(FailureReason.TechnicalError)
        }
        // The delay runs on a plain Handler that is not tied to the lifecycle; if back has already
        // finished the activity, finishWith's isFinishing check drops this late result.
        Handler(Looper.getMainLooper()).postDelayed({ finishWith(result) }, DEV_MODE_DELAY_MS)
    }

    private fun show(fragment: Fragment) {
        // Replacing into android.R.id.content keeps a single fragment on screen; commit is
        // asynchronous.
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }

    private fun finishWith(result: TorlatroResult) {
        // Stops a second result from overwriting the first, for example when back is pressed and
        // the payment ends afterwards.
        if (isFinishing) return
        setResult(RESULT_OK, Intent().putExtra(EXTRA_TORLATRO_RESULT, result))
        finish()
    }

    companion object {
        const val EXTRA_ACTION = "com.torlatro.sdk.ACTION"
        private const val DEV_MODE_APPROVAL_CODE = "DEVMODE"
        private const val DEV_MODE_DELAY_MS = 1_500L
    }
}
