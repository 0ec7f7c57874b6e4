package app.day

/** The child's day as the child home keeps it; no part of it is read yet. */
class DayInfo
