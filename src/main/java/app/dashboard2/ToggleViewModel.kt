package app.dashboard2

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

// What the switch turns on is told by no line: the plain reading, an on/off setting held in memory.
class ToggleViewModel : ViewModel() {
    val enabled = MutableStateFlow(false)
}

/** Sets the switch of [host] to [enabled]. */
class ToggleJob(
    private val host: ToggleViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
    private val enabled: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        host.enabled.value = enabled
    }
}
