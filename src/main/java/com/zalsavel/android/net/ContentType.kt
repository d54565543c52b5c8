package com.zalsavel.android.net

/**
 * displayName is the media type as sent in a Content-Type header.
 */
class ContentType(val displayName: String) {

    override fun toString() = displayName

    companion object {
        val TEXT_PLAIN_UTF_8 = ContentType("text/plain; charset=utf-8")
        val APPLICATION_JSON = ContentType("application/json; charset=utf-8")
        val APPLICATION_FORM_URLENCODED = ContentType("application/x-www-form-urlencoded")
        val APPLICATION_OCTET_STREAM = ContentType("application/octet-stream")
    }
}
