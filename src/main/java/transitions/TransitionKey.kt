package transitions

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** Identifies one running transition. */
class TransitionKey

/** A transition as recorded in a slot, under its key. */
class TransitionRecord(@JvmField val key: TransitionKey)

/** Holds the current record of one transition place (null when none runs). */
class TransitionSlot {
    @JvmField
    val current: MutableState<TransitionRecord?> = mutableStateOf(null)
}

/** An entry registered with a TransitionOwner. */
interface TransitionEntry

/** Keeps the entries registered with it. */
class TransitionOwner {
    @JvmField
    val registry: MutableList<TransitionEntry> = ArrayList()
}

/** A scope of transitions: its child scopes and the keys active in it. */
class TransitionScope {
    @JvmField
    val childScopes: MutableList<TransitionScope> = ArrayList()

    @JvmField
    val activeKeys: MutableSet<TransitionKey> = LinkedHashSet()
}
