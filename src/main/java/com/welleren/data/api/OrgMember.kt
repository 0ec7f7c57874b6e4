package com.welleren.data.api

/** A member of the organization or family, as [parseOrgMember] reads it from the members list. */
data class OrgMember(
    val id: Int,
    val name: String,
    val userType: String?,
    val roleName: String,
    val accentColor: String?,
    val avatar: String?,
    val teamId: Int?,
    val requireVpn: Boolean,
    val birthYear: Int? = null,
)
