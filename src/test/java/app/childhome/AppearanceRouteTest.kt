package app.childhome

import app.dispatch2.WidgetRouteBus
import com.welleren.R
import com.welleren.closeLaunched
import com.welleren.launchFromLauncher
import com.welleren.screenText
import com.welleren.settle
import com.welleren.tap
import stubs.backend.str
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.signInParent
import testing.withBackend

/**
 * Route appearance as the seeded parent: the member and the organisation's groups from the
 * stand-in are shown, and a member chosen by name gets the avatar the stand-in makes.
 */
@RunWith(RobolectricTestRunner::class)
class AppearanceRouteTest {
    @After
    fun close() = closeLaunched()

    @Test
    fun parentSeesMemberAndGroups() = withBackend { server ->
        val seeded = server.seed()
        val app = RuntimeEnvironment.getApplication()
        signInParent(seeded)
        val a = launchFromLauncher()
        WidgetRouteBus.flow.tryEmit("appearance")
        settle(a)
        val shown = screenText(a)
        assertTrue(shown.toString(), a.getString(R.string.appearance_member, "Parent") in shown && "Home team" in shown)

        tap(a, "Child")
        tap(a, a.getString(R.string.appearance_make_avatar))
        val avatar = synchronized(server.lock) { server.store.users[seeded.childId]?.str("avatar") }
        assertTrue(avatar.toString(), avatar!!.startsWith("data:image/png;base64,") && a.getString(R.string.appearance_member, "Child") in screenText(a))
    }
}
