/*
 * Keeps the coin leaderboard state in a flow that starts with period "day" and nothing else
 * loaded, and converts the device's current time-zone offset into whole minutes.
 */
package app.dashboard2

import android.content.Context
import app.ralrelia.AuthRepository
import com.welleren.data.api.BadgesApi
import com.welleren.data.api.CoinTransferApi
import com.welleren.data.api.CoinsApi
import com.welleren.data.api.OrganizationsApi
import java.util.TimeZone
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class CoinsViewModel2(
    private val context: Context,
    internal val authRepository: AuthRepository,
    internal val coinsApi: CoinsApi,
    private val badgesApi: BadgesApi,
    private val transferApi: CoinTransferApi,
    private val organizationsApi: OrganizationsApi,
) : ViewModel() {

    private val _coinsState = MutableStateFlow(LeaderboardState("day", null, null, null, emptySet(), null))
    val coinsState: MutableStateFlow<LeaderboardState> = _coinsState

    fun getTimezoneOffsetMinutes(): Int {
        val tz = TimeZone.getDefault()
        // getOffset includes daylight saving at the current instant, and integer division
        // truncates toward zero, so UTC+5:30 (19,800,000 ms) gives 330 and UTC−3:30 gives −210.
        return tz.getOffset(System.currentTimeMillis()) / 60_000
    }
}
