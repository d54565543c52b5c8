/*
 * Maps a status word of the tip command to a named code: getStatusCode returns the first entry
 * whose code equals the word, and any other word gives UNKNOWN.
 */
package com.fenvevo.reader.core.pinplus.model

import com.fenvevo.reader.core.pinplus.util.Utils

/**
 * The status words of the tip command.
 */
enum class EnterTipCommandStatusCode(val code: Int) {
    OK(0x0000),
    TIMEOUT(Utils.STATUS_TIMEOUT),
    COMMAND_ABORTED(0xFFDA),
    NOT_ALLOWED(0xFF4D),
    UNKNOWN(-1),
}

object EnterTipCommandStatusCodeHelper {
    fun getStatusCode(statusWord: Int): EnterTipCommandStatusCode =
        EnterTipCommandStatusCode.entries.firstOrNull { it.code == statusWord } ?: EnterTipCommandStatusCode.UNKNOWN
}
