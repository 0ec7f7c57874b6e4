package app.dashboard2

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The subscription card's decompiled body (ComposeBlock) drawn by real Compose through the
 * runtime adapters (G0.c_2 / G0.d_2, y0.p_2): its text shows, and a new state redraws it.
 */
@RunWith(RobolectricTestRunner::class)
class ComposeBlockAdapterTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun cardBodyShowsItsStatusAndFollowsANewState() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val state = mutableStateOf(ChildSyncUiState(status = "mystery"))
        activity.setContent {
            val body = G0.d_2.c(1, ComposeBlock(state.value, 1), y0.p_2(currentComposer))
            body(Unit)
        }
        shadowOf(Looper.getMainLooper()).idle()
        compose.onNodeWithText("mystery").assertExists()
        state.value = ChildSyncUiState(status = "active")
        compose.waitForIdle()
        compose.onNodeWithText(activity.getString(2131822805)).assertExists()
        compose.onNodeWithText("mystery").assertDoesNotExist()
    }
}
