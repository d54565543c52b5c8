package com.zalsavel.android.net

/**
 * Keeps the receivers of nested request builders apart, so an inner block can't reach an outer
 * builder's members by accident.
 */
@DslMarker
annotation class RequestDsl
