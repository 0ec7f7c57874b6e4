package app.theme

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.calllog.MotifThemeResolver
import app.calllog.ThemeApplier
import app.calllog.showDashboard
import com.welleren.data.api.OrgMember
import com.welleren.data.api.TeamDto
import dashboard.DashboardState
import dashboard.Device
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

    private val state = DashboardState(
        userName = "Ana",
        orgName = "Acme",
        devices = listOf(Device(1, "Tablet", isOnline = true), Device(2, "Laptop")),
        members = listOf(OrgMember(1, "Bo", null, "employee", null, null, null, false)),
        teams = listOf(TeamDto(1, "Ops", 1)),
        activities = emptyList(),
    )

    private fun render(motif: MotifState, systemDark: Boolean): AppColors? {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        ThemeApplier.applyTheme(activity, MotifThemeResolver.resolve(motif, systemDark))
        var seen: AppColors? = null
        activity.setContent {
            showDashboard(state, Modifier, {}, {}, {}, {}, {}, {}, {})
            seen = LocalAppColors.current
        }
        shadowOf(Looper.getMainLooper()).idle()
        compose.onNodeWithText(activity.getString(2131822062, "Ana")).assertExists()
        // One of the two devices is online.
        compose.onNodeWithText("1/2").assertExists()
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
