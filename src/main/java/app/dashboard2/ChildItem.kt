package app.dashboard2

/** A member of the family as the calendar lists it; [isMonitored] is true for a monitored child. */
data class ChildItem(
    val id: Int,
    val name: String,
    val isMonitored: Boolean,
    val accentColor: String?,
)
