package com.welleren.data.api

/**
 * Reads one entry of the members list. An entry without a numeric id is dropped (null); a missing
 * name or role_name becomes "", missing optional fields stay null and require_vpn defaults to false.
 */
fun parseOrgMember(raw: Map<String, Any?>): OrgMember? {
    val id = (raw["id"] as? Number)?.toInt() ?: return null
    return OrgMember(
        id = id,
        name = raw["name"] as? String ?: "",
        userType = raw["user_type"] as? String,
        roleName = raw["role_name"] as? String ?: "",
        accentColor = raw["accent_color"] as? String,
        avatar = raw["avatar"] as? String,
        teamId = (raw["team_id"] as? Number)?.toInt(),
        requireVpn = raw["require_vpn"] as? Boolean ?: false,
        birthYear = (raw["birth_year"] as? Number)?.toInt(),
    )
}
