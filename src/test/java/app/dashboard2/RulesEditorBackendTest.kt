package app.dashboard2

import androidx.lifecycle.SavedStateHandle
import app.calllog.L2_2
import app.di.ServiceFactory2
import app.di.ServiceModule
import app.hilt.HiltApp
import com.welleren.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.signInParent
import testing.waitUntil
import testing.withBackend

/** P3: the rule editor creates, lists, edits and deletes rules on the server, and refuses a rule without a target. */
@RunWith(RobolectricTestRunner::class)
class RulesEditorBackendTest {

    @Test
    fun createListEditDeleteRules() {
        withBackend { server ->
            val seeded = server.seed()
            val app = RuntimeEnvironment.getApplication()
            val component = (app as HiltApp).component
            signInParent(seeded)
            val vm = L2_2.a(DeviceSettingsViewModel::class.java) as DeviceSettingsViewModel
            waitUntil { vm.lastSyncedAt > 0 }

            vm.send { (it as AppListState).copy(selectedTab = "app_block") }
            vm.saveRule()
            assertEquals(app.getString(R.string.rule_name_required), vm.state.value.errorMessage)

            vm.send { (it as AppListState).copy(selectedTab = "daily_limit", targetAppName = "Game", targetPackageName = "org.example.game", dailyLimitMinutes = 30) }
            vm.saveRule()
            waitUntil { vm.state.value.rules.size == 1 }
            vm.send { (it as AppListState).copy(selectedTab = "app_block", targetAppName = "Chrome", targetPackageName = "com.android.chrome") }
            vm.saveRule()
            waitUntil { vm.state.value.rules.size == 2 }
            assertEquals(listOf("daily_limit", "app_block"), vm.state.value.rules.map { it.rule_type })

            val limitId = vm.state.value.rules.first().id
            val editor = ServiceFactory2(component, ServiceModule(component, SavedStateHandle(mapOf("ruleId" to limitId))), 21).get() as DeviceSettingsViewModel
            waitUntil { editor.state.value.id == limitId }
            assertEquals(30, editor.state.value.dailyLimitMinutes)
            editor.send { (it as AppListState).copy(dailyLimitMinutes = 45) }
            editor.saveRule()
            waitUntil { editor.savedCount.value == 1 && !editor.state.value.isRefreshing }

            vm.deleteRule(vm.state.value.rules.last().id)
            waitUntil { vm.state.value.rules.size == 1 }
            vm.reload()
            waitUntil { vm.state.value.rules.firstOrNull()?.config?.get("limit_minutes") == 45.0 }
            assertEquals(listOf(limitId), vm.state.value.rules.map { it.id })
            assertEquals(45.0, vm.state.value.rules.single().config["limit_minutes"])
        }
    }

    @Test
    fun scheduleRuleReachesTheChildInsideItsWindow() {
        withBackend { server ->
            val seeded = server.seed()
            val component = (RuntimeEnvironment.getApplication() as HiltApp).component
            signInParent(seeded)
            val vm = L2_2.a(DeviceSettingsViewModel::class.java) as DeviceSettingsViewModel
            waitUntil { vm.lastSyncedAt > 0 }
            val today = java.time.LocalDate.now().dayOfWeek
            vm.send { RuleForms.withTimeWindow((it as AppListState).copy(targetAppName = "Game", targetPackageName = "org.example.game"), "00:00", "23:59", setOf(today)) }
            vm.saveRule()
            waitUntil { vm.state.value.rules.size == 1 }
            assertEquals(listOf(today.name.lowercase().take(3)), server.store.rules.where { true }.single()["config"].let { (it as Map<*, *>)["days"] })

            // The child's phone syncs its rules and blocks the app inside the window.
            component.prefs.get().edit().putString("api_key", seeded.deviceToken).commit()
            kotlinx.coroutines.runBlocking { component.syncWorker.get().syncRules() }
            org.junit.Assert.assertNotNull(com.welleren.service.RuleCache.getBlockReason(0L, "org.example.game", null))
        }
    }

    @Test
    fun editedChildWideRuleStaysChildWide() {
        withBackend { server ->
            val seeded = server.seed()
            val component = (RuntimeEnvironment.getApplication() as HiltApp).component
            signInParent(seeded)
            val rule = server.store.rules.insert(stubs.backend.ruleView(stubs.backend.rec("organization_id" to seeded.orgId, "target_user_id" to seeded.childId, "rule_type" to "daily_limit", "name" to "Daily limit", "config" to stubs.backend.rec("limit_minutes" to 60))))
            val editor = ServiceFactory2(component, ServiceModule(component, SavedStateHandle(mapOf("ruleId" to rule["id"]))), 21).get() as DeviceSettingsViewModel
            waitUntil { editor.lastSyncedAt > 0 }
            editor.send { (it as AppListState).copy(dailyLimitMinutes = 45) }
            editor.saveRule()
            waitUntil { editor.savedCount.value == 1 }
            assertEquals(listOf(null, seeded.childId, 45), listOf(rule["device_id"], (rule["target_user_id"] as Number).toInt(), ((rule["config"] as Map<*, *>)["limit_minutes"] as Number).toInt()))
        }
    }
}
