package app.childhome

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.biometric.ui.ScreenScaffold
import app.calllog.BalanceSection
import app.calllog.TransferAuditRow
import app.dashboard2.CoinsViewModel
import app.items.ItemViewModel
import com.welleren.R

/** The child's own balance: the coins view model loaded with the signed-in child selected. */
@Composable
private fun ownCoins(vm: CoinsViewModel): Int {
    val me = remember(vm) { vm.authRepository.childId() ?: vm.authRepository.userId() ?: 0 }
    LaunchedEffect(vm) {
        vm.uiState.value = vm.uiState.value.copy(selectedChildId = me)
        vm.load()
    }
    return me
}

/** The child_send_coins route: the child's balance and the coin transfers it sent or received. */
@Composable
fun ChildSendCoinsScreen(onBack: () -> Unit, coins: CoinsViewModel = viewModel(), transfers: ItemViewModel = viewModel()) {
    val me = ownCoins(coins)
    val state by coins.state.collectAsState()
    val list by transfers.state.collectAsState()
    LaunchedEffect(transfers) { transfers.refresh() }
    val names = remember(state.children) { state.children.associate { it.id to it.name } }
    ScreenScaffold(stringResource(R.string.child_send_coins_title), onBack) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            BalanceSection(state)
            list.error?.let { Text(it) }
            list.items.forEach { TransferAuditRow(it, me, names) }
        }
    }
}

/** The child_coin_shop route: the child's balance, the shop's rewards (one the balance covers is redeemed on a tap) and its own coin redemptions with their status. */
@Composable
fun ChildCoinShopScreen(onBack: () -> Unit, coins: CoinsViewModel = viewModel()) {
    val me = ownCoins(coins)
    val state by coins.state.collectAsState()
    val screen by coins.mutableState.collectAsState()
    val rewards by coins.rewards.collectAsState()
    LaunchedEffect(coins) { coins.loadRewards() }
    ScreenScaffold(stringResource(R.string.child_coin_shop_title), onBack) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            BalanceSection(state)
            state.message?.let { Text(it) }
            rewards.forEach {
                Button(onClick = { coins.redeem(it) }, enabled = (state.balance?.balance ?: 0) >= it.cost) { Text(stringResource(R.string.child_coin_reward, it.minutes, it.cost)) }
            }
            screen?.history.orEmpty().filter { it.user_id == me }.forEach {
                Text(stringResource(R.string.child_coin_redemption, it.coins_spent, it.minutes_credited, it.status ?: ""))
            }
        }
    }
}
