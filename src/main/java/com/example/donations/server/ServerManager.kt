/*
 * Keeps one LocalWebServer per manager, started on port 8080 with a new DatabaseHelper and stopped
 * on request, while get hands out one shared manager.
 */
package com.example.donations.server

import android.content.Context
import com.example.donations.database.DatabaseHelper
import fi.iki.elonen.NanoHTTPD
import java.util.concurrent.atomic.AtomicBoolean

class ServerManager private constructor(private val appContext: Context) {

    private var server: LocalWebServer? = null
    /**
     * Makes a repeated start or stop call return early.
     */
    private val running = AtomicBoolean(false)

    fun start() {
        if (running.get()) return
        val server = LocalWebServer(
            appContext,
            8080,
            DatabaseHelper(appContext)
        )
        // false keeps NanoHTTPD from running as a daemon thread; running is set only after start
        // returns without throwing.
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false)
        running.set(true)
        this.server = server
    }

    fun stop() {
        if (!running.get()) return
        server?.stop()
        server = null
        running.set(false)
    }

    companion object {
        @Volatile
        private var INSTANCE: ServerManager? = null

        fun get(context: Context): ServerManager {
            // Single shared instance, created lazily on first use.
            return INSTANCE ?: synchronized(this) {
                // The second null check inside the lock stops two threads from both creating an
                // instance, and applicationContext avoids holding an Activity.
                INSTANCE ?: ServerManager(context.applicationContext).also { INSTANCE = it }
            }
        }
    }
}
