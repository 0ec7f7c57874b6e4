package app.dashboard2

import com.welleren.data.api.OrgMember

/** The members list's state is the members repository's. */
typealias MembersState = MembersUiState

/** A member row's key: the member's id. [kind] tells the compiled lambda apart and changes nothing. */
class MemberKeySelector(@Suppress("unused") private val kind: Int) : (Any?) -> Any {
    override fun invoke(member: Any?): Any = (member as OrgMember).id
}

/**
 * Row `index` of [members], as the members route shows one: the name, with the member's type and
 * role beside it. No line tells what the repository, flag and state change in a row; they are kept.
 */
class MemberListItem(
    private val members: List<OrgMember>,
    @Suppress("unused") private val repository: MembersRepository,
    @Suppress("unused") private val flag: Boolean,
    @Suppress("unused") private val state: Any?,
) : (Any?, Any?, Any?, Any?) -> Any {
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any {
        val m = members[index as Int]
        y0.m_2.compose(composer) { ParentListRow(m.name, listOfNotNull(m.userType, m.roleName).joinToString(" · ")) }
        return Unit
    }
}
