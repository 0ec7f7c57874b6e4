package com.welleren.ui.overlay

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.hilt.HiltApp
import com.welleren.R
import com.welleren.service.LockRules
import com.welleren.service.RuleCache
import com.welleren.service.WelleRenService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowUsageStatsManager
import stubs.backend.int
import stubs.backend.rec
import stubs.backend.ruleView
import stubs.backend.str
import testing.waitUntil
import testing.withBackend

/** B7: a break rule from the server, synced to the phone, opens the break overlay under the enforcement; the parent's PIN lifts it and reports it. */
@RunWith(RobolectricTestRunner::class)
class BreakOverlayActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun syncedBreakRuleOpensTheOverlayAndTheParentPinLiftsIt() {
        withBackend { server ->
            val seeded = server.seed()
            val app = RuntimeEnvironment.getApplication() as HiltApp
            val rule = synchronized(server.lock) {
                server.store.users[seeded.parentId]!!["pin"] = "2468"
                server.store.rules.insert(ruleView(rec("organization_id" to seeded.orgId, "target_user_id" to seeded.childId, "rule_type" to "break_reminder",
                    "config" to rec("work_duration_min" to 1, "break_duration_min" to 10, "pin_bypass" to true))))
            }
            app.component.prefs.get().edit().putString("api_key", seeded.deviceToken).putInt("device_id_int", seeded.deviceId).commit()
            // The rule reached the phone a minute ago: its minute of use is over.
            RuleCache.clock = { System.currentTimeMillis() - 60_000L }
            runBlocking { app.component.syncWorker.get().syncRules() }
            RuleCache.clock = { System.currentTimeMillis() }
            shadowOf(app.getSystemService(UsageStatsManager::class.java)).addEvent(
                ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage("com.example.game").setTimeStamp(System.currentTimeMillis())
                    .setEventType(UsageEvents.Event.ACTIVITY_RESUMED).build(),
            )
            val service = Robolectric.buildService(WelleRenService::class.java).create().get()
            var overlay: Intent? = null
            waitUntil { overlay = shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == BreakOverlayActivity::class.java.name }; overlay != null }
            service.onDestroy()
            val activity = Robolectric.buildActivity(BreakOverlayActivity::class.java, overlay).setup().get()

            compose.onNode(hasSetTextAction()).performTextInput("1111")
            compose.onNodeWithText(app.getString(R.string.break_unlock)).performClick()
            compose.onNodeWithText(app.getString(R.string.break_wrong_pin)).assertExists()
            assertEquals(1, LockRules.rules.size)

            compose.onNode(hasSetTextAction()).performTextInput("2468")
            compose.onNodeWithText(app.getString(R.string.break_unlock)).performClick()
            assertTrue(activity.isFinishing)
            assertTrue(LockRules.rules.isEmpty())
            val events = { synchronized(server.lock) { server.store.t("tamper_events").where { it.str("action_key") == "break_pin_unlock" } } }
            waitUntil { events().isNotEmpty() }
            assertEquals("rule_id=${rule.int("id")}", events().single().str("details"))
        }
    }
}
