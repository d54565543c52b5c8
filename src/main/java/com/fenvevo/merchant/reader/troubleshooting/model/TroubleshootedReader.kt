package com.fenvevo.merchant.reader.troubleshooting.model

import com.fenvevo.merchant.reader.models.Reader
import java.io.Serializable

/**
 * The reader being troubleshot, as an intent extra carries it.
 */
data class TroubleshootedReader(
    val readerType: Reader.Type?,
    val serialSuffix: String?,
) : Serializable
