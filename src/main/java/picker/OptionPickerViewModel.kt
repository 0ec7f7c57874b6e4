package picker

import androidx.lifecycle.ViewModel
import app.focus.LaunchedJob
import kotlinx.coroutines.flow.MutableStateFlow
import options.Option
import kotlin.coroutines.Continuation

/** The picker's state: the option being applied, null when none is. */
data class OptionPickerState(val pending: Option? = null)

/** Where the chosen option is kept: [current], null before any is chosen. */
class OptionRepository {
    val current = MutableStateFlow<Option?>(null)
}

/** Offers [available] and applies the one picked through [OptionApplyJob]. */
class OptionPickerViewModel(val repository: OptionRepository, val available: List<Option>) : ViewModel() {
    val uiState = MutableStateFlow(OptionPickerState())
}

/** Makes [option] the repository's current option and ends the pending apply. */
class OptionApplyJob(
    private val viewModel: OptionPickerViewModel,
    private val option: Option,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : LaunchedJob() {
    override suspend fun run() {
        viewModel.repository.current.value = option
        viewModel.uiState.value = OptionPickerState()
    }
}
