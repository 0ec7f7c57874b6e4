package app.dashboard2

import app.calllog.L2_2
import app.hilt.HiltApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.signInParent
import testing.waitUntil
import testing.withBackend

/** P5: the parent sets the child's install-approval mode, and the device's agent reads it back. */
@RunWith(RobolectricTestRunner::class)
class InstallApprovalBackendTest {

    @Test
    fun setInstallApprovalMode() {
        withBackend { server ->
            val seeded = server.seed()
            val component = (RuntimeEnvironment.getApplication() as HiltApp).component
            signInParent(seeded)
            val vm = L2_2.a(InstallApprovalViewModel::class.java) as InstallApprovalViewModel
            waitUntil { vm.state.value.mode != null }
            assertEquals("notify_only", vm.state.value.mode)
            assertEquals(seeded.childId, vm.state.value.childSubaccountUserId)

            vm.updateMode("require_approval")
            val agent = component.installApprovalApi.get()
            var seen: Any? = null
            waitUntil { seen = kotlinx.coroutines.runBlocking { agent.getAgentConfig(seeded.deviceId, seeded.deviceToken)["mode"] }; seen == "require_approval" }
            assertEquals("require_approval", seen)
            assertEquals("require_approval", vm.state.value.mode)
        }
    }
}
