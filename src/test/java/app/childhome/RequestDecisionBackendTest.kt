package app.childhome

import androidx.lifecycle.viewModelScope
import app.hilt.HiltApp
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.waitUntil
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

            requests.viewModelScope.launch { requests.submitUnblockRequest(UnblockCandidate("com.game", "Game"), "homework done") {} }
            waitUntil { requests.state.value.sent }
            val id = server.store.requests.all().single()["id"] as Int
            decisions.viewModelScope.launch { c.requestsApi.get().deny(seeded.parentToken, id); decisions.load() }
            waitUntil { !decisions.state.value.loading }

            assertEquals(listOf("Game" to "denied"), decisions.state.value.requests.map { it.appName to it.status })
        }
    }
}
