package app.childhome

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.viewmodel.CreationExtras
import app.core.ViewModelFactory
import app.dashboard2.CoinsViewModel
import app.hilt.HiltApp
import app.items.ItemViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.int
import stubs.backend.rec
import testing.waitUntil
import testing.withBackend

/** C5: the child's coin screens show its balance, its redemptions and its transfers from the server; the shop redeems what the balance covers. */
@RunWith(RobolectricTestRunner::class)
class ChildCoinsBackendTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun childSeesItsCoinsRedemptionsAndTransfers() {
        withBackend { server ->
            val s = server.seed()
            synchronized(server.lock) {
                val st = server.store
                val sibling = st.addUser("Sib", "child", s.orgId).int("id")
                st.addCoins(s.childId, 40, "grant")
                st.redemptions.insert(rec("user_id" to s.childId, "organization_id" to s.orgId, "coins_spent" to 15, "minutes_credited" to 30, "status" to "pending", "requested_at" to "2026-01-01T10:00:00Z"))
                st.redemptions.insert(rec("user_id" to sibling, "organization_id" to s.orgId, "coins_spent" to 9, "minutes_credited" to 9, "status" to "pending", "requested_at" to "2026-01-01T10:00:00Z"))
                st.transfers.insert(rec("sender_user_id" to s.childId, "recipient_user_id" to sibling, "organization_id" to s.orgId, "amount" to 5, "status" to "applied", "requested_at" to "2026-01-01T10:00:00Z"))
            }
            val app = RuntimeEnvironment.getApplication() as HiltApp
            app.component.prefs.get().edit().putString("api_key", s.deviceToken).putInt("child_id", s.childId).commit()
            val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            val coins = ViewModelFactory.create(CoinsViewModel::class, CreationExtras.Empty)
            activity.setContent { ChildCoinShopScreen({}, coins) }
            waitUntil { coins.mutableState.value?.history != null && coins.state.value.balance != null }
            compose.onNodeWithText("15 coins for 30 min: pending").assertExists()
            compose.onNodeWithText("9 coins for 9 min: pending").assertDoesNotExist()
            compose.onNodeWithText(activity.resources.getQuantityString(com.welleren.R.plurals.coins_amount, 40, 40)).assertExists()

            val transfers = ViewModelFactory.create(ItemViewModel::class, CreationExtras.Empty)
            activity.setContent { ChildSendCoinsScreen({}, coins, transfers) }
            compose.waitForIdle()
            waitUntil { transfers.state.value.items.isNotEmpty() }
            compose.onNodeWithText(activity.getString(com.welleren.R.string.coins_transfer_sent_to, "Sib")).assertExists()
        }
    }

    @Test
    fun shopRedeemsARewardTheBalanceCoversAsAPendingRedemption() {
        withBackend { server ->
            val s = server.seed()
            synchronized(server.lock) { server.store.addCoins(s.childId, 20, "grant") }
            val app = RuntimeEnvironment.getApplication() as HiltApp
            app.component.prefs.get().edit().putString("api_key", s.deviceToken).putInt("child_id", s.childId).commit()
            val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            val coins = ViewModelFactory.create(CoinsViewModel::class, CreationExtras.Empty)
            activity.setContent { ChildCoinShopScreen({}, coins) }
            waitUntil { coins.rewards.value.isNotEmpty() && coins.state.value.balance != null }
            // 40 coins cost more than the 20 the child has: refused, nothing is sent.
            compose.onNodeWithText("60 min for 40 coins").assertIsNotEnabled().performClick()
            compose.onNodeWithText("30 min for 20 coins").performClick()
            waitUntil { coins.mutableState.value?.history.orEmpty().isNotEmpty() }
            compose.onNodeWithText("20 coins for 30 min: pending").assertExists()
            assertEquals(listOf(20), synchronized(server.lock) { server.store.redemptions.where { it.int("user_id") == s.childId }.map { it.int("coins_spent") } })
        }
    }
}
