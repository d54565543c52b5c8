/*
 * Pairs a URL with a string naming its type.
 */
package com.example.donations.activity

data class RequestUrl(
    val url: String,
    val type: String
)
