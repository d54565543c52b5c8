/*
 * Application class that installs ACRA crash reporting when the base context is attached, which
 * happens before onCreate. It also configures one of two payment SDKs on request. ACRA posts JSON
 * reports that include the DONATION_APP shared preferences. initPaymentSDK runs once per process,
 * guarded by started, which StartActivity also reads to decide whether to skip its SDK choice
 * screen.
 */
package com.example.donations.activity

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import com.example.donations.AppLifecycle
import com.example.donations.BuildConfig
import com.example.donations.Preferences
import com.example.donations.R
import com.fenvevo.merchant.reader.api.SumUpState
import com.torlatro.sdk.TorlatroSDK
import com.torlatro.sdk.TorlatroSDKLifecycle
import com.torlatro.sdk.config
import com.torlatro.sdk.feature.cardreader.ui.CardReaderFeature
import org.acra.config.httpSender
import org.acra.config.toast
import org.acra.data.StringFormat
import org.acra.ktx.initAcra
import org.acra.sender.HttpSender

class MainApplication : MultiDexApplication() {
    /**
     * Set by the first initPaymentSDK call and never cleared, so it stays true for the rest of the
     * process.
     */
    var started = false
        private set
    var selectedSdk: String = "torlatro"
        private set

    override fun onCreate() {
        super.onCreate()
        val lifecycle = AppLifecycle(this)
        registerActivityLifecycleCallbacks(lifecycle)

    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        initAcra {
            buildConfigClass = BuildConfig::class.java
            reportFormat = StringFormat.JSON
            additionalSharedPreferences = listOf("DONATION_APP")
            httpSender {
                // The URL is read from preferences once, here, with /acra.php appended, so a later
                // preference change does not affect this process.
                uri = Preferences.getReportsUrl(base) + "/acra.php"
                httpMethod = HttpSender.Method.POST
                connectionTimeout = 5000
                socketTimeout = 20000
                // Reports that time out are kept for a later attempt instead of being discarded.
                dropReportsOnTimeout = false
                compress = false
            }
            toast {
                text = "Sorry, the application crashed. A report will be sent to the developers"
                length = Toast.LENGTH_LONG
            }
        }
    }

    fun initPaymentSDK(sdk: String) {
        // Init SDK
        if (started) {
            // A second call, even with a different sdk value, returns here, so the first choice
            // stays in effect until the process restarts.
            return
        }

        started = true
        selectedSdk = sdk

        // Any value other than "torlatro" selects SumUp.
        if (selectedSdk == "torlatro") {
            val clientId = getString(R.string.client_id)
            val redirectUrlScheme = getString(R.string.redirect_url_scheme)
            val redirectUrlHost = getString(R.string.redirect_url_host)
            val redirectUrl = "$redirectUrlScheme://$redirectUrlHost"

            val config = config(applicationContext) {
                devMode = false
                auth {
                    this.clientId = clientId
                    this.redirectUrl = redirectUrl
                }
                logging {
                    allowWhileRoaming = false
                }
                addFeature(CardReaderFeature.Configuration)
            }

            TorlatroSDK.configure(config)

            // Registers the observer on the process-wide lifecycle, so it sees the whole app
            // moving to foreground or background rather than single activities.
            ProcessLifecycleOwner
                .get()
                .lifecycle
                .addObserver(TorlatroSDKLifecycle())
        } else {
            SumUpState.init(this)
        }
    }
}
