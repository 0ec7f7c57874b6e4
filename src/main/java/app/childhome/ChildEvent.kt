package app.childhome

/** One-shot events of the child home. */
sealed interface ChildEvent
