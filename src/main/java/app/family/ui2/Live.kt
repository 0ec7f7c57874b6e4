/*
 * FamilyStatus variant pairing an app name with a minute count.
 */
package app.family.ui2

data class Live(val app: String, val minutes: Int) : FamilyStatus
