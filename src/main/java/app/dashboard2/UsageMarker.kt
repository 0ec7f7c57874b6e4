package app.dashboard2

/** What a usage check finds in the way of a new schedule (ScheduleOverlap is one). */
interface UsageMarker
