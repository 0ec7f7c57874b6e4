package app.family.ui

/** How an option chip marks its choice: RADIO for one choice out of several. */
enum class ChipStyle { RADIO }
