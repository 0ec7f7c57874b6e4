package app.dashboard2

import app.calllog.L2_2
import app.childhome.ChildHomeViewModel
import app.hilt.HiltApp
import com.welleren.service.AccessDecider
import com.welleren.service.NoPolicy
import com.welleren.service.RuleCache
import com.welleren.service.SchedulePolicy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.rec
import stubs.backend.ruleView
import stubs.backend.str
import testing.signInParent
import testing.waitUntil
import testing.withBackend

/** O5 and C1: the parent sets a device's PIN (reset_child_pin); the device's sync brings it, and the child's Pause takes only that PIN and lifts the blocks. */
@RunWith(RobolectricTestRunner::class)
class DevicePinBackendTest {

    @Test
    fun devicePinResetByTheParentGuardsTheChildsPause() {
        withBackend { server ->
            val seeded = server.seed()
            val c = (RuntimeEnvironment.getApplication() as HiltApp).component
            signInParent(seeded)
            val vm = L2_2.a(DevicePinViewModel::class.java) as DevicePinViewModel
            vm.deviceId = seeded.deviceId
            "13571357".forEach(vm::onKey)
            waitUntil { vm.state.value.saved }
            assertEquals("1357", server.store.devices[seeded.deviceId]!!.str("pin"))

            // The child's phone syncs its rules, and with them the PIN.
            synchronized(server.lock) {
                server.store.rules.insert(ruleView(rec("organization_id" to seeded.orgId, "target_user_id" to seeded.childId, "rule_type" to "app_block", "config" to rec("apps" to listOf("com.game")))))
            }
            c.prefs.get().edit().putString("api_key", seeded.deviceToken).putInt("device_id_int", seeded.deviceId).commit()
            runBlocking { c.syncWorker.get().syncRules() }
            val child = L2_2.a(ChildHomeViewModel::class.java) as ChildHomeViewModel

            assertTrue(child.isPinRequired())
            assertFalse(child.verifyPauseCode("0000"))
            assertTrue(child.verifyPauseCode("1357"))
            val access = AccessDecider(RuntimeEnvironment.getApplication())
            assertTrue(access.decideAccess(System.currentTimeMillis(), "com.game", null) is SchedulePolicy)
            child.startPause()
            assertTrue(RuleCache.currentRules().single().isPaused)
            // The paused block lets the app run.
            assertEquals(NoPolicy, access.decideAccess(System.currentTimeMillis(), "com.game", null))
        }
    }
}
