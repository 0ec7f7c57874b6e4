package com.welleren

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.dispatch2.SessionStore
import app.hilt.HiltApp
import app.ralrelia.AuthRepository
import com.welleren.data.model.PairCompleteRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.BackendServer

/** Job S1: started through its launcher Intent, the app opens at the session's home route. */
@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {
    @org.junit.After
    fun close() = closeLaunched()

    @Test
    fun signedOutStartShowsWelcome() {
        val activity = launchFromLauncher()
        val text = screenText(activity)
        assertTrue(text.toString(), activity.getString(R.string.welcome_sign_in) in text)
        assertTrue(activity.getString(R.string.welcome_get_started) in text)
    }

    @Test
    fun pairedDeviceStartsAtChildHome() {
        val server = BackendServer.startLocal()
        try {
            val seeded = server.seed()
            System.setProperty("welleren.server", server.baseUrl)
            val component = (RuntimeEnvironment.getApplication() as HiltApp).component
            val paired = runBlocking {
                component.deviceApi.get().completePairing(PairCompleteRequest(seeded.pairingCode, "child-phone", "android", "Child phone"))
            }
            // Kept as a paired device keeps its session.
            component.prefs.get().edit()
                .putString(AuthRepository.KEY_TOKEN, paired.api_key)
                .putString(AuthRepository.KEY_ROLE, "monitored")
                .putString(AuthRepository.KEY_ACCOUNT_TYPE, paired.org_type)
                .commit()
            val activity = launchFromLauncher()
            // The SessionStore the navigation host started from (made by MainContent).
            val session = ViewModelProvider(activity as ComponentActivity, ViewModelProvider.NewInstanceFactory())[SessionStore::class.java]
            assertEquals("child_home", session.homeRoute())
            assertFalse(activity.getString(R.string.welcome_sign_in) in screenText(activity))
        } finally {
            System.clearProperty("welleren.server")
            server.stop()
        }
    }
}
