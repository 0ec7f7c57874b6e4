/*
 * Pairs an existing Rule with a window string and is a UsageMarker.
 */
package app.dashboard2

import com.welleren.data.model.Rule

data class ScheduleOverlap(
    val existing: Rule,
    val window: String,
) : UsageMarker
