package com.torlatro.sdk.feature.cardreader.bluetooth.le.wrapper.device.gatt

import kotlinx.coroutines.flow.Flow
import java.util.UUID

/**
 * A connected GATT client of a reader.
 */
internal interface GattWrapper {
    /**
     * Completes when the link drops or is closed.
     */
    val disconnection: Flow<Unit>

    /**
     * Finds [characteristic] of [service] and turns on its notifications; false when the device
     * has no such characteristic or refuses.
     */
    suspend fun subscribe(service: UUID, characteristic: UUID): Boolean

    /**
     * Writes [data] to the subscribed characteristic.
     */
    suspend fun write(data: ByteArray): Boolean

    /**
     * The next value the subscribed characteristic notifies; null once the link is gone.
     */
    suspend fun receive(): ByteArray?

    fun close()
}
