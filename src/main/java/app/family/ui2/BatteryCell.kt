/*
 * Battery display state: optional level plus charging and low-battery flags.
 */
package app.family.ui2

data class BatteryCell(val level: Int?, val charging: Boolean, val low: Boolean)
