/*
 * Describes one rule, with its type, config, enabled state, priority, scope ids, exemptions and
 * active window. Every property except id and rule_type has a default.
 */
package com.welleren.data.model

import com.squareup.moshi.JsonClass

/**
 * Moshi generates an adapter for this class, and the defaults apply when a key is absent.
 */
@JsonClass(generateAdapter = true)
data class Rule(
    val id: Int, val name: String? = null, val rule_type: String, val config: Map<String, Any> = emptyMap(),
    val enabled: Boolean = true, val priority: Int = 0, val blocking_message: String? = null,
    val device_id: Int? = null, val target_user_id: Int? = null, val organization_id: Int? = null,
    val created_at: String? = null, val updated_at: String? = null, val snoozed_until: String? = null,
    val exempt_device_ids: List<Int> = emptyList(), val exempt_apps: List<RuleAppExemption> = emptyList(),
    val active_window: RuleActiveWindow? = null
)
