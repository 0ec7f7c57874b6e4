/*
 * Single-argument function object whose behaviour is fixed by the constructor that built it. Each
 * constructor records a kind and stores its arguments in the untyped fields first and second.
 * invoke casts those fields back to the types its kind expects, then hands rows to the given lazy
 * list scope or sets a text on a semantics receiver.
 */
package app.childhome

import androidx.compose.runtime.MutableState
import app.dashboard2.MemberKeySelector
import app.dashboard2.MemberListItem
import app.dashboard2.MembersRepository
import app.dashboard2.MembersState
import app.keys.ListKeyLambda
import app.lists.ItemContentType
import app.lists.RowItemContent
import com.welleren.data.api.OrgMember

/**
 * Function object whose work depends on [kind]:
 * 0 sets a semantics text, 1 fills a lazy row, 2 fills the grouped member column.
 */
class MemberListBuilder : (Any?) -> Any? {
    /**
     * Each constructor sets this once: 0 for two strings, 1 for state, flag and state, 2 for
     * state, repository and flag. invoke treats any value other than 0 or 1 as the member-column
     * case.
     */
    val kind: Int
    val flag: Boolean
    /**
     * The type held here depends on kind, so a cast in invoke succeeds only when kind matches the
     * constructor that stored the value; a mismatch throws ClassCastException.
     */
    val first: Any?
    val second: Any?

    constructor(first: String, second: String, flag: Boolean) {
        kind = 0
        this.flag = flag
        this.first = first
        this.second = second
    }

    /**
     * When invoke runs, first must hold a MembersState and second a MembersRepository.
     */
    constructor(first: MutableState<*>, second: MembersRepository, flag: Boolean) {
        kind = 2
        this.first = first
        this.second = second
        this.flag = flag
    }

    /**
     * When invoke runs, first's value must be a List; second and the flag go unread into the row
     * content.
     */
    constructor(first: MutableState<*>, flag: Boolean, second: MutableState<*>) {
        kind = 1
        this.first = first
        this.flag = flag
        this.second = second
    }

    /**
     * The argument must be the receiver type its kind casts to; every kind ends by returning Unit.
     */
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val receiver = o as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                // the first text when the flag is set, the second otherwise
                q1.t_2.e(receiver, (if (flag) first else second) as String)
            }
            1 -> {
                val scope = o as androidx.compose.foundation.lazy.LazyListScope
                // The list is read when invoke runs, so the row shows whatever the state holds at
                // that moment.
                val items = (first as MutableState<*>).value as List<*>
                val size = items.size
                val contentType = ItemContentType(items, 1)
                val selectedState = second as MutableState<*>
                val selected = flag
                val itemContent = RowItemContent(items, selected, selectedState, 0)
                // No key function is passed here (null), unlike the member column, which supplies
                // a ListKeyLambda per group.
                scope.l(size, null, contentType, G0.c_2(itemContent, true, -632812321))
            }
            else -> {
                val scope = o as androidx.compose.foundation.lazy.LazyListScope
                val membersState = first as MutableState<*>
                val members = (membersState.value as MembersState).members
                val others = ArrayList<OrgMember>()
                val monitored = ArrayList<OrgMember>()
                // Members keep their source order within each group. Example: [a "parent", b
                // "monitored", c null] gives others [a, c] and monitored [b].
                for (element in members) {
                    val member = element as OrgMember
                    // Only an exact "monitored" match goes to the monitored group; any other
                    // value, including null, goes to others.
                    if (member.userType != "monitored") {
                        others.add(member)
                        continue
                    }
                    monitored.add(member)
                }
                // heading string resource paired with the members shown under it
                val groups = listOf(
                    Pair(2131822380, others),
                    Pair(2131822379, monitored)
                )
                // Empty groups are dropped, so they add neither a heading nor items.
                val nonEmptyGroups = ArrayList<Pair<Int, ArrayList<OrgMember>>>()
                for (group in groups) {
                    if (group.second.isNotEmpty()) {
                        nonEmptyGroups.add(group)
                    }
                }
                // Others always come before monitored because that is their order in groups.
                for (group in nonEmptyGroups) {
                    val titleRes = group.first
                    val groupMembers = group.second
                    // headings are only shown when both groups have members
                    if (nonEmptyGroups.size > 1) {
                        // Headings are keyed by their resource id, so the two heading keys differ.
                        val headingKey = "heading-$titleRes"
                        val heading = SectionHeaderContent(titleRes, 4)
                        e0.g_2.k(scope, headingKey, G0.c_2(heading, true, -857559392), 2)
                    }
                    val keySelector = MemberKeySelector(1)
                    val size = groupMembers.size
                    // Each group gets its own key lambda over its own member list.
                    val key = ListKeyLambda(keySelector, 25, groupMembers)
                    val contentType = ItemContentType(groupMembers, 16)
                    val repository = second as MembersRepository
                    // Each item gets the same state the members were read from, plus the
                    // repository and flag.
                    val itemContent = MemberListItem(groupMembers, repository, flag, membersState)
                    scope.l(size, key, contentType, G0.c_2(itemContent, true, -632812321))
                }
            }
        }
        // No kind returns a value.
        return Unit
    }
}
