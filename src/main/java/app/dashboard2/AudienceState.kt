package app.dashboard2

/**
 * Who a setting reaches, as ComposableSlot shows it: the switch ([enabled]) and the chosen
 * [mode]: 2 for all entries, 0 for the first group, 1 for the second.
 */
data class AudienceState(
    val enabled: Boolean,
    val mode: Int,
    val allEntries: List<Any?>,
    val firstGroup: List<Any?>,
    val secondGroup: List<Any?>,
) {
    /** A group's chip shows only when the group has entries. */
    val hasFirstGroup: Boolean get() = firstGroup.isNotEmpty()
    val hasSecondGroup: Boolean get() = secondGroup.isNotEmpty()
}
