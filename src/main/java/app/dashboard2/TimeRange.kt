package app.dashboard2

/** The span a history or timeline covers, ending now. */
enum class TimeRange { DAY, WEEK, MONTH }
