package app.family

/** What a child was doing over a stretch of the day (SortComparator mode 6 puts sleep first). */
enum class ActivityKind { SLEEP }

/** One stretch of a child's day, by its kind. */
data class ChildActivity(val kind: ActivityKind)
