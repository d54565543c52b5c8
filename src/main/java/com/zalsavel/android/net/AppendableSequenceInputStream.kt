package com.zalsavel.android.net

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.PrintWriter

/**
 * Reads the appended streams one after another; length is the sum of their given lengths.
 */
internal class AppendableSequenceInputStream : InputStream() {
    private val streams = ArrayDeque<InputStream>()

    var length = 0L
        private set

    fun append(inputStream: InputStream, length: Long) {
        streams.addLast(inputStream)
        this.length += length
    }

    /**
     * Appends what was written to [outputStream] so far.
     */
    fun readAndAppendOutputStream(outputStream: ByteArrayOutputStream) {
        val bytes = outputStream.toByteArray()
        append(ByteArrayInputStream(bytes), bytes.size.toLong())
    }

    override fun read(): Int {
        while (streams.isNotEmpty()) {
            val byte = streams.first().read()
            if (byte >= 0) return byte
            streams.removeFirst().close()
        }
        return -1
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        if (len == 0) return 0
        while (streams.isNotEmpty()) {
            val count = streams.first().read(b, off, len)
            if (count > 0) return count
            streams.removeFirst().close()
        }
        return -1
    }

    override fun close() {
        streams.forEach { it.close() }
        streams.clear()
    }
}

/**
 * Gives the block a fresh buffer and a UTF-8 writer on it; the writer is closed afterwards.
 */
internal fun useOutputStreamWithPrintWriter(block: (Pair<ByteArrayOutputStream, PrintWriter>) -> Unit) {
    val outputStream = ByteArrayOutputStream()
    PrintWriter(outputStream.writer(Charsets.UTF_8)).use { writer -> block(outputStream to writer) }
}
