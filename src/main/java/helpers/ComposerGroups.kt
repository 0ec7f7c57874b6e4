package helpers

import androidx.compose.runtime.State

// Stands for a compiled sequence on the composer: end(isNode), startReplaceGroup(key), then the
// value of the state read in the new group.
object ComposerGroups {
    @JvmStatic
    fun endAndRead(composer: y0.p_2, isNode: Boolean, key: Int, state: State<*>): Any? {
        composer.p(isNode)
        composer.W(key)
        return state.value
    }
}
