package app.common

import app.dashboard2.DeviceLookup
import app.dashboard2.MemberInfo
import app.dashboard2.PendingRedemption
import app.dashboard2.PendingTask
import com.welleren.data.api.CoinRedemptionDto

/**
 * Task rows of the server as pending tasks; a row without an id or title is skipped. The child's
 * name is the row's assignee_name, else the family's name for assigned_to; `at` stays raw.
 */
fun mapTasks(rows: List<Map<String, Any?>>, children: DeviceLookup): List<PendingTask> = rows.mapNotNull { m ->
    val id = (m["id"] as? Number)?.toInt() ?: return@mapNotNull null
    val title = m["title"] as? String ?: return@mapNotNull null
    PendingTask(
        id = id,
        title = title,
        coins = (m["coins"] as? Number)?.toInt() ?: 0,
        childName = m["assignee_name"] as? String ?: children.nameOf((m["assigned_to"] as? Number)?.toInt()) ?: "",
        at = m["completed_at"] as? String ?: m["created_at"] as? String ?: "",
    )
}

/** One member's redemptions as pending redemptions under that member's name. */
fun mapRedemptions(rows: List<CoinRedemptionDto>, member: MemberInfo): List<PendingRedemption> = rows.map { r ->
    PendingRedemption(r.id, member.name, r.coins_spent, r.minutes_credited, r.requested_at)
}
