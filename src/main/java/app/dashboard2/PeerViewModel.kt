package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors.ErrorMapper
import app.ralrelia.AuthRepository
import com.welleren.service.ParentUnlockChecker
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The account's peer-benchmark settings (PeerSection). */
class PeerViewModel(
    internal val context: Context,
    internal val authRepository: AuthRepository,
    internal val api: DiagnosticsApi,
) : ViewModel() {
    private val state = MutableStateFlow(PeerSettingsState())
    val deviceOwnerSettings: StateFlow<PeerSettingsState> = state

    /** Reloads the settings; while a parent has unlocked this device they are shown but can't be changed. */
    fun refresh() {
        viewModelScope.launch { applySettings { api.peerSettings(authRepository.token()) } }
    }

    fun setPeer(enabled: Boolean) = update("peer_benchmarks_opt_in", enabled)

    fun setBirthYearSharing(enabled: Boolean) = update("allow_birth_year_sharing", enabled)

    fun setBirthYearNarrowing(enabled: Boolean) = update("allow_birth_year_narrowing", enabled)

    private fun update(key: String, enabled: Boolean) {
        viewModelScope.launch { applySettings { api.updatePeerSettings(authRepository.token(), mapOf(key to enabled)) } }
    }

    /** Applies the settings [request] answers with; a failure keeps the shown ones and names the error. */
    private suspend fun applySettings(request: suspend () -> Map<String, Any?>) {
        val parentMode = ParentUnlockChecker.isParentUnlocked(context)
        state.value = try {
            val r = request()
            PeerSettingsState(
                peerBenchmarksOptIn = r["peer_benchmarks_opt_in"] as? Boolean,
                allowBirthYearSharing = r["allow_birth_year_sharing"] as? Boolean,
                allowBirthYearNarrowing = r["allow_birth_year_narrowing"] as? Boolean,
                areCardsLoaded = true,
                isParentMode = parentMode,
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            state.value.copy(isParentMode = parentMode, errorMessage = ErrorMapper.describe(context, e))
        }
    }
}
