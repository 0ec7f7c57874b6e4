package app.dashboard2

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.viewmodel.CreationExtras
import app.calllog.GrantDialog
import app.core.ViewModelFactory
import com.welleren.data.api.CoinBalanceDto
import com.welleren.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.backend.int
import stubs.backend.rec
import stubs.backend.str
import testing.waitUntil
import testing.withBackend

@RunWith(RobolectricTestRunner::class)
class CoinsBackendTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun parentGrantsCoinsAndApprovesARedemptionListedInTheLedger() {
        withBackend { server ->
            val s = parentSignedIn(server)
            val coins = ViewModelFactory.create(CoinsViewModel::class, CreationExtras.Empty)
            coins.load()
            waitUntil { coins.state.value.children.isNotEmpty() }
            coins.openGrant(coins.state.value.children.single())
            coins.grant(20, "well done")
            waitUntil { coins.state.value.balance?.balance == 20 }
            assertEquals(20, server.store.balance(s.childId))

            val id = synchronized(server.lock) {
                server.store.redemptions.insert(rec("user_id" to s.childId, "organization_id" to s.orgId, "coins_spent" to 15,
                    "minutes_credited" to 30, "status" to "pending", "requested_at" to "2026-01-01T10:00:00Z")).int("id")!!
            }
            val session = ViewModelFactory.create(SessionViewModel::class, CreationExtras.Empty)
            session.reloadUser(s.childId)
            waitUntil { session.uiState.value.redemptions?.isNotEmpty() == true }
            val message = runBlocking { redemptionDecisionCoroutine(s.parentToken, true, session, session.uiState.value.redemptions!!.single()) }
            assertEquals(R.string.coins_redemption_approved, message)
            assertEquals("approved", server.store.redemptions[id]?.str("status"))
            assertEquals(5, server.store.balance(s.childId))
            // The card after the approval: 20 earned, 15 spent, the 30 minutes bought of the day's cap of 60.
            coins.load()
            waitUntil { coins.state.value.balance?.balance == 5 }
            assertEquals(CoinBalanceDto(5, 20, 15, 30, 30), coins.state.value.balance)
            // The selected child's ledger, newest first: the redemption, then the grant, each with the balance after it.
            assertEquals(listOf(Triple(-15, "redemption", 5), Triple(20, "well done", 20)),
                coins.state.value.events.map { Triple(it.delta, it.reason, it.running_balance) })
        }
    }

    @Test
    fun grantDialogTakesOnlyAnAmountInRange() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var granted: Int? = null
        activity.setContent { GrantDialog("Child", false, {}, { amount, _ -> granted = amount }) }
        val grant = compose.onNodeWithText(activity.getString(R.string.coins_grant))
        val amount = compose.onAllNodes(hasSetTextAction()).onFirst()
        amount.performTextReplacement("${GrantAmountRange.last + 1}")
        grant.assertIsNotEnabled()
        amount.performTextReplacement("0")
        grant.assertIsNotEnabled()
        amount.performTextReplacement("25")
        grant.assertIsEnabled()
    }
}
