/*
 * Pairs a URL with a map of string parameters.
 */
package com.example.donations.activity

data class PostRequestUrl(val url: String, val params: Map<String, String>)
