/*
 * Drives TorlatroAuth end to end under Robolectric against the SignInStandIn server. Each sign-in
 * test resets auth, calls init, starts login with a callback that stores its result, then either
 * plays the browser or cancels it, and polls the stored result with await. The last test builds an
 * OAuthUriManager directly and checks the authorize URI against the code verifier it stored.
 */
package com.zalsavel.android.auth

import android.app.Activity
import android.net.Uri
import com.zalsavel.android.auth.SignInStandIn.await
import com.zalsavel.android.auth.model.AuthData
import com.zalsavel.android.auth.repository.CodeVerifierRepository
import com.zalsavel.android.core.data.result.Failure
import com.zalsavel.android.core.data.result.Result
import com.zalsavel.android.core.data.result.Success
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.security.MessageDigest
import java.util.Base64
import java.util.Locale
import java.util.concurrent.CancellationException

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * resetAuth must come before init, since init would otherwise find the singleton and
     * preferences left by an earlier test.
     */
    private fun initAuth() {
        SignInStandIn.resetAuth()
        TorlatroAuth.init(
            TorlatroAuth.Configuration.builder().setContext(app).setAppName("Donations")
                .setRedirectUrl(SignInStandIn.REDIRECT_URL).setBackendEnvironment(Production(SignInStandIn.CLIENT_ID)).build()
        )
    }

    /**
     * Returns a getter rather than the result, because the callback fires later; it yields null
     * until then, which is what await polls for.
     */
    private fun login(host: Activity): () -> Result<AuthData, Throwable>? {
        var result: Result<AuthData, Throwable>? = null
        TorlatroAuth.instance.login(LoginSpec(host)) { result = it }
        return { result }
    }

    @Test
    fun signsInInTheBrowserThenRefreshesAndChecksScopes() {
        initAuth()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val result = login(host)
        SignInStandIn.signInInBrowser(host)

        // await idles the main looper between tries and fails after 500 tries of about 20 ms each.
        val authData = (await(result) as Success).value
        assertEquals("user-1", authData.userConfig.userUuid)
        assertTrue(TorlatroAuth.instance.isLoggedIn())
        assertEquals("user-1", (TorlatroAuth.instance.getUserConfig() as Success).value.userUuid)

        val refreshed = (TorlatroAuth.instance.refreshAccessToken() as Success).value
        assertNotEquals(authData.tokens.accessToken, refreshed.accessToken)
        assertEquals(refreshed.accessToken, TorlatroAuth.instance.getAccessTokenOrNull(arrayOf("payments")))
        // payments is granted, yet the exact lookup gives null and admin gives null; both hold for
        // the scopes the SignInStandIn server grants.
        assertNull(TorlatroAuth.instance.getAccessTokenOrNull(arrayOf("payments"), exact = true))
        assertNull(TorlatroAuth.instance.getAccessTokenOrNull(arrayOf("admin")))
        assertTrue(TorlatroAuth.instance.getOneTimeToken() is Success)

        TorlatroAuth.instance.logout()
        // After logout the one-time token call must fail as well as the logged-in check.
        assertTrue(!TorlatroAuth.instance.isLoggedIn() && TorlatroAuth.instance.getOneTimeToken() is Failure)
    }

    @Test
    fun closingTheBrowserCancelsTheSignIn() {
        initAuth()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val result = login(host)
        val controller = Robolectric.buildActivity(OAuthActivity::class.java, SignInStandIn.awaitSignInIntent(host)).setup()
        // Pausing, delivering RESULT_CANCELED for the browser intent and resuming plays a user
        // closing the browser; login must then fail with CancellationException and OAuthActivity
        // finish.
        controller.pause()
        shadowOf(controller.get()).receiveResult(shadowOf(controller.get()).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        controller.resume()

        assertTrue((await(result) as Failure).error is CancellationException)
        assertTrue(controller.get().isFinishing)
        assertTrue(!TorlatroAuth.instance.isLoggedIn())
    }

    @Test
    fun oAuthUriCarriesTheS256ChallengeOfTheStoredVerifier() {
        val manager = OAuthUriManager.create(
            { Success(Uri.parse("https://auth.example/oauth/")) },
            CodeVerifierRepository(app),
            ClientDataProvider("client", "donations://login", Locale.UK)
        )
        val uri = (manager.createOAuthUriAndStoreCodeVerifier("task", OAuthUriSpec(OAuthUriType.SIGNUP, "task")) as Success).value
        val verifier = manager.getCodeVerifier("task")!!

        assertEquals("/oauth/authorize", uri.path)
        // The verifier is 64 characters from the base64url alphabet.
        assertTrue(verifier.matches(Regex("[A-Za-z0-9_-]{64}")))
        // Recomputes the S256 challenge as SHA-256 of the verifier's bytes in base64url without
        // padding.
        val challenge = Base64.getUrlEncoder().withoutPadding()
            .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))
        assertEquals(challenge, uri.getQueryParameter("code_challenge"))
        assertEquals("S256", uri.getQueryParameter("code_challenge_method"))
        assertEquals("signup", uri.getQueryParameter("prompt"))
        assertEquals("task", uri.getQueryParameter("state"))
        assertEquals("donations://login", uri.getQueryParameter("redirect_uri"))
        assertEquals("client", uri.getQueryParameter("client_id"))

        // The verifier is keyed by the state value, so deleting it makes a later lookup give null.
        manager.deleteCodeVerifier("task")
        assertNull(manager.getCodeVerifier("task"))
    }
}
