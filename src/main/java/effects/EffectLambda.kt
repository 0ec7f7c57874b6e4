package effects

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

// Stands for the effect lambda androidx.lifecycle.compose.LifecycleEventEffect builds in compiled
// form (kind 4): it observes [owner]'s lifecycle, calls the latest onEvent held in [onEvent] each
// time [event] arrives, and stops observing when the effect leaves the composition.
class EffectLambda(
    private val owner: LifecycleOwner,
    private val event: Lifecycle.Event,
    private val onEvent: State<() -> Unit>,
    @Suppress("unused") private val kind: Int,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer = LifecycleEventObserver { _, e -> if (e == event) onEvent.value() }
        owner.lifecycle.addObserver(observer)
        return scope.onDispose { owner.lifecycle.removeObserver(observer) }
    }
}
