package scratchadapt4

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class Adapt4ScratchTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun adaptersRender() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var clicks = 0
        val rows = mutableStateOf(listOf("alpha", "beta"))
        var ime: Boolean? = null
        activity.setContent {
            val c = y0.p_2(currentComposer)
            app.biometric.ui.y6_2.a({ clicks++ }, null, false, null, c, 6, 0xe)
            app.biometric.ui.y6_2.a({ clicks += 10 }, null, false, "Given", c, 6, 0x6)
            val colors = app.biometric.ui.y6_2.c(null, c, 0, 1)
            val link = app.biometric.ui.y6_2.d(0L, c, 1)
            ime = d0.d_2.e(c).c.d.value
            app.calllog.F3_2.c(null, false, c, 0)
            val items = rows.value
            val content: (LazyListScope) -> Unit = { scope -> items.forEach { s -> scope.item { Text(s) } } }
            app.calllog.P3_2.a(null, null, androidx.compose.foundation.layout.a_2.a(1, 12f), false, Arrangement.spacedBy(8.dp), null, null, false, content, c, 24966, 234)
        }
        shadowOf(Looper.getMainLooper()).idle()
        compose.onNodeWithText("Cancel").assertExists().performClick()
        compose.onNodeWithText("Given").assertExists().performClick()
        assertEquals(11, clicks)
        assertEquals(false, ime)
        compose.onNodeWithText("alpha").assertExists()
        rows.value = listOf("gamma")
        compose.waitForIdle()
        compose.onNodeWithText("gamma").assertExists()
        compose.onNodeWithText("alpha").assertDoesNotExist()
    }
}
