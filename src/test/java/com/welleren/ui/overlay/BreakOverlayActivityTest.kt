package com.welleren.ui.overlay

import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.hilt.HiltApp
import com.welleren.R
import com.welleren.service.Lock
import com.welleren.service.LockRules
import java.security.MessageDigest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.str
import testing.waitUntil
import testing.withBackend

/** B7: the break overlay, lifted with the parent PIN, lifts the lock and reports it to the server. */
@RunWith(RobolectricTestRunner::class)
class BreakOverlayActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun wrongThenRightParentPinLiftsTheBreak() {
        withBackend { server ->
            val seeded = server.seed()
            val app = RuntimeEnvironment.getApplication() as HiltApp
            val pinHash = MessageDigest.getInstance("SHA-256").digest("2468".toByteArray()).joinToString("") { "%02x".format(it) }
            app.component.prefs.get().edit().putInt("device_id_int", seeded.deviceId).putString("pin_hash", pinHash).commit()
            val start = System.currentTimeMillis() - 1_000L
            LockRules.rules = listOf(Lock(7L, start, 600_000L, setOf("*"), true, HashSet<String>()))
            val intent = Intent(app, BreakOverlayActivity::class.java)
                .putExtra(BreakOverlayActivity.EXTRA_LOCK_START_MS, start)
                .putExtra(BreakOverlayActivity.EXTRA_LOCK_DURATION_MS, 600_000L)
                .putExtra(BreakOverlayActivity.EXTRA_RULE_ID, 7L)
            val activity = Robolectric.buildActivity(BreakOverlayActivity::class.java, intent).setup().get()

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
            assertEquals("rule_id=7", events().single().str("details"))
        }
    }
}
