package status

/** A device's battery as its status line shows it. */
data class BatteryInfo(val level: Int, val charging: Boolean) {
    /** Low at 15 % or less. */
    val low: Boolean get() = level <= 15
}
