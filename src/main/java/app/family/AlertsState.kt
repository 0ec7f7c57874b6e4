package app.family

/** The alerts counter's state: [count] of the day, whether that part failed or stopped at its cap, and whether any are shown. */
data class AlertsState(val override: Boolean, val count: Int?, val failed: Boolean, val capped: Boolean, val hasAlerts: Boolean)

/** The overview's drawing style: classic, or the motif's own in dark mode. */
enum class ThemeStyle { CLASSIC, OSA, VELIN }
