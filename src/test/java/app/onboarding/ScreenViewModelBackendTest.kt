package app.onboarding

import android.os.Looper
import androidx.lifecycle.viewmodel.CreationExtras
import app.core.ViewModelFactory
import app.dispatch2.SessionStore
import app.hilt.HiltApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.HttpError
import stubs.backend.Route
import testing.withBackend

/** O2: a registered parent is signed in and starts at the parent dashboard; a taken email is refused; a failed profile fetch can be retried. */
@RunWith(RobolectricTestRunner::class)
class ScreenViewModelBackendTest {

    private fun ScreenViewModel.registerAndWait(email: String) {
        FormFieldUpdater(::updateForm, { state.value.form }, 0)("New Parent")
        FormFieldUpdater(::updateForm, { state.value.form }, 1)(email)
        FormFieldUpdater(::updateForm, { state.value.form }, 2)("secret-pass")
        register("parent")
        val deadline = System.currentTimeMillis() + 10_000
        while (state.value.saving && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun registerParentLandsOnParentHome() {
        withBackend { server ->
            val seeded = server.seed()
            val app = RuntimeEnvironment.getApplication() as HiltApp
            val c = app.component

            val taken = ViewModelFactory.create(ScreenViewModel::class, CreationExtras.Empty)
            taken.registerAndWait(seeded.parentEmail)
            assertEquals("email already registered", taken.state.value.error)

            val vm = ViewModelFactory.create(ScreenViewModel::class, CreationExtras.Empty)
            vm.registerAndWait("new@example.test")
            assertTrue(vm.state.value.toString(), vm.state.value.registered)
            assertEquals("new@example.test", c.authRepository.get().email())
            val session = SessionStore(app, c.authRepository.get(), c.keyStoreHelper.get(), c.prefs.get(), c.settingsStore.get(), c.featureFlags.get())
            assertEquals("parent_dashboard", session.homeRoute())
        }
    }

    @Test
    fun aRegistrationWhoseProfileFailsLeavesNoSessionAndCanBeRetried() {
        withBackend { server ->
            server.seed()
            val auth = (RuntimeEnvironment.getApplication() as HiltApp).component.authRepository.get()
            val down = Route("GET", "/api/v1/auth/me") { throw HttpError(503, "down") }
            server.router.routes.add(0, down)
            val vm = ViewModelFactory.create(ScreenViewModel::class, CreationExtras.Empty)
            vm.registerAndWait("new@example.test")
            assertFalse(vm.state.value.registered)
            assertFalse(auth.isAuthenticated())

            server.router.routes.remove(down)
            vm.registerAndWait("new@example.test")
            assertTrue(vm.state.value.toString(), vm.state.value.registered)
            assertEquals("new@example.test", auth.email())
        }
    }
}
