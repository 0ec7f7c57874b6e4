package app.accident

/** Where an accident alert stands: none, the "are you OK" question shown, or help sent. */
enum class AccidentAlertState { IDLE, QUESTION, SENT }
