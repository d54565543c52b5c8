/*
 * Maps a FailureReason to string resources: an optional title id that may be null, a message id,
 * and the full text resolved through a Context.
 */
package com.fenvevo.print.contract.helper

import android.content.Context
import androidx.annotation.StringRes
import com.fenvevo.print.contract.model.FailureReason

interface FailureReasonStringMapper {
    @StringRes
    fun getTitleForFailureReason(failureReason: FailureReason): Int?

    @StringRes
    fun getMessageForFailureReason(failureReason: FailureReason): Int
    fun getFullMessage(context: Context, failureReason: FailureReason): String
}
