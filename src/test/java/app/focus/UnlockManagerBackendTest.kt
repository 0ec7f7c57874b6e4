package app.focus

import app.hilt.HiltApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.signInParent
import testing.withBackend

/** The step-up check for a cancel gives a token only for the parent's real password. */
@RunWith(RobolectricTestRunner::class)
class UnlockManagerBackendTest {

    @Test
    fun passwordStepUpNeedsTheRealPassword() = runBlocking {
        withBackend { server ->
            val seeded = server.seed()
            val component = (RuntimeEnvironment.getApplication() as HiltApp).component
            signInParent(seeded)
            val unlock = component.unlockManager.get()

            assertTrue(unlock.authenticate("cancel:rule:1", Password("not-the-password")) is RefusedReason)
            val passed = unlock.authenticate("cancel:rule:1", Password(seeded.parentPassword))
            assertTrue(passed.toString(), passed is AuthResult.Token && passed.token.isNotBlank())
        }
    }
}
