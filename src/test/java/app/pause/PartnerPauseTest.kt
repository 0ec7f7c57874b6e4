package app.pause

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.hilt.HiltApp
import com.welleren.MainActivity
import com.welleren.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.int
import stubs.backend.str
import testing.waitUntil
import testing.withBackend

/** P17: a pause a partner asked for, opened from its notification on partner_pause/{pauseId} and resumed there. */
@RunWith(RobolectricTestRunner::class)
class PartnerPauseTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun requestedPauseIsResumed() {
        withBackend { server ->
            val userId = server.seedSelf()
            val pauseId = synchronized(server.lock) {
                (RuntimeEnvironment.getApplication() as HiltApp).component.prefs.get().edit()
                    .putString("api_key", server.store.signIn(userId).token).putInt("user_id", userId).putString("user_type", "self").commit()
                server.store.pauses.where { it.int("user_id") == userId && it.str("status") == "requested" }.single().int("id")!!
            }
            val app = RuntimeEnvironment.getApplication()
            // The tap on the pause's notification (MainRoutines' PartnerSyncRoutine) opens partner_pause/{pauseId}.
            Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)
                .putExtra(MainActivity.EXTRA_PARTNER_PAUSE_ID, pauseId)).setup()
            val resume = app.getString(R.string.pause_resume)
            waitUntil { compose.onAllNodesWithText(resume).fetchSemanticsNodes().isNotEmpty() }

            compose.onNodeWithText(resume).performClick()
            waitUntil { compose.onAllNodesWithText(app.getString(R.string.pause_resumed)).fetchSemanticsNodes().isNotEmpty() }
            assertEquals("refused", synchronized(server.lock) { server.store.pauses[pauseId]?.str("status") })
        }
    }
}
