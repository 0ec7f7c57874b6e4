package app.dashboard2

/** How a calendar event repeats; the names other than NONE are the RRULE FREQ values. */
enum class Frequency { NONE, DAILY, WEEKLY, MONTHLY }
