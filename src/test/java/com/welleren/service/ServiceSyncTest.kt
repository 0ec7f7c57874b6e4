package com.welleren.service

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import app.biometric.ui.buildWidgetModel
import app.biometric.ui.loadWidgetState
import app.childwidget.LockedState
import app.hilt.HiltApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowUsageStatsManager
import org.robolectric.shadows.ShadowLog
import stubs.backend.BackendServer
import stubs.backend.str
import testing.waitUntil
import testing.withBackend

/** B6, B9: the running service on the child's phone reacts to the server: pushes, the parent's lock (block screen, widget), kept tamper events. */
@RunWith(RobolectricTestRunner::class)
class ServiceSyncTest {
    private val app get() = RuntimeEnvironment.getApplication() as HiltApp

    /** The phone paired as the seeded child's device, and its service started as Android starts it. */
    private fun startPaired(seeded: BackendServer.Seeded) = app.component.prefs.get().edit()
        .putString("api_key", seeded.deviceToken).putInt("device_id_int", seeded.deviceId).commit()
        .let { Robolectric.buildService(WelleRenService::class.java).create() }

    private fun logged(tag: String, text: String) = ShadowLog.getLogsForTag(tag).any { text in it.msg }

    @Test
    fun aRuleUpdatePushMakesThePhoneFetchTheRulesAtOnce() = withBackend<Unit> { server ->
        val seeded = server.seed()
        val service = startPaired(seeded)
        waitUntil { app.getSharedPreferences("welleren_sync", Context.MODE_PRIVATE).contains("rules") }
        runBlocking { app.component.ruleApi.get().createRule(seeded.parentToken, mapOf("rule_type" to "app_block", "config" to mapOf("package_name" to "com.example.game"))) }
        val stored = { runBlocking { app.component.ruleDao.get().getEnabledRules() }.map { it.configPackageName } }
        waitUntil { "com.example.game" in stored() }
        assertTrue(stored().toString(), "com.example.game" in stored())
        assertTrue(logged("WelleRen.Service", "action=ws_rule_update outcome=resync"))
        // The heartbeat is scheduled to run on its own as well.
        assertEquals(1, androidx.work.WorkManager.getInstance(app).getWorkInfosForUniqueWork("welleren-heartbeat").get().size)
        service.destroy()
    }

    @Test
    fun theParentsLockAndUnlockReachThePhoneAtItsSync() = withBackend<Unit> { server ->
        val seeded = server.seed()
        fun command(name: String) = runBlocking { app.component.deviceApi.get().sendCommand(seeded.parentToken, seeded.deviceId, mapOf("command" to name)) }
        command("lock")
        val service = startPaired(seeded)
        // The child's game in front: the block screen goes over it, and the child's widget reads Locked.
        shadowOf(app.getSystemService(UsageStatsManager::class.java)).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent()
            .setPackage("com.example.game").setTimeStamp(System.currentTimeMillis()).setEventType(UsageEvents.Event.ACTIVITY_RESUMED).build())
        val blocker = app.component.appBlocker.get()
        waitUntil { blocker.blockedPackage == "com.example.game" }
        assertEquals("com.example.game", blocker.blockedPackage)
        assertEquals(LockedState, buildWidgetModel(loadWidgetState(app)).state)
        command("unlock")
        runBlocking { service.get().syncWorker.syncRules() }
        waitUntil { blocker.blockedPackage == null }
        assertEquals(null, blocker.blockedPackage)
        assertEquals(null, buildWidgetModel(loadWidgetState(app)).state)
        service.destroy()
    }

    @Test
    fun aTamperEventKeptOfflineIsSentAtTheNextSync() = withBackend<Unit> { server ->
        val seeded = server.seed()
        val kept = PendingEventStore(app.component.prefs.get())
        kept.savePendingEvents(listOf(DeviceCommand.DEVICE_ADMIN_OFF.key to System.currentTimeMillis() - 60_000))
        val service = startPaired(seeded)
        waitUntil { kept.loadPendingEvents().isEmpty() }
        assertEquals(listOf("device_admin_off"), server.store.t("tamper_events").all().map { it.str("action_key") })
        service.destroy()
    }
}
