/*
 * Holds the fixed set of alert type keys and a helper that picks the organisation members who can
 * receive alerts as admins, by userType and an optional id to skip.
 */
package app.dashboard2

import com.welleren.data.api.OrgMember

/**
 * adminsExcept keeps the input order and any duplicates. For members admin 1, admin 2 and
 * non-admin 3 with excludeId 1, it returns only the AlertAdmin for 2, and an empty list gives an
 * empty list.
 */
object AlertFilters {
    /** Keys of the alert notification types. */
    val alertTypes =
        setOf(
            "blocking_alerts",
            "unblock_requests",
            "task_approvals",
            "install_requests",
            "install_events",
            "night_usage",
            "shield_alerts",
            "safety_alerts",
            "tamper_alerts",
            "contact_alerts",
            "geofence_alerts",
            "location_alerts",
            "driving_safety_alerts",
            "speeding_alerts",
            "service_limit_alerts",
            "device_offline",
            "device_health",
            "device_battery_low",
            "device_battery_critical",
            "device_charging_started",
            "network_change_alerts",
            "data_limit_warning",
            "data_limit_exceeded",
            "child_messages",
            "calendar_event_miss",
        )

    /** Admins among [members], leaving out the one with [excludeId] when given. */
    fun adminsExcept(
        members: List<OrgMember>,
        excludeId: Int?,
    ) = members
        .filter { member -> member.userType == "admin" && (excludeId == null || member.id != excludeId) }
        .map { member -> AlertAdmin(member.id, member.name) }
}
