package app.focus

import android.content.Context
import androidx.lifecycle.ViewModel
import app.dashboard2.SettingsStore
import app.ralrelia.SelfBlockingRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class OnboardingViewModel internal constructor(
    private val repo: SelfBlockingRepository,
    private val stepUp: UnlockManager,
    private val context: Context,
) : ViewModel() {

    /**
     * Only this class writes _uiState; uiState gives callers a read-only view.
     */
    private val _uiState = MutableStateFlow(OnboardingUiState())
    val uiState: StateFlow<OnboardingUiState> = _uiState

    /**
     * Loading starts false and is exposed apart from uiState.
     */
    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading

    private val notifier = SettingsStore(context, 1)
}
