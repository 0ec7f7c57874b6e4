package app.focus

/** A focus setting as motifOptionRow labels it. */
enum class FocusState { ON, SCHEDULE, ADAPTIVE, OFF, INHERIT }
