package app.dashboard2

import com.welleren.data.model.Rule
import java.time.OffsetDateTime

/** A rule in force on the selected device: its id, its label and whether it is snoozed now. */
data class ScanItem(val ruleId: Int, val label: String, val snoozed: Boolean)

object ScanScheduler {

    /** Enabled and not snoozed at this moment. */
    fun isActive(rule: Rule): Boolean = rule.enabled && rule.snoozed_until
        ?.let { runCatching { OffsetDateTime.parse(it).toInstant().toEpochMilli() > System.currentTimeMillis() }.getOrNull() } != true

    /**
     * The enabled rules of child [childId] (set for the child or for one of its [deviceIds]) that
     * hold on device [selectedId], labelled by rule type.
     */
    fun buildItems(
        rules: List<Rule>,
        childId: Int,
        deviceIds: List<Int>,
        selectedId: Int,
        now: Long,
        labelOf: (String) -> String,
    ): List<ScanItem> = rules
        .filter { it.enabled && (it.target_user_id == childId || (it.device_id != null && it.device_id in deviceIds)) }
        .filter { (it.device_id == null || it.device_id == selectedId) && selectedId !in it.exempt_device_ids }
        .map { rule ->
            val until = rule.snoozed_until?.let { runCatching { OffsetDateTime.parse(it).toInstant().toEpochMilli() }.getOrNull() }
            ScanItem(rule.id, labelOf(rule.rule_type), until != null && until > now)
        }
}
