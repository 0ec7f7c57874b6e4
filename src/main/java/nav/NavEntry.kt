package nav

import navstate.EntryObserver

/** One entry of a back stack, with the observers registered on it. */
class NavEntry {
    @JvmField
    val observers: MutableList<EntryObserver> = ArrayList()
}
