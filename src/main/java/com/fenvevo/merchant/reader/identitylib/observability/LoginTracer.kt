package com.fenvevo.merchant.reader.identitylib.observability

/**
 * Times the single sign-on login, from the start of the sign-in to its end.
 */
interface LoginTracer {
    fun start()

    fun finish(success: Boolean)
}
