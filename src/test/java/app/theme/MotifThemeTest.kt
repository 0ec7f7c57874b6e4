package app.theme

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.calllog.MotifThemeResolver
import app.calllog.ThemeApplier
import app.focus.ConfirmationContent
import com.welleren.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A screen body drawn under the motif an activity applied: its text shows, in that motif's colours. */
@RunWith(RobolectricTestRunner::class)
class MotifThemeTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun render(state: MotifState, systemDark: Boolean): AppColors? {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        ThemeApplier.applyTheme(activity, MotifThemeResolver.resolve(state, systemDark))
        var seen: AppColors? = null
        activity.setContent {
            ConfirmationContent(canSubmit = true, hasConsent = false, onConfirm = {})
            seen = LocalAppColors.current
        }
        shadowOf(Looper.getMainLooper()).idle()
        compose.onNodeWithText(activity.getString(R.string.setup_confirm)).assertExists()
        compose.onNodeWithText(activity.getString(R.string.setup_consent)).assertExists()
        controller.pause().stop().destroy()
        return seen
    }

    @Test
    fun screenTakesTheAppliedMotifInLightAndDark() {
        val light = render(MotifState(Motif.VELIN, MotifMode.SYSTEM), systemDark = false)
        assertEquals(MotifFactory.build(Motif.VELIN, dark = false), light)
        val dark = render(MotifState(Motif.VELIN, MotifMode.DARK), systemDark = false)
        assertEquals(MotifFactory.build(Motif.VELIN, dark = true), dark)
    }
}
