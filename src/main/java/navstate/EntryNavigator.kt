package navstate

import nav.NavEntry

/** Holds the state of the entries it shows; disposing marks them there. */
class EntryNavigator {
    private val state = EntryState()

    fun state(): EntryState = state
}

/** The entries an EntryNavigator has seen disposed. */
class EntryState {
    private val disposed = LinkedHashSet<NavEntry>()

    fun markDisposed(entry: NavEntry) {
        disposed.add(entry)
    }

    fun isDisposed(entry: NavEntry): Boolean = entry in disposed
}
