package app.dashboard2

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.hilt.HiltApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.Rec
import stubs.backend.rec
import testing.signInParent
import testing.withBackend

/** Route push_preferences?child=: the parent's settings load and the named child's overrides are shown. */
@RunWith(RobolectricTestRunner::class)
class PushPreferencesBackendTest {

    @Test
    fun childFromRouteIsPreselectedWithItsOverrides() {
        withBackend { server ->
            val seeded = server.seed()
            server.store.settingsOf(seeded.parentId)["push"] = Rec(mapOf("calls" to true, "location" to true, "child_${seeded.childId}" to rec("calls" to false)))
            val app = RuntimeEnvironment.getApplication()
            val c = (app as HiltApp).component
            signInParent(seeded)
            val vm = AccountManager(app, c.authRepository.get(), c.pushPreferencesApi.get(), c.familyApi.get(), c.organizationsApi.get(),
                SavedStateHandle(mapOf("child" to seeded.childId.toString())))

            val deadline = System.currentTimeMillis() + 10_000
            while (vm.state.value.preferences == null && vm.state.value.error == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
            }
            val s = vm.state.value
            assertEquals(listOf(PushCategory("calls", true), PushCategory("location", true)), s.categories)
            assertEquals(seeded.childId, s.selectedChildId)
            assertTrue(s.childOverridesLoaded)
            assertEquals(mapOf("calls" to false), s.childOverrides[seeded.childId])
        }
    }
}
