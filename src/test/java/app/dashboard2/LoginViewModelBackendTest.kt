package app.dashboard2

import android.os.Looper
import androidx.lifecycle.viewmodel.CreationExtras
import app.core.ViewModelFactory
import app.dispatch2.SessionStore
import app.hilt.HiltApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.withBackend

/** O3: a wrong password shows its error; the right one stores the session, whose home is the parent dashboard. */
@RunWith(RobolectricTestRunner::class)
class LoginViewModelBackendTest {

    private fun LoginViewModel.submit(email: String, password: String) {
        onEmailChange(email)
        onPasswordChange(password)
        login()
        val deadline = System.currentTimeMillis() + 10_000
        while (state.value.isLoading && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun wrongPasswordThenRightOne() {
        withBackend { server ->
            val seeded = server.seed()
            val app = RuntimeEnvironment.getApplication() as HiltApp
            val vm = ViewModelFactory.create(LoginViewModel::class, CreationExtras.Empty)

            vm.submit(seeded.parentEmail, "not-the-password")
            assertEquals(app.getString(com.welleren.R.string.login_error_wrong), vm.state.value.error)
            assertNull(vm.state.value.loginToken)

            vm.submit(seeded.parentEmail, seeded.parentPassword)
            val c = app.component
            assertEquals(c.authRepository.get().getAccessToken(), vm.state.value.loginToken)
            assertEquals(seeded.parentId, c.authRepository.get().userId())
            val session = SessionStore(app, c.authRepository.get(), c.keyStoreHelper.get(), c.prefs.get(), c.settingsStore.get(), c.featureFlags.get())
            assertEquals("parent_dashboard", session.homeRoute())
        }
    }
}
