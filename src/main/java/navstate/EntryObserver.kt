package navstate

/** An observer registered on a nav.NavEntry. */
interface EntryObserver
