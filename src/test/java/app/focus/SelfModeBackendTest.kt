package app.focus

import com.welleren.service.RuleCache
import testing.signInParent
import testing.waitUntil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import app.core.ViewModelFactory
import app.dispatch2.ParentSelfControlCheck
import app.hilt.HiltApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.BackendServer
import java.time.Instant

/** Self mode (F1-F4, P19) through its view models against the backend stand-in, signed in as the seeded parent. */
@RunWith(RobolectricTestRunner::class)
class SelfModeBackendTest {

    private inline fun <reified T : ViewModel> vm(): T = ViewModelFactory.create(T::class, CreationExtras.Empty)

    private fun signIn(server: BackendServer): BackendServer.Seeded = server.seed().also {
        signInParent(it)
    }

    /** Turns self-blocking on for one app; returns the blocking view model. */
    private suspend fun activate(): SelfBlockingViewModel = vm<SelfBlockingViewModel>().also {
        loadRalreLiaStatus(it, RalreLiaParams(60, listOf("org.example.reader"), null), Instant.now().plusSeconds(3600).toString())
    }

    @Test
    fun activatedSelfBlockingShowsOnTheDashboard() = testing.withBackend { server ->
        signIn(server)
        runBlocking {
            assertTrue(activate().uiState.value.status!!.active)
            val stats = vm<StatsViewModel>()
            loadSelfDashboard(stats)
            val state = stats.state.value
            assertTrue(state.toString(), state.hardModeActive && !state.isLoading)
            assertEquals(listOf("Self-blocking"), state.rules.map { it.value })
            // The dashboard's refresh syncs the phone's rules into RuleCache, where the self widget reads hard mode.
            stats.refresh()
            waitUntil { RuleCache.rules.any { it.configSelfBlocking } }
            assertTrue(RuleCache.rules.toString(), RuleCache.rules.any { it.configSelfBlocking && it.expiresAt != null })

            stats.quickToggleCoroutine(state.rules[0].id, false)
            assertFalse(stats.state.value.rules[0].enabled)
        }
    }

    @Test
    fun selfDashboardListsAndTogglesOnlyTheAccountsOwnRules() = testing.withBackend { server ->
        val seeded = signIn(server)
        val family = server.store.rules.insert(stubs.backend.ruleView(stubs.backend.rec("organization_id" to seeded.orgId, "target_user_id" to seeded.childId, "rule_type" to "daily_limit", "name" to "Daily limit", "config" to stubs.backend.rec("limit_minutes" to 60))))
        runBlocking {
            // What self_add_rule saves.
            val own = vm<SelfBlockingViewModel2>().selfBlocking.createRule("app_block", mapOf("package_name" to "org.example.reader"))
            val stats = vm<StatsViewModel>()
            loadSelfDashboard(stats)
            assertEquals(listOf(own.id), stats.state.value.rules.map { it.id })
            stats.quickToggleCoroutine(own.id, false)
            assertEquals(listOf(false, true), listOf(server.store.rules.require(own.id)["enabled"], family["enabled"]))
        }
    }

    @Test
    fun commitmentCreatedThenListedBySelfCommitmentsLoad() = testing.withBackend { server ->
        signIn(server)
        val commitments = vm<SelfControlViewModel>()
        runBlocking {
            val now = Instant.now()
            commitments.repository.createCommitment("Evening", "once", listOf("block"), now.toString(), now.plusSeconds(3600).toString())
            commitments.runStatefulLoad()
        }
        val state = commitments.state.value
        assertEquals(state.toString(), listOf("Evening"), state.families.map { it.name })
        assertFalse(state.isLoading)
        assertEquals(null, state.error)
    }

    @Test
    fun focusSessionStartsAndCompletes() = testing.withBackend { server ->
        signIn(server)
        runBlocking { (RuntimeEnvironment.getApplication() as HiltApp).component.selfBlockingRepository.get().registerDevice() }
        val focus = vm<FocusViewModel>()
        focus.startSession("deep", 25)
        waitUntil { focus.timerState.value.activeSessionId != null || focus.timerState.value.syncError }
        focus.completeSession(focus.timerState.value.activeSessionId!!)
        waitUntil { focus.timerState.value.completedSessions == 1 || focus.timerState.value.syncError }
        assertEquals(1, focus.timerState.value.completedSessions)
        assertEquals(null, focus.timerState.value.activeSessionId)
    }

    @Test
    fun partnerInvitedThenRemoved() = testing.withBackend { server ->
        signIn(server)
        val partners = vm<PartnerViewModel>()
        runBlocking { partners.invitePartnerCoroutine("friend@example.test", false) }
        waitUntil { partners.state.value.partners.isNotEmpty() }
        assertNotNull(partners.state.value.created)
        val id = partners.state.value.partners.single().id

        runBlocking { PartnerRemovalJob(partners, id)() }
        partners.refreshPartners()
        waitUntil { !partners.state.value.loading }
        assertTrue(partners.state.value.partners.isEmpty())
        // Inviting oneself is refused with the server's reason shown.
        runBlocking { partners.invitePartnerCoroutine("parent@example.test", false) }
        assertNotNull(partners.state.value.error)
    }

    @Test
    fun cancelAnsweredWithChallengeThenNeedsTheRightPassword() = testing.withBackend { server ->
        val seeded = signIn(server)
        runBlocking {
            val blocking = activate()
            val ruleId = blocking.uiState.value.status!!.rule_id!!
            val now = Instant.now()
            blocking.repository.createCommitment("Evening", "once", listOf("block"), now.minusSeconds(60).toString(), now.plusSeconds(3600).toString())
            val cancel = vm<OnboardingViewModel>()

            // A running commitment: the cancel is answered with a cooling-off challenge.
            sendCancelRequest(cancel, ruleId, Password(seeded.parentPassword))
            assertNotNull(cancel.tracker.pendingRequestFor(ruleId))
            assertNotNull(cancel.uiState.value.error)
            server.store.t("challenges").where { true }.forEach { it["available_at"] = now.minusSeconds(1).toString() }

            sendCancelRequest(cancel, ruleId, Password("wrong"))
            assertNotNull(cancel.uiState.value.error)
            assertTrue(blocking.repository.fetchStatus().active)

            sendCancelRequest(cancel, ruleId, Password(seeded.parentPassword))
            assertTrue(cancel._syncDone.value)
            assertFalse(blocking.repository.fetchStatus().active)
        }
    }

    @Test
    fun parentSelfControlOnlyForAParent() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val prefs = (context as HiltApp).component.prefs.get()
        prefs.edit().putString("user_type", "admin").commit()
        assertTrue(ParentSelfControlCheck("parent_self_control", context)(this))
        prefs.edit().putString("user_type", "child").commit()
        assertFalse(ParentSelfControlCheck("parent_self_control", context)(this))
    }
}
