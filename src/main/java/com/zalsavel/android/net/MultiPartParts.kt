/*
 * Describes the parts of multipart request bodies: form fields, form files, related text and
 * related files. Each part is made by a DSL builder that throws IllegalArgumentException on build
 * when a required value is unset. Each builder's content type has a default.
 */
package com.zalsavel.android.net

import java.io.File

class FormDataFieldPart(val name: String, val value: String, val contentType: ContentType) {
    @RequestDsl
    class Builder {
        var name: String? = null
        var value: String? = null
        /**
         * A field defaults to UTF-8 plain text; file parts default to application/octet-stream
         * instead.
         */
        var contentType: ContentType = ContentType.TEXT_PLAIN_UTF_8

        fun build() = FormDataFieldPart(
            name ?: throw IllegalArgumentException("name must not be null"),
            value ?: throw IllegalArgumentException("value must not be null"),
            contentType
        )
    }
}

/**
 * fileName defaults to the file's own name when the part is written.
 */
class FormDataFilePart(val name: String, val file: File, val fileName: String?, val contentType: ContentType) {
    @RequestDsl
    class Builder {
        var name: String? = null
        var file: File? = null
        /**
         * May stay null; build accepts that, unlike name and file.
         */
        var fileName: String? = null
        var contentType: ContentType = ContentType.APPLICATION_OCTET_STREAM

        fun build() = FormDataFilePart(
            name ?: throw IllegalArgumentException("name must not be null"),
            file ?: throw IllegalArgumentException("file must not be null"),
            fileName,
            contentType
        )
    }
}

class RelatedPart(val content: String, val contentType: ContentType) {
    @RequestDsl
    class Builder {
        var content: String? = null
        var contentType: ContentType = ContentType.TEXT_PLAIN_UTF_8

        fun build() = RelatedPart(content ?: throw IllegalArgumentException("content must not be null"), contentType)
    }
}

class RelatedFilePart(val file: File, val contentType: ContentType) {
    @RequestDsl
    class Builder {
        var file: File? = null
        var contentType: ContentType = ContentType.APPLICATION_OCTET_STREAM

        fun build() = RelatedFilePart(file ?: throw IllegalArgumentException("file must not be null"), contentType)
    }
}

/**
 * Each helper runs the block on a fresh builder and builds at once, so a missing required value
 * throws at the call site.
 */
fun formDataFieldPart(block: FormDataFieldPart.Builder.() -> Unit) = FormDataFieldPart.Builder().apply(block).build()

fun formDataFilePart(block: FormDataFilePart.Builder.() -> Unit) = FormDataFilePart.Builder().apply(block).build()

fun relatedPart(block: RelatedPart.Builder.() -> Unit) = RelatedPart.Builder().apply(block).build()

fun relatedFilePart(block: RelatedFilePart.Builder.() -> Unit) = RelatedFilePart.Builder().apply(block).build()
