package app.family.ui

/** Once [cache] is set, DailyLimitCheck moves nothing. */
class ScrollGate(var cache: Boolean = false)
