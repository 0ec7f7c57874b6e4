package app.dashboard2

import kotlinx.coroutines.CoroutineScope
import java.util.TimeZone

// Loads the coin leaderboard for the given period into the coins state; nothing happens without
// an access token, and a failed request leaves an empty leaderboard
private class CoinLeaderboardLoader(
    private val scope: CoroutineScope,
    private val viewModel: CoinsViewModel2,
    private val period: String,
) {
    suspend fun load() {
        // A missing token, or one whose lookup throws, ends the load without changing state.
        val accessToken = runCatching { viewModel.authRepository.accessToken() }.getOrNull() ?: return
        val entries = runCatching {
            viewModel.coinsApi.leaderboard(
                accessToken,
                period,
                viewModel.getTimezoneOffsetMinutes(),
                TimeZone.getDefault().id,
            )
        }.getOrNull()
        // On failure the entries become empty, so rows from an earlier period are not left on
        // screen. copy keeps every other field.
        val currentState = viewModel.coinsState
        currentState.value = currentState.value.copy(
            entries = entries ?: emptyList()
        )
    }
}
