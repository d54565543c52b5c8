package com.example.donations

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.example.donations.backend.DonationsBackend
import com.fenvevo.backend.PaymentServer
import com.zalsavel.android.auth.SignInStandIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The host's part of a start: the stand-in servers on loopback with the app's settings pointed at
 * them, then the manifest's application and launcher activity; prints what the screen shows.
 * Run with: mvn -o test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {

    private fun shown(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        when (view) {
            is Button -> out.add("[${view.text}]")
            is TextView -> if (view.text.isNotEmpty()) out.add(view.text.toString())
            is ViewGroup -> for (i in 0 until view.childCount) shown(view.getChildAt(i), out)
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val backend = DonationsBackend(1.0).apply { start() }
        SignInStandIn.server // torlatro's sign-in service; it sets the lookup URL the SDK reads
        val payments = PaymentServer(PaymentServer.Account("kiosk@example.com", "kiosk", "MC0001", "Charity", "GB", "GBP")).launch()
        prefs().edit().putString("updates_url", backend.base).putString("donations_url", backend.base)
            .putString("donations_api_url", backend.base).putString("reports_url", backend.base).commit()

        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(launcher.component!!.className) as Class<Activity>
        val activity = launch(screen, launcher)

        val out = mutableListOf<String>()
        shown(activity.findViewById(android.R.id.content), out)
        println("${app.javaClass.simpleName} started ${screen.simpleName}; the screen shows:")
        out.forEach { println("  $it") }
        backend.stop()
        payments.stop()
    }
}
