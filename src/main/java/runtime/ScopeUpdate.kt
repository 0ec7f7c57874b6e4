package runtime

import androidx.compose.runtime.ScopeUpdateScope

// Stands for androidx.compose.runtime.ScopeUpdateScope as compiled code sets it: the caller
// stores the restart lambda in `block`, which is called with the composer adapter and the changed
// flags whenever the runtime recomposes the group.
class ScopeUpdate(scope: ScopeUpdateScope) {
    @JvmField
    var block: Function2<Any?, Any?, Any?>? = null

    init {
        scope.updateScope { composer, changed -> block?.invoke(y0.p_2(composer), changed) }
    }
}
