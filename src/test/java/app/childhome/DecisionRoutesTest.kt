package app.childhome

import app.hilt.HiltApp
import app.pairing.PairingViewModel
import com.welleren.closeLaunched
import com.welleren.launchFromLauncher
import com.welleren.openNotification
import com.welleren.screenText
import com.welleren.settle
import com.welleren.tap
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.waitUntil
import testing.withBackend

/** C2, C3: a request for more time sent from the phone's home, and its decision in the decisions route with the minutes asked for (S3: also from its push). */
@RunWith(RobolectricTestRunner::class)
class DecisionRoutesTest {
    @After
    fun close() = closeLaunched()

    private fun pair(code: String) {
        val app = RuntimeEnvironment.getApplication() as HiltApp
        val c = app.component
        val pairing = PairingViewModel(c.deviceApi.get(), c.keyStoreHelper.get(), c.prefs.get(), c.installIdentity.get(), c.motifRepository.get(), app)
        pairing.startPairing(code)
        waitUntil { !pairing.uiState.value.isPairing }
    }

    /** The seeded child's phone paired and started, where the child asks for 15 more minutes: the screen and the request's id. */
    private fun childAsksForMoreTime(server: stubs.backend.BackendServer, seeded: stubs.backend.BackendServer.Seeded): Pair<android.app.Activity, Int> {
        pair(seeded.pairingCode)
        val a = launchFromLauncher()
        tap(a, a.getString(com.welleren.R.string.child_home_request_more_time))
        tap(a, a.getString(com.welleren.R.string.unblock_more_time, 15))
        return a to server.store.requests.all().single()["id"] as Int
    }

    @Test
    fun childsApprovedExtraTimeShowsInItsDecisions() = withBackend { server ->
        val seeded = server.seed()
        val (a, id) = childAsksForMoreTime(server, seeded)
        runBlocking { (a.application as HiltApp).component.requestsApi.get().approve(seeded.parentToken, id) }

        app.dispatch2.WidgetRouteBus.flow.tryEmit("child_inbox_decisions")
        settle(a)
        val shown = screenText(a)
        assertTrue(shown.toString(), "15 min" in shown && shown.any { it.startsWith("approved") })
    }

    @Test
    fun childsDenialPushOpensItsDecisions() = withBackend { server ->
        val seeded = server.seed()
        val (a, id) = childAsksForMoreTime(server, seeded)
        runBlocking { (a.application as HiltApp).component.requestsApi.get().deny(seeded.parentToken, id) }

        openNotification()
        settle(a)
        val shown = screenText(a)
        assertTrue(shown.toString(), "15 min" in shown && shown.any { it.startsWith("denied") })
    }

    @Test
    fun employeesDecidedRequestShowsUnderMyRequests() = withBackend { server ->
        pair(server.seedEmployee())
        val a = launchFromLauncher()
        tap(a, a.getString(com.welleren.R.string.employee_home_ask))
        tap(a, a.getString(com.welleren.R.string.unblock_more_time, 15))
        // The organisation denies it (the stand-in's employer has no signed-in admin here).
        synchronized(server.lock) { server.store.requests.all().single().also { it["status"] = "denied"; it["decided_at"] = stubs.backend.nowIso() } }

        (a as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        settle(a)
        tap(a, a.getString(com.welleren.R.string.employee_home_decisions))
        val shown = screenText(a)
        assertTrue(shown.toString(), "15 min" in shown && shown.any { it.startsWith("denied") })
    }
}
