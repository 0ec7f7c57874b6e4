package app.dispatch2

import android.app.admin.DevicePolicyManager
import android.content.Context
import com.welleren.R
import com.welleren.launchFromLauncher
import com.welleren.screenText
import com.welleren.service.DeviceOwnerPolicy
import com.welleren.settle
import com.welleren.tap
import com.welleren.type
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.waitUntil
import testing.withBackend

/** O6 and O7: a child's phone goes from the start through the disclosure, pairing and permissions to the child home. */
@RunWith(RobolectricTestRunner::class)
class ChildSetupFlowTest {
    @org.junit.After
    fun close() = com.welleren.closeLaunched()

    @Test
    fun childPhoneReachesChildHomeThroughDisclosureAndPermissions() {
        withBackend { server ->
            val code = server.seed().pairingCode
            val a = launchFromLauncher()
            tap(a, a.getString(R.string.welcome_get_started))
            tap(a, a.getString(2131822577)) // family
            tap(a, a.getString(2131822586)) // set up this phone: monitoring_disclosure?mode=family
            assertTrue(a.getString(R.string.screenApps) in screenText(a))
            tap(a, a.getString(R.string.onboarding_continue))
            type(a, a.getString(R.string.pair_code_label), code)
            tap(a, a.getString(R.string.pair_submit))
            assertTrue(a.getString(R.string.permission_usage_access) in screenText(a))

            // The device admin row opens device_owner_setup, which notices an owner granted outside the app.
            tap(a, a.getString(R.string.setup_role_device_admin))
            assertTrue(a.getString(R.string.setup_step1_title) in screenText(a))
            val dpm = a.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
            shadowOf(dpm).setDeviceOwner(DeviceOwnerPolicy.getAdminComponent(a))
            waitUntil { a.getString(R.string.setup_complete) in screenText(a) }
            assertTrue(a.getString(R.string.setup_complete) in screenText(a))

            a.onBackPressed()
            settle(a)
            tap(a, a.getString(R.string.onboarding_continue))
            val home = screenText(a)
            assertTrue(home.toString(), a.getString(R.string.child_home_tab_tasks) in home && a.getString(R.string.child_home_tab_settings) in home)
        }
    }
}
