package com.zalsavel.android.auth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.torlatro.android.entities.TimeZoneId
import com.zalsavel.android.auth.dto.UserInfoDto
import com.zalsavel.android.auth.server.SignInServer
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/**
 * One stand-in sign-in service for the whole test run, with sign-in set up afresh against it.
 */
object SignInStandIn {
    const val CLIENT_ID = "donations-kiosk"
    const val REDIRECT_URL = "donations://login"

    val user = UserInfoDto(
        "Kiosk", null, null, null, TimeZoneId.Europe_London, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null, null, null, "user-1", null, null, null, null,
        null, null, null, null, null, null, null,
    )

    val server by lazy {
        SignInServer(CLIENT_ID, user).apply {
            start()
            System.setProperty(SERVICE_LOOKUP_URL_PROPERTY, serviceLookupUrl)
        }
    }

    /**
     * Drops what an earlier test set up, so init takes this test's application.
     */
    fun resetAuth() {
        server
        TorlatroAuth.Companion::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(TorlatroAuth, null)
        RuntimeEnvironment.getApplication().getSharedPreferences("torlatro_auth", 0).edit().clear().commit()
    }

    fun awaitSignInIntent(activity: Activity): Intent =
        await { shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == OAuthActivity::class.java.name } }

    fun <T> await(block: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            block()?.let { return it }
            Thread.sleep(20)
        }
        fail("timed out")
        throw AssertionError()
    }

    /**
     * Plays the browser: waits for [activity] to open the sign-in screen, loads the page that shows
     * from the stand-in and hands the redirect back to it.
     */
    fun signInInBrowser(activity: Activity) {
        val oAuthIntent = awaitSignInIntent(activity)
        val controller = Robolectric.buildActivity(OAuthActivity::class.java, oAuthIntent).setup()
        val page = shadowOf(controller.get()).nextStartedActivityForResult.intent.data!!
        val connection = URL(page.toString()).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(connection.getHeaderField("Location"))))
    }
}
