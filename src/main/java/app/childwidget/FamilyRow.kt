/*
 * Gathers one family member's data for a table row and picks the limit with the fewest minutes
 * left.
 */
package app.childwidget

import app.family.ui2.BatteryCell
import app.family.ui2.FamilyStatus
import com.welleren.data.api.FamilyPlaceDto
import java.util.ArrayList

data class FamilyRow(
    val userId: Int,
    val name: String,
    val accent: String?,
    val index: Int,
    val todaySeconds: Int,
    val limits: ArrayList<FamilyLimitLine>,
    val status: FamilyStatus?,
    val place: FamilyPlaceDto?,
    val battery: BatteryCell?,
) {
    /**
     * Lines marked noLimit are skipped; with 30 and 5 left it returns the 5-minute line, ties go
     * to the earlier line, and null comes back when no limit applies.
     */
    fun findTightestLimit(): FamilyLimitLine? {
        val list = ArrayList<FamilyLimitLine>()
        for (o in limits) {
            if (!o.noLimit) {
                list.add(o)
            }
        }
        return list.minByOrNull { it.leftMinutes }
    }
}
