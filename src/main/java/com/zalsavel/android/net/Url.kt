package com.zalsavel.android.net

import java.net.URL

/**
 * An absolute URL; scheme is its lower-case protocol, such as "https".
 */
class Url(val url: String) {
    val scheme: String = URL(url).protocol

    override fun toString() = url
}
