/*
 * Holds the settings the SDK starts with and builds them through a small DSL. config makes a
 * Builder and runs the caller's block on it, and that block's auth and logging blocks fill nested
 * holders. Then build checks the values and copies them into an immutable config.
 */
package com.torlatro.sdk

import android.content.Context
import com.torlatro.sdk.feature.FeatureConfiguration

/**
 * What the app sets up the SDK with, made by [config]. With devMode on, actions show a list of
 * simulated outcomes instead of talking to a reader or the backend.
 */
class TorlatroConfig(
    val context: Context,
    val devMode: Boolean,
    val clientId: String,
    val redirectUrl: String,
    val allowLoggingWhileRoaming: Boolean,
    val features: List<FeatureConfiguration>,
) {
    class Builder(private val context: Context) {
        var devMode: Boolean = false
        private val auth = Auth()
        private val logging = Logging()
        private val features = mutableListOf<FeatureConfiguration>()

        fun auth(block: Auth.() -> Unit) {
            auth.apply(block)
        }

        fun logging(block: Logging.() -> Unit) {
            logging.apply(block)
        }

        fun addFeature(feature: FeatureConfiguration) {
            features.add(feature)
        }

        /**
         * Throws IllegalArgumentException if auth left clientId or redirectUrl unset. It keeps the
         * application context rather than the one given, and copies the features so later
         * addFeature calls leave this config unchanged.
         */
        fun build() = TorlatroConfig(
            context.applicationContext,
            devMode,
            auth.clientId ?: throw IllegalArgumentException("auth { clientId } must be set"),
            auth.redirectUrl ?: throw IllegalArgumentException("auth { redirectUrl } must be set"),
            logging.allowWhileRoaming,
            features.toList()
        )
    }

    class Auth {
        var clientId: String? = null
        var redirectUrl: String? = null
    }

    class Logging {
        var allowWhileRoaming: Boolean = false
    }
}

fun config(context: Context, block: TorlatroConfig.Builder.() -> Unit): TorlatroConfig =
    TorlatroConfig.Builder(context).apply(block).build()
