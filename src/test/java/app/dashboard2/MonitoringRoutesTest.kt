package app.dashboard2

import app.dispatch2.WidgetRouteBus
import com.welleren.launchFromLauncher
import com.welleren.screenText
import com.welleren.settle
import com.welleren.tap
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.rec
import testing.signInParent
import testing.withBackend

/** P13: the monitoring routes a parent opens for the child's device chosen on the dashboard. */
@RunWith(RobolectricTestRunner::class)
class MonitoringRoutesTest {
    @org.junit.After
    fun close() = com.welleren.closeLaunched()

    @Test
    fun messagesRouteShowsTheDevicesDataUsePerApp() {
        withBackend { server ->
            val seeded = server.seed()
            server.store.usage.insert(rec("device_id" to seeded.deviceId, "kind" to "data", "package_name" to "org.example.chat", "app_name" to "Chat", "bytes" to 3 * 1024 * 1024))
            signInParent(seeded)
            val a = launchFromLauncher()
            tap(a, "Child's phone")
            WidgetRouteBus.flow.tryEmit("messages?tab=")
            settle(a)
            val text = screenText(a)
            val size = android.text.format.Formatter.formatShortFileSize(a, 3L * 1024 * 1024)
            assertTrue(text.toString(), "Chat: $size" in text)
        }
    }
}
