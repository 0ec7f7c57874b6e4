package app.timeline

/** The parts of a child's timeline page that load on their own. */
enum class TimelineSection { TIMELINE, SUMMARY }
