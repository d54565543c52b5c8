/*
 * Describes a request body as a stream with its content type and length. create makes one from
 * text.
 */
package com.zalsavel.android.net

import java.io.InputStream

/**
 * inputStream is read once, when the request is sent.
 */
interface RequestBody {
    val inputStream: InputStream
    val contentType: ContentType
    val contentLength: Long

    interface Builder {
        fun build(): RequestBody
    }

    companion object {
        fun create(content: String, contentType: ContentType = ContentType.TEXT_PLAIN_UTF_8): RequestBody {
            // toByteArray encodes as UTF-8, so contentLength counts bytes, not characters: "é"
            // gives 2. Each read of inputStream opens a new stream over the same bytes.
            val bytes = content.toByteArray()
            return object : RequestBody {
                override val inputStream: InputStream get() = bytes.inputStream()
                override val contentType = contentType
                override val contentLength = bytes.size.toLong()
            }
        }
    }
}
