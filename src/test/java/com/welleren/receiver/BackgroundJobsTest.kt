package com.welleren.receiver

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import app.hilt.HiltApp
import com.welleren.service.InstallRecordDatabase
import com.welleren.service.InstallStatus
import com.welleren.service.RuleCache
import com.welleren.service.WelleRenService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowUsageStatsManager
import stubs.backend.int
import stubs.backend.str
import testing.waitUntil
import testing.withBackend
import java.time.LocalDate
import java.util.TimeZone
import java.util.concurrent.Executor
import kotlinx.coroutines.cancel

/** B1, B3, B5, B6: the receivers get the broadcasts Android sends and run the app's own work. */
@RunWith(RobolectricTestRunner::class)
class BackgroundJobsTest {
    private val app get() = RuntimeEnvironment.getApplication() as HiltApp

    @Test
    fun bootStartsTheServiceAndReconcilesRadioSilence() {
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(WelleRenService::class.java.name, shadowOf(app).nextStartedService.component?.className)
        val status = app.getSharedPreferences("welleren_radio_silence_status", Context.MODE_PRIVATE)
        waitUntil { status.getString("reason", null)?.startsWith("boot") == true }
        assertTrue(status.getString("reason", "")!!.startsWith("boot"))
    }

    @Test
    fun enforcementLoopBlocksARuledAppAndLetsAnAllowedOneRun() {
        app.component.database.get().openHelper.writableDatabase.execSQL(
            "INSERT INTO cached_rules (id, ruleType, configPackageName, enabled, priority, configSelfBlocking, configSelf, configPinBypass, " +
                "usedElsewhereSeconds, usedHereSeconds, ruleBonusMinutes, configAirplaneReminder, configWarnBefore) VALUES (?, ?, ?, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0)",
            arrayOf<Any>(1, "app_block", "com.example.game"),
        )
        val usage = shadowOf(app.getSystemService(UsageStatsManager::class.java))
        fun resume(pkg: String) = usage.addEvent(
            ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(pkg).setTimeStamp(System.currentTimeMillis())
                .setEventType(UsageEvents.Event.ACTIVITY_RESUMED).build(),
        )
        val service = Robolectric.buildService(WelleRenService::class.java).create().get()
        val blocker = app.component.appBlocker.get()
        resume("com.example.reader")
        waitUntil { app.component.appMonitor.get().lastPackage == "com.example.reader" }
        Thread.sleep(5)
        resume("com.example.game")
        // The loop logs the block after it shows the screen.
        waitUntil { app.component.activityLogger.get().entries.any { it.type == "app_blocked" } }
        assertEquals("com.example.game", blocker.blockedPackage)
        assertEquals("This app is blocked.", blocker.message)
        // The allowed app ran under the loop first and was never blocked.
        assertEquals(listOf("com.example.game"), app.component.activityLogger.get().entries.filter { it.type == "app_blocked" }.map { it.details["package_name"] })
        // An allowed app coming to the front takes the block screen down; the blocked one brought back shows it again.
        Thread.sleep(5)
        resume("com.example.reader")
        waitUntil { blocker.blockedPackage == null }
        assertEquals(null, blocker.blockedPackage)
        Thread.sleep(5)
        resume("com.example.game")
        waitUntil { blocker.blockedPackage == "com.example.game" }
        assertEquals("com.example.game", blocker.blockedPackage)
        service.onDestroy()
    }

    @Test
    fun timeZoneChangeRollsTheDayAndEnqueuesTheHeartbeat() {
        runCatching { WorkManager.initialize(app, Configuration.Builder().setExecutor(Executor { it.run() }).build()) }
        val zone = TimeZone.getDefault()
        RuleCache.rolloverDayIfNeeded()
        val before = RuleCache.revision.value
        // A zone whose local date differs from today's: the day rolls over with the zone.
        TimeZone.setDefault(listOf("Etc/GMT+12", "Etc/GMT-14").map { TimeZone.getTimeZone(it) }
            .first { LocalDate.now(it.toZoneId()) != LocalDate.now(zone.toZoneId()) })
        try {
            app.sendBroadcast(Intent(Intent.ACTION_TIMEZONE_CHANGED))
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(RuleCache.revision.value > before)
            val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("welleren-heartbeat-now").get()
            assertEquals(1, work.size)
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun appInstalledUnderRequireApprovalIsReportedAndHeld() = withBackend { server ->
        val seeded = server.seed()
        server.store.t("install_approval").insert(stubs.backend.rec("user_id" to seeded.childId, "mode" to "require_approval"))
        app.component.prefs.get().edit().putString("api_key", seeded.deviceToken).putInt("device_id_int", seeded.deviceId).commit()
        shadowOf(app.packageManager).installPackage(android.content.pm.PackageInfo().apply {
            packageName = "com.example.chat"
            firstInstallTime = System.currentTimeMillis()
            applicationInfo = android.content.pm.ApplicationInfo().also { it.packageName = "com.example.chat" }
        })
        val service = Robolectric.buildService(WelleRenService::class.java).create().get()
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.chat")))

        waitUntil { server.store.requests.all().any { it.str("package_name") == "com.example.chat" } }
        val request = server.store.requests.all().single { it.str("package_name") == "com.example.chat" }
        assertEquals("pending", request.str("status"))
        assertEquals(InstallStatus.INSTALL_PENDING, InstallRecordDatabase.instance(app).installRecords()["com.example.chat"])
        assertTrue("com.example.chat" in RuleCache.pendingApprovals)
        assertEquals("com.example.chat", app.component.appBlocker.get().blockedPackage)
        // The installed-apps report reaches the server: the launchable apps found on the phone.
        waitUntil { server.store.t("installed_apps").first { it.int("device_id") == seeded.deviceId && it.str("package_name") == app.packageName } != null }
        assertEquals("installed", server.store.t("installed_apps").first { it.str("package_name") == app.packageName }?.str("status"))
        service.onDestroy()
        // The socket's rule sync stops with the test: it would otherwise apply this phone's rules in the next one.
        app.component.appScope.cancel()
    }
}
