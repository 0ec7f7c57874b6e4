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
}
