/*
 * Holds one family limit's minutes for today alongside its source record.
 */
package app.childwidget

import com.welleren.data.api.FamilyLimitTodayDto

data class FamilyLimitLine(
    val source: FamilyLimitTodayDto,
    val usedMinutes: Int,
    val limitMinutes: Int,
    val leftMinutes: Int,
    val noLimit: Boolean,
) {
    /**
     * Only an applied limit with exactly 0 left counts; negative values don't.
     */
    val isExhausted: Boolean get() = !noLimit && leftMinutes == 0
}
