/*
 * Maps each multipart subtype to the token that follows multipart/ in mediaType.
 */
package com.zalsavel.android.net

internal enum class MultiPartType(val value: String) {
    FORM_DATA("form-data"),
    RELATED("related"),
}
