/*
 * Checks that a caller can give up on InternalReaderConnection.read: the only reader-writer
 * attached suspends forever in read, and a 200 ms withTimeoutOrNull must still return null instead
 * of hanging.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.readerwriter

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.ReaderInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertNull
import org.junit.Test

class InternalReaderConnectionTest {

    /**
     * The 10 second JUnit timeout turns a read that ignores cancellation into a failed test rather
     * than a stuck run.
     */
    @Test(timeout = 10_000)
    fun aCallerTimeoutEndsAReadTheReaderNeverAnswers() = runBlocking {
        val connection = InternalReaderConnection(Dispatchers.IO, Job(), ReaderInfo("1", null, ReaderModel.DatecsV3))
        connection.addReaderWriter(object : TransportReaderWriter {
            override val type = TransportType.BLE
            // awaitCancellation suspends until its coroutine is cancelled, so this read ends only
            // when the caller's timeout cancels it.
            override suspend fun read(): ByteArray? = awaitCancellation()
            override suspend fun readCn(): ByteArray? = null
            override suspend fun readPw(): ByteArray? = null
            override suspend fun write(data: ByteArray) = false
            override suspend fun writeCn(data: ByteArray) = false
            override suspend fun disconnect() = Unit
            override suspend fun disconnectFromDock() = Unit
        })

        assertNull(withTimeoutOrNull(200) { connection.read() })
    }
}
