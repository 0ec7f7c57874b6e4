package app.members

import com.welleren.data.api.OrgMember

/**
 * The members of the team the device's user belongs to (every member when that user is not found
 * or has no team). The signed-in member ([memberId]) is shown under [email] when their name is blank.
 */
fun teamMembers(memberId: Int?, email: String, members: List<OrgMember>, deviceUserId: Int?): List<OrgMember> {
    val teamId = members.firstOrNull { it.id == deviceUserId }?.teamId
    val team = if (teamId == null) members else members.filter { it.teamId == teamId }
    return team.map { if (it.id == memberId && it.name.isBlank() && email.isNotEmpty()) it.copy(name = email) else it }
}
