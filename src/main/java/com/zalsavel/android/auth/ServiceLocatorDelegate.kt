package com.zalsavel.android.auth

import kotlin.reflect.KProperty

/**
 * Reads the service of [clazz] from the sign-in services that TorlatroAuth.init set up.
 */
internal class ServiceLocatorDelegate<T>(private val clazz: Class<T>) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T =
        (TorlatroAuth.instance as TorlatroAuthImpl).services.get(clazz)
}
