package com.fenvevo.merchant.reader.ui

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import com.fenvevo.backend.PaymentServer
import com.fenvevo.backend.StandInReader
import com.fenvevo.merchant.reader.R
import com.fenvevo.merchant.reader.api.SumUpAPI
import com.fenvevo.merchant.reader.api.SumUpLogin
import com.fenvevo.merchant.reader.api.SumUpState
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler
import com.fenvevo.merchant.reader.identitylib.ui.activities.LoginActivity
import com.fenvevo.merchant.reader.models.OrderModel
import com.fenvevo.merchant.reader.models.Reader
import com.fenvevo.merchant.reader.network.SdkRpc
import com.fenvevo.reader.core.model.ConnectionMode
import com.fenvevo.reader.core.pinplus.util.ServiceUUIDUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The SDK started against the stand-in payment server, with the permissions its screens ask for,
 * and a caller to open them from.
 */
abstract class SdkScreensTest {
    val merchant = PaymentServer.Account("shop@example.com", "s3cret", "MC7K2X", "Corner Charity", "GB", "GBP")
    lateinit var server: PaymentServer
    lateinit var caller: Activity
    private var login: LoginActivity? = null

    @Before
    fun startSdk() {
        server = PaymentServer(merchant).launch()
        SumUpState.init(RuntimeEnvironment.getApplication())
        OrderModel.reset()
        grantReaderPermissions()
        caller = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun stopServer() {
        // A reply still in flight would otherwise be handled in the next test, by screens now gone.
        login?.let { SdkRpc.idleUntil { it.mRpcReaderManager.mResponseListeners.isEmpty() } }
        server.stop()
    }

    /**
     * The activity the caller started last, created and shown.
     */
    fun <T : Activity> opened(type: Class<T>): T {
        val intent: Intent = shadowOf(caller).nextStartedActivityForResult.intent
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Opens the login screen as SumUpAPI.openLoginActivity does and signs in with the password.
     */
    fun logIn(password: String = merchant.password): LoginActivity {
        SumUpAPI.openLoginActivity(caller, SumUpLogin.builder("donations-key").build(), 20)
        val login = opened(LoginActivity::class.java).also { login = it }
        login.findViewById<EditText>(R.id.email).setText(merchant.username)
        login.findViewById<EditText>(R.id.password).setText(password)
        login.findViewById<View>(R.id.btn_log_in).performClick()
        if (password == merchant.password) SdkRpc.idleUntil { login.isFinishing }
        return login
    }

    /**
     * The host's side of the reader, for these screens and for the app's payment with it.
     */
    companion object {
        fun grantReaderPermissions() {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT,
            )
        }

        fun bluetoothLe(on: Boolean) {
            val packageManager = shadowOf(RuntimeEnvironment.getApplication().packageManager)
            packageManager.setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true)
            packageManager.setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on)
        }

        fun readerOn(reader: StandInReader) {
            bluetoothLe(true)
            reader.advertise()
        }

        /**
         * The reader as an earlier setup saved it.
         */
        fun readerSaved(reader: StandInReader) {
            readerOn(reader)
            DaggerHandler.getSumUpHelperComponent().getReaderPreferencesManager().setReader(
                Reader(Reader.Type.PIN_PLUS, reader.address, reader.name, ServiceUUIDUtils.GMX_SERVICE_UUID, ConnectionMode.BLUETOOTH_SMART))
        }
    }
}
