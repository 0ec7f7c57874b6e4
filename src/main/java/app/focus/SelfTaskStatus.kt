package app.focus

/** Where a self task stands; DONE is the one that is no longer open. */
enum class SelfTaskStatus { SCHEDULED, DUE, IN_PROGRESS, NEEDS_CLARIFICATION, DONE }
