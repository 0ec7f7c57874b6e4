package app.common

import app.roles.RoleUtils
import com.welleren.data.api.FamilyDeviceDto
import com.welleren.data.model.Rule

/** The parent's role: the "admin" who manages the family. */
fun isParentRole(role: String?): Boolean = RoleUtils.isAdmin(role)

/** A rule whose state the device page asks for: one that is switched on. */
fun isTrackableRule(rule: Rule): Boolean = rule.enabled

/** The family device seen last (ISO timestamps sort by time), else the first. */
fun preferredFamilyDevice(devices: List<FamilyDeviceDto>): FamilyDeviceDto? =
    devices.filter { it.last_seen != null }.maxByOrNull { it.last_seen!! } ?: devices.firstOrNull()

/** The first word of [name], as a sentence names the child. */
fun shortName(name: String): String = name.trim().substringBefore(' ').ifEmpty { name }

/** Each rule's status from [load], by rule id; null without a user to ask for. */
suspend fun fetchRuleStatuses(ruleIds: List<Int>, userId: Int?, load: suspend (Int) -> String?): Map<Int, String>? {
    if (userId == null) return null
    return ruleIds.mapNotNull { id -> load(id)?.let { id to it } }.toMap()
}
