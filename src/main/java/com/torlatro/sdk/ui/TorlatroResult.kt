package com.torlatro.sdk.ui

import android.content.Intent
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How an action ended. The SDK's screens return it with RESULT_OK in the result Intent.
 */
sealed class TorlatroResult : Parcelable {

    /**
     * [payload] depends on the action; CardReaderAction.fromPaymentResult reads a payment's.
     */
    @Parcelize
    data class Completed(val payload: Parcelable) : TorlatroResult()

    @Parcelize
    data object Cancelled : TorlatroResult()

    @Parcelize
    data class Failed(val reason: FailureReason) : TorlatroResult()
}

/**
 * Why an action failed.
 */
sealed class FailureReason : Parcelable {
    @Parcelize
    data object TechnicalError : FailureReason()

    @Parcelize
    data object NotSignedIn : FailureReason()

    @Parcelize
    data object NoReader : FailureReason()

    @Parcelize
    data object Declined : FailureReason()
}

internal const val EXTRA_TORLATRO_RESULT = "com.torlatro.sdk.RESULT"

/**
 * Null when the Intent holds no result.
 */
fun Intent.torlatroResult(): TorlatroResult? = getParcelableExtra(EXTRA_TORLATRO_RESULT)

@JvmName("torlatroResultOf")
fun torlatroResult(intent: Intent): TorlatroResult? = intent.torlatroResult()
