package app.pause

/** What the partner-pause screen shows for one pause request. */
sealed interface PauseState

/** Nothing fetched yet. */
object InitialState : PauseState

/** The decision went through; [didResume] tells which one was sent. */
data class ResumedState(val didResume: Boolean) : PauseState

/** The pause is missing or no longer requested. */
object NotRequestedState : PauseState

/** The fetch or the decision failed. */
object FailedState : PauseState
