package app.dashboard2

import app.calllog.L2_2
import app.dispatch2.WidgetRouteBus
import app.hilt.HiltApp
import com.welleren.launchFromLauncher
import com.welleren.screenText
import com.welleren.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.rec
import testing.waitUntil
import testing.withBackend

/** P1, P9, P10: what the parent's dashboard, settings and coins routes show after the parent's actions. */
@RunWith(RobolectricTestRunner::class)
class ParentRoutesTest {
    @org.junit.After
    fun close() = com.welleren.closeLaunched()

    /** Safe search turned on from the dashboard shows on in settings (each route has its own view model). */
    @Test
    fun safeSearchSetOnTheDashboardShowsInSettings() {
        withBackend { server ->
            parentSignedIn(server)
            val dashboard = L2_2.a(DashboardViewModel::class.java) as DashboardViewModel
            val job = dashboard.setSafeSearch(true)
            waitUntil { job.isCompleted }
            val settings = L2_2.a(DashboardViewModel::class.java) as DashboardViewModel
            assertEquals("adults", settings.repository.mode.value)
        }
    }

    /** settings?pin= with no device chosen says so, rather than the error of a request for device 0. */
    @Test
    fun settingsWithoutADeviceSaysNoneIsSelected() {
        withBackend { server ->
            parentSignedIn(server)
            val a = launchFromLauncher()
            WidgetRouteBus.flow.tryEmit("settings?pin=")
            settle(a)
            val text = screenText(a)
            assertTrue(text.toString(), a.getString(com.welleren.R.string.monitor_no_device) in text)
        }
    }

    /** parent_my_coins: the child's balance and a redemption waiting for the parent, in words. */
    @Test
    fun coinsRouteShowsBalanceAndWaitingRedemption() {
        withBackend { server ->
            val s = parentSignedIn(server)
            server.store.addCoins(s.childId, 20, "task_complete")
            server.store.redemptions.insert(rec("user_id" to s.childId, "organization_id" to s.orgId, "coins_spent" to 15, "minutes_credited" to 30, "status" to "pending", "requested_at" to "2026-01-01T10:00:00Z"))
            val a = launchFromLauncher()
            WidgetRouteBus.flow.tryEmit("parent_my_coins")
            settle(a)
            val text = screenText(a)
            val balance = a.resources.getQuantityString(com.welleren.R.plurals.coins_amount, 20, 20)
            val redemption = a.getString(com.welleren.R.string.alerts_redemption_fmt, "Child", 30, 15)
            assertTrue(text.toString(), balance in text && redemption in text)
        }
    }

    /** child_detail's rules tab lists the rules set for the child as well as those for the device. */
    @Test
    fun childDetailRulesTabListsTheChildsRules() {
        withBackend { server ->
            val s = parentSignedIn(server)
            server.store.rules.insert(stubs.backend.ruleView(rec("organization_id" to s.orgId, "owner_id" to s.parentId, "target_user_id" to s.childId,
                "rule_type" to "daily_limit", "name" to "Daily limit", "config" to rec("limit_minutes" to 60))))
            val component = (RuntimeEnvironment.getApplication() as HiltApp).component
            val args = androidx.lifecycle.SavedStateHandle(mapOf("userId" to s.childId, "device" to s.deviceId))
            val vm = app.di.ServiceFactory2(component, app.di.ServiceModule(component, args), 10).get() as ParentDashboardViewModel
            vm.retry()
            waitUntil { !vm.state.value.loading }
            assertEquals(listOf("Daily limit"), vm.state.value.rules?.map { it.name })
        }
    }
}
