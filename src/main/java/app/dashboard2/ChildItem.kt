package app.dashboard2

/** A member of the family as the calendar lists it; [isMonitored] is true for a monitored child. */
data class ChildItem(
    val id: Int,
    val name: String,
    val isMonitored: Boolean,
    val accentColor: String?,
    /** Another member this one stands for (TaskAction kind 20 prefers it to [id]). */
    val linkedId: Int? = null,
)
