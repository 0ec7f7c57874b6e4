package app.dashboard2

import android.util.Log
import androidx.lifecycle.ViewModel
import app.biometric.ui.parsePeerStats
import app.ralrelia.AuthRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import retrofit2.HttpException

class StatsViewModel(
    internal val authRepository: AuthRepository,
    internal val diagnosticsApi: DiagnosticsApi,
) : ViewModel() {
    private val _peerData = MutableStateFlow(PeerStatsState())
    val peerData: StateFlow<PeerStatsState> = _peerData

    /**
     * Loads the peer comparison. Without devices there is no usage to compare; a 404 means the
     * account's own usage is too little. Any other failure hides the card.
     */
    suspend fun load(deviceCount: Int) {
        if (deviceCount <= 0) {
            _peerData.value = PeerStatsState(isLoading = false, insufficientData = true)
            return
        }
        _peerData.value = _peerData.value.copy(isLoading = true)
        _peerData.value = try {
            PeerStatsState(isLoading = false, data = parsePeerStats(diagnosticsApi.peerStats(authRepository.token())))
        } catch (e: HttpException) {
            if (e.code() == 404) PeerStatsState(isLoading = false, insufficientData = true) else failed(e)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            failed(e)
        }
    }

    private fun failed(e: Exception): PeerStatsState {
        Log.w("StatsViewModel", "action=load_peer_stats outcome=failed detail=${e.javaClass.simpleName}")
        return PeerStatsState(isLoading = false)
    }
}
