package com.welleren.service

import android.app.AlarmManager
import android.app.admin.DeviceAdminReceiver
import android.content.ComponentName
import android.content.Intent
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.os.Looper
import android.os.Process
import app.hilt.HiltApp
import com.welleren.receiver.WelleRenDeviceAdminReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import stubs.backend.int
import stubs.backend.str
import testing.waitUntil
import testing.withBackend

/** B4, B6, B9: device admin off reaches the server as a tamper event; agent commands come over the device socket. */
@RunWith(RobolectricTestRunner::class)
class AgentAndTamperTest {
    private val app get() = RuntimeEnvironment.getApplication() as HiltApp

    @Test
    fun deviceAdminDisabledReportsATamperEvent() = withBackend { server ->
        val seeded = server.seed()
        app.component.prefs.get().edit().putString("api_key", seeded.deviceToken).putInt("device_id_int", seeded.deviceId).commit()
        shadowOf(app).grantPermissions("android.permission.BIND_DEVICE_ADMIN")
        app.sendBroadcast(Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED).setComponent(ComponentName(app, WelleRenDeviceAdminReceiver::class.java)))
        shadowOf(Looper.getMainLooper()).idle()
        val events = { server.store.t("tamper_events").where { it.int("device_id") == seeded.deviceId } }
        waitUntil { events().isNotEmpty() }
        waitUntil { PendingEventStore(app.component.prefs.get()).loadPendingEvents().isEmpty() }
        assertEquals("device_admin_off", events().single().str("action_key"))
        assertEquals("protection_off", events().single().str("details"))
        assertTrue(PendingEventStore(app.component.prefs.get()).loadPendingEvents().isEmpty())
    }

    @Test
    fun aFailedTamperPostIsStoredForRetry() = withBackend { server ->
        server.seed()
        val prefs = app.component.prefs.get()
        prefs.edit().putInt("device_id_int", 9999).commit()
        app.component.tamperReporter.get().enqueueEvent(DeviceCommand.UNINSTALL, 1, "uninstall", false, null, null)
        waitUntil { PendingEventStore(prefs).loadPendingEvents().isNotEmpty() }
        assertEquals("uninstall", PendingEventStore(prefs).loadPendingEvents().single().first)
    }

    @Test
    fun socketAgentCommandsRestartTheAppAndRefuseRebootWithoutDeviceOwner() = withBackend { server ->
        val seeded = server.seed()
        app.component.prefs.get().edit().putString("api_key", seeded.deviceToken).putInt("device_id_int", seeded.deviceId).commit()
        val socket = app.component.webSocketClient.get()
        socket.connect()
        waitUntil { server.sockets.open.any { it.session?.deviceId == seeded.deviceId } }
        val parent = app.component.deviceApi.get()
        fun send(command: String) = kotlinx.coroutines.runBlocking {
            parent.sendCommand(seeded.parentToken, seeded.deviceId, mapOf("command" to command))["command_id"] as Number
        }
        fun result(id: Number) = server.store.t("device_commands").first { it.int("id") == id.toInt() }

        val restart = send("restart_app")
        waitUntil { ShadowProcess.wasKilled(Process.myPid()) }
        assertEquals("ok", result(restart)?.str("status"))
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        assertEquals(WelleRenService::class.java.name, shadowOf(alarm.operation).savedIntent.component?.className)

        val reboot = send("reboot")
        waitUntil { result(reboot)?.str("status") != null }
        assertEquals("failed", result(reboot)?.str("status"))
        assertEquals("reboot refused: not device owner", result(reboot)?.str("message"))
        socket.disconnect()
    }

    @Test
    fun webVideoMonitorPausesABlockedAppsMediaAndLeavesAnAllowedOne() {
        fun playing(pkg: String) = MediaController(app, MediaSession(app, pkg).sessionToken).also {
            shadowOf(it).setPackageName(pkg)
            shadowOf(it).setPlaybackState(PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0, 1f).build())
        }
        val monitor = WebVideoMonitor(app, ComponentName(app, WelleRenService::class.java), { it != "com.example.game" }, { true })
        monitor.startMonitoring()
        val sessions = shadowOf(app.getSystemService(MediaSessionManager::class.java))
        val before = TrackingStats.mediaPaused.get()
        sessions.addController(playing("com.example.reader"))
        assertEquals(before, TrackingStats.mediaPaused.get())
        sessions.addController(playing("com.example.game"))
        assertEquals(before + 1, TrackingStats.mediaPaused.get())
        assertEquals("com.example.game", TrackingStats.mediaPausedLastPkg)
        monitor.stopMonitoring()
    }
}
