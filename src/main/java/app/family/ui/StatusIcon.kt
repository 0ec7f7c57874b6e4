package app.family.ui

/** The picture an empty or status panel shows. */
enum class StatusIcon { CHECK }
