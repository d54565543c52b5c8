/*
 * Declares a user-scoped remote config and analytics interface with a user id, settable user
 * attributes, an initialization check and keyed subscriptions to config updates.
 */
package com.fenvevo.optimizely

interface Optimizely : OptimizelyRemoteConfig, OptimizelyAnalytics {

    val userId: String

    fun setUserAttribute(key: String, value: Any?)
    fun setUserAttributes(userAttributes: Map<String, Any?>)
    fun clearUserAttributes()

    fun isInitialized(): Boolean

    /**
     * Listens for datafile updates (config updates).
     */
    fun subscribeToConfigUpdates(key: String, handler: () -> Unit)

    fun unsubscribeFromConfigUpdates(key: String)
}
