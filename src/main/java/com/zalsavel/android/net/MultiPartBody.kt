/*
 * Adapts the multipart builders to the RequestBody interface. Each Builder subclass owns a
 * MultiPart builder and forwards its DSL-block calls to it. build() finishes that MultiPart and
 * exposes its stream, length and media type as a RequestBody.
 */
package com.zalsavel.android.net

import java.io.FileNotFoundException
import java.io.InputStream

class MultiPartBody private constructor(
    override val inputStream: InputStream,
    override val contentType: ContentType,
    override val contentLength: Long,
) : RequestBody {
    @RequestDsl
    sealed class Builder<TBuilder : MultiPart.Builder>(val multiPartBuilder: TBuilder) : RequestBody.Builder {
        class FormData : Builder<MultiPart.Builder.FormData>(MultiPart.Builder.FormData()) {
            fun field(block: FormDataFieldPart.Builder.() -> Unit): FormData = apply {
                multiPartBuilder.field(block)
            }

            fun file(block: FormDataFilePart.Builder.() -> Unit): FormData = apply {
                multiPartBuilder.file(block)
            }
        }

        class Related : Builder<MultiPart.Builder.Related>(MultiPart.Builder.Related()) {
            fun part(block: RelatedPart.Builder.() -> Unit): Related = apply {
                multiPartBuilder.part(block)
            }

            @Throws(FileNotFoundException::class)
            fun file(block: RelatedFilePart.Builder.() -> Unit): Related = apply {
                multiPartBuilder.file(block)
            }
        }

        /**
         * mediaType becomes the ContentType here, so the body's declared type carries the same
         * boundary as the delimiters inside the stream.
         */
        override fun build(): MultiPartBody = multiPartBuilder.build().run {
            MultiPartBody(inputStream, ContentType(mediaType), contentLength)
        }
    }
}
