/*
 * Signs in through the login screen against the test payment server. On success it checks the
 * result code and the logged-in state; for a wrong password it checks that the server's message
 * appears as a toast and the screen stays open.
 */
package com.fenvevo.merchant.reader.ui

import com.fenvevo.merchant.reader.api.SumUpAPI
import com.fenvevo.merchant.reader.network.SdkRpc
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginScreenTest : SdkScreensTest() {

    @Test
    fun merchantLogsInWithEmailAndPassword() {
        val login = logIn()

        // Login reports 1 both as the activity result and in the "smp-result-code" extra.
        assertEquals(1, shadowOf(login).resultCode)
        assertEquals(1, shadowOf(login).resultIntent.getIntExtra("smp-result-code", 0))
        assertTrue(SumUpAPI.isLoggedIn())

        SumUpAPI.logout()
        assertFalse(SumUpAPI.isLoggedIn())
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        val login = logIn("guess")
        // A failed login does not finish the screen, so this waits for the toast instead.
        SdkRpc.idleUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("Wrong e-mail address or password", ShadowToast.getTextOfLatestToast())
        assertFalse(login.isFinishing)
        assertFalse(SumUpAPI.isLoggedIn())
    }
}
