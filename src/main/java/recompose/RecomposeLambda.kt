package recompose

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.calllog.LifecycleIconsKt

// Stands for the restart lambda compiled code stores in a restart group's scope (kind 3): it runs
// LifecycleIconsKt.observeLifecycleEvent again with the same arguments and the changed flags
// marked forced (| 1).
class RecomposeLambda(
    private val event: Lifecycle.Event,
    private val owner: LifecycleOwner,
    private val onEvent: () -> Unit,
    private val changedFlags: Int,
    @Suppress("unused") private val kind: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        LifecycleIconsKt.observeLifecycleEvent(event, owner, onEvent, composer as y0.m_2, changedFlags or 1)
        return Unit
    }
}
