package com.welleren

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.dispatch2.PushTapBus
import app.dispatch2.SessionStore
import app.hilt.HiltApp
import app.ralrelia.AuthRepository
import com.sun.net.httpserver.HttpServer
import common.PushTapRequest
import com.welleren.service.WelleRenFcmService
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowSystemClock
import stubs.backend.BackendServer
import stubs.backend.int
import testing.waitUntil
import testing.withBackend

/** Jobs S2-S5: push and widget taps open their routes, the biometric lock after 30 s away and its unlock, the update download, the push token and its pushes. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkLockPushTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs get() = (app as HiltApp).component.prefs.get()

    private fun signInParent(server: BackendServer): BackendServer.Seeded = server.seed().also {
        prefs.edit().putString(AuthRepository.KEY_TOKEN, it.parentToken).putString(AuthRepository.KEY_ROLE, "admin").putInt("org_id", it.orgId).putInt("user_id", it.parentId).commit()
    }

    // Locked (the host leaves the composition) and destroyed after each test, so that no earlier activity's host takes a later test's tap.
    private val started = ArrayList<ActivityController<MainActivity>>()

    @After
    fun destroy() {
        started.forEach { it.get().locked.value = true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        started.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    // Read from the test's own activity: an activity an earlier test class left would answer a screen-wide query.
    private fun shows(text: String) = started.last().get().let { a -> screenText(a).any { text in it } }

    @Test
    fun pushAndWidgetTapsOpenTheirScreens() = withBackend { server ->
        testing.restartComposeDispatcher()
        val seeded = signInParent(server)
        runBlocking { (app as HiltApp).component.requestsApi.get().create(seeded.deviceToken, mapOf("type" to "more_time", "requested_minutes" to 15)) }
        // Started by the push's tap: the requests inbox with the child's request.
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("com.welleren.extra.PUSH_CATEGORY", "requests")).setup().also { started.add(it) }
        waitUntil { shows(app.getString(R.string.requests_title)) && shows("more_time") }
        assertTrue(screenText(controller.get()).toString(), shows(app.getString(R.string.requests_title)) && shows("more_time"))
        // The child widget's tap: that child's page (its call buttons and name).
        controller.newIntent(Intent(app, MainActivity::class.java).putExtra(MainActivity.EXTRA_WIDGET_TARGET, "child").putExtra(MainActivity.EXTRA_WIDGET_CHILD_ID, seeded.childId))
        waitUntil { shows(app.getString(R.string.call_audio)) && shows("Child") }
        assertTrue(shows(app.getString(R.string.call_audio)) && shows("Child") && !shows(app.getString(R.string.requests_title)))
    }

    @Test
    fun aChildsPhoneOpensItsOwnPagesFromPushTaps() = withBackend { server ->
        testing.restartComposeDispatcher()
        prefs.edit().putString(AuthRepository.KEY_TOKEN, server.seed().deviceToken).putString(AuthRepository.KEY_ROLE, "monitored").commit()
        // A coins push: the child's coin shop, not the parent's page of the child.
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("com.welleren.extra.PUSH_CATEGORY", "coins")).setup().also { started.add(it) }.get()
        waitUntil { shows(app.getString(R.string.child_coin_shop_title)) }
        assertTrue(screenText(activity).toString(), shows(app.getString(R.string.child_coin_shop_title)))
        // Every other category, from the home the host started at, opens the child's own page.
        val home = ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory())[SessionStore::class.java].homeRoute()
        assertEquals(listOf("child_inbox_decisions", "child_home", "child_messages", "child_home", "child_home"),
            listOf("requests", "tasks", "messages", "calendar_events", "other").map { PushTapBus.routeFor(PushTapRequest(it, 7, null, null, null), home) })
    }

    @Test
    fun aSelfAccountsWidgetTapOpensItsOwnDashboard() = withBackend { server ->
        testing.restartComposeDispatcher()
        val userId = server.seedSelf()
        val token = synchronized(server.lock) { server.store.signIn(userId).token }
        prefs.edit().putString(AuthRepository.KEY_TOKEN, token).putString(AuthRepository.KEY_ROLE, "self").putInt(AuthRepository.KEY_USER_ID, userId).commit()
        // Away from the home the account starts at, so that the dashboard is seen to be opened by the tap.
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra(MainActivity.EXTRA_WIDGET_TARGET, "requests")).setup().also { started.add(it) }
        waitUntil { shows(app.getString(R.string.requests_title)) }
        controller.newIntent(Intent(app, MainActivity::class.java).putExtra(MainActivity.EXTRA_WIDGET_TARGET, "self"))
        waitUntil { shows(app.getString(R.string.self_dashboard_title)) }
        assertTrue(screenText(controller.get()).toString(), shows(app.getString(R.string.self_dashboard_title)) && !shows(app.getString(R.string.requests_title)))
    }

    @Test
    fun locksAfter31SecondsAwayNotAfter10() {
        prefs.edit().putBoolean("biometric_enabled", true).putString(AuthRepository.KEY_TOKEN, "t").putString(AuthRepository.KEY_ROLE, "admin").commit()
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(android.hardware.biometrics.BiometricManager::class.java)).setCanAuthenticate(true)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().also { started.add(it) }
        val activity = controller.get()
        assertTrue(activity.locked.value)
        activity.locked.value = false
        controller.pause().stop()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10))
        controller.restart().start().resume()
        assertFalse(activity.locked.value)
        controller.pause().stop()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(31))
        controller.restart().start().resume()
        assertTrue(activity.locked.value)
    }

    @Test
    fun unlocksOnBiometricSuccess() {
        testing.restartComposeDispatcher()
        prefs.edit().putBoolean("biometric_enabled", true).putString(AuthRepository.KEY_TOKEN, "t").putString(AuthRepository.KEY_ROLE, "admin").commit()
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(android.hardware.biometrics.BiometricManager::class.java)).setCanAuthenticate(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { started.add(it) }.get()
        waitUntil { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        waitUntil { !activity.locked.value }
        assertFalse(activity.locked.value)
    }

    @Test
    fun pushTokenReachesBackendAndItsPushesNotify() = withBackend { server ->
        val seeded = signInParent(server)
        started.add(Robolectric.buildActivity(MainActivity::class.java).setup())
        val tokens = { synchronized(server.lock) { server.store.t("push_tokens").where { it.int("user_id") == seeded.parentId } } }
        waitUntil { tokens().isNotEmpty() }
        assertEquals(1, tokens().size)
        // The child asks for more time: the parent's token gets the push, delivered to the messaging service.
        runBlocking { (app as HiltApp).component.requestsApi.get().create(seeded.deviceToken, mapOf("type" to "more_time", "requested_minutes" to 15)) }
        var push: Intent? = null
        waitUntil { push = shadowOf(app).nextStartedService?.takeIf { it.action == "com.google.firebase.MESSAGING_EVENT" } ?: push; push != null }
        Robolectric.buildService(WelleRenFcmService::class.java, push).create().startCommand(0, 1)
        val tap = shadowOf(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.first { it.channelId == "push" }.contentIntent).savedIntent
        assertEquals("requests", tap.getStringExtra("com.welleren.extra.PUSH_CATEGORY"))
    }

    @Test
    fun updateIntentDownloadsTheApkAndHandsItToTheInstallerOnlyWhenItsChecksumMatches() {
        val apk = "update body".toByteArray()
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/update.apk") { exchange -> exchange.sendResponseHeaders(200, apk.size.toLong()); exchange.responseBody.use { it.write(apk) } }
        http.start()
        fun trigger(sha256: String) = Intent(app, MainActivity::class.java).setAction("com.welleren.action.TRIGGER_UPDATE_DOWNLOAD")
            .putExtra("welleren.update.download_url", "http://127.0.0.1:${http.address.port}/update.apk")
            .putExtra("welleren.update.version_name", "2.0").putExtra("welleren.update.version_code", 20).putExtra("welleren.update.sha256", sha256)
        val notices = shadowOf(app.getSystemService(NotificationManager::class.java))
        val shown = { text: String -> notices.allNotifications.any { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() == text } }
        val installer = app.packageManager.packageInstaller
        try {
            // A file that doesn't match its checksum is refused: the failure is shown and nothing is installed.
            val controller = Robolectric.buildActivity(MainActivity::class.java, trigger("00")).setup().also { started.add(it) }
            waitUntil { shown(app.getString(R.string.update_failed, "2.0")) }
            assertTrue(installer.allSessions.isEmpty())
            // The same file with its checksum goes to the installer, and the version waits for its first run.
            val sha256 = MessageDigest.getInstance("SHA-256").digest(apk).joinToString("") { "%02x".format(it) }
            controller.newIntent(trigger(sha256))
            waitUntil { installer.allSessions.isNotEmpty() }
            assertTrue(shown(app.getString(R.string.update_installing, "2.0")))
            assertEquals(20, app.getSharedPreferences("welleren_update", 0).getInt("pending_version_code", 0))
        } finally {
            http.stop(0)
        }
    }
}
