package app.dashboard2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal const val MODE_VARIANT_START = 0

/**
 * Callback taking a mode and an optional value. Variant [MODE_VARIANT_START] launches
 * [StartModeCoroutine], any other variant [StopModeCoroutine], each run through
 * [RunModeCoroutine] in the view model's scope.
 */
class ModeLambda(
    val viewModel: GeofenceViewModel,
    val variant: Int,
) : (String, Int?) -> Unit {
    override fun invoke(mode: String, value: Int?) {
        when (variant) {
            // Only 0 starts a mode; every other value, negative included, stops it. Each call
            // launches a separate coroutine that is cancelled when the view model is cleared.
            MODE_VARIANT_START -> {
                val start = StartModeCoroutine(viewModel, mode, value)
                viewModel.viewModelScope.launch(block = RunModeCoroutine(viewModel, start))
            }
            else -> {
                val stop = StopModeCoroutine(viewModel, mode, value)
                viewModel.viewModelScope.launch(block = RunModeCoroutine(viewModel, stop))
            }
        }
    }
}
