package app.childhome

import app.hilt.HiltApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.withBackend

/** C2, C3: the child asks to unblock an app; once the parent decides, the decision shows in the child's inbox. */
@RunWith(RobolectricTestRunner::class)
class RequestDecisionBackendTest {

    @Test
    fun sentRequestShowsTheParentsDecision() {
        withBackend { server ->
            val seeded = server.seed()
            val app = RuntimeEnvironment.getApplication() as HiltApp
            val c = app.component
            c.prefs.get().edit().putString("api_key", seeded.deviceToken).putInt("child_id", seeded.childId).putInt("org_id", seeded.orgId).commit()
            val requests = RequestViewModel(c.authRepository.get(), c.requestsApi.get(), app)
            val decisions = DecisionsViewModel(c.authRepository.get(), c.requestsApi.get(), app)

            runBlocking {
                var sent = false
                requests.submitUnblockRequest(UnblockCandidate("com.game", "Game"), "homework done") { sent = true }
                assertEquals(true, sent)
                decisions.load()
                assertEquals(listOf("pending"), decisions.state.value.requests.map { it.status })

                c.requestsApi.get().deny(seeded.parentToken, decisions.state.value.requests.single().id)
                decisions.load()
            }

            assertEquals(listOf("Game" to "denied"), decisions.state.value.requests.map { it.appName to it.status })
        }
    }
}
