package app.mineza

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.os.ParcelFileDescriptor
import android.os.Looper
import android.os.SystemClock
import android.content.ComponentName
import app.hilt.HiltApp
import app.rules.RuleEntity
import com.welleren.receiver.BootReceiver
import com.welleren.service.WelleRenService
import stubs.backend.int
import stubs.backend.rec
import testing.withBackend
import com.welleren.service.RuleCache
import com.welleren.service.silence.SilenceAlarmReceiver
import com.welleren.service.silence.SilenceVpnService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowVpnService
import testing.waitUntil
import java.io.File
import java.time.LocalDate
import java.time.ZoneId

/** Robolectric's VpnService has no VPN system service behind it: the tunnel is a plain file. */
@Implements(VpnService.Builder::class)
class ShadowVpnBuilder {
    @Implementation
    fun establish(): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File.createTempFile("tun", null), ParcelFileDescriptor.MODE_READ_ONLY)
}

/** B8: a radio-silence rule's window drives the controller through the boundary alarm and the silence VPN. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVpnBuilder::class])
class MineZaControllerTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private fun at(h: Int, m: Int = 0) = LocalDate.of(2026, 12, 16).atTime(h, m).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ShadowVpnService.setPrepareResult(null)
        // The rule as the device's rule sync leaves it in the cache: silence 09:00-11:00, radios off, strict.
        RuleCache.updateRules(listOf(RuleEntity(1, "radio_silence", null, null, null, "09:00", "11:00", null, null, null, null,
            null, null, null, null, null, "strict", null, null, true, 0, null, false, null, null, false, false, null, null, null,
            0L, 0L, 0, null, null, null, null, null, "off", false, false)), null)
        RuleCache.seededAtMs = 1L
        MineZaController.nextBoundaryMs = null
    }

    @Test
    fun windowStartsVpnAndArmsBoundaryThenEndRestoresRadios() {
        MineZaController.clock = { at(10) }
        app.sendBroadcast(Intent(SilenceAlarmReceiver.ACTION_BOUNDARY).setPackage(app.packageName))
        waitUntil { MineZaController.nextBoundaryMs != null }
        assertTrue(MineZaController.active)
        val started = shadowOf(app).nextStartedService
        assertEquals(SilenceVpnService::class.java.name, started.component!!.className)
        Robolectric.buildService(SilenceVpnService::class.java, started).create().startCommand(0, 1)
        assertTrue(MineZaUtil.vpnUp)
        assertEquals(at(11), MineZaController.nextBoundaryMs)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val alarm = alarms.peekNextScheduledAlarm()!!
        assertEquals(SystemClock.elapsedRealtime() + at(11) - at(10) + 1000L, alarm.triggerAtTime)
        assertTrue(app.getSharedPreferences("welleren_location", Context.MODE_PRIVATE).getBoolean("paused", false))

        // The window ends and Android fires the alarm.
        MineZaController.clock = { at(11, 1) }
        alarms.fireAlarm(alarm)
        waitUntil { MineZaController.nextBoundaryMs == at(9) + 86_400_000L }
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(MineZaController.active)
        assertEquals(SilenceVpnService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertFalse(app.getSharedPreferences("silence_vpn", Context.MODE_PRIVATE).contains("until_ms"))
        assertFalse(app.getSharedPreferences("welleren_location", Context.MODE_PRIVATE).getBoolean("paused", true))
    }

    @Test
    fun ruleSyncedFromServerStartsTheWindowThroughTheBootStartedService(): Unit = withBackend { server ->
        val seeded = server.seed()
        val rule = server.store.rules.insert(rec("organization_id" to seeded.orgId, "device_id" to seeded.deviceId, "rule_type" to "radio_silence",
            "enabled" to true, "config" to rec("start_time" to "09:00", "end_time" to "11:00", "mode" to "strict", "network" to "off")))
        (app as HiltApp).component.prefs.get().edit().putString("api_key", seeded.deviceToken).commit()
        RuleCache.updateRules(emptyList(), null)
        MineZaController.clock = { at(10) }

        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setComponent(ComponentName(app, BootReceiver::class.java)))
        shadowOf(Looper.getMainLooper()).idle()
        val service = Robolectric.buildService(WelleRenService::class.java, shadowOf(app).nextStartedService).create()
        // The open socket syncs and applies the rules, then applies them once more (WsReconnectSync): both end here.
        waitUntil { ShadowLog.getLogsForTag("ExampleApp.MineZa").count { "reason=rules_synced" in it.msg } >= 2 }

        assertEquals(listOf(rule.int("id")), RuleCache.rules.map { it.id })
        assertTrue(MineZaController.active)
        assertEquals(at(11), MineZaController.nextBoundaryMs)
        assertEquals(SilenceVpnService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        service.destroy()
    }

    @Test
    fun revokedConsentPostsConsentNotice() {
        MineZaController.clock = { at(10) }
        MineZaController.reconcile(app, "test")
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.PREPARE"))
        Robolectric.buildService(SilenceVpnService::class.java).create().get().onRevoke()
        val notices = shadowOf(app.getSystemService(NotificationManager::class.java))
        assertNotNull(notices.getNotification(SilenceNotifier.NOTIFY_ID_CONSENT))
    }
}
