/*
 * Builds a header from a name and a value. build throws IllegalArgumentException when either was
 * never set, so a Header never holds nulls.
 */
package com.zalsavel.android.net

class Header(val name: String, val value: String) {

    @RequestDsl
    class Builder {
        var name: String? = null
        var value: String? = null

        fun build() = Header(
            name ?: throw IllegalArgumentException("name must not be null"),
            value ?: throw IllegalArgumentException("value must not be null")
        )
    }
}
