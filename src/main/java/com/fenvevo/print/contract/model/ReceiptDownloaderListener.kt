/*
 * Receives the outcome of a PDF receipt download: the file, or an exception.
 */
package com.fenvevo.print.contract.model

import java.io.File

interface ReceiptDownloaderListener {
    fun onComplete(file: File)
    fun onError(exception: Exception)
}
