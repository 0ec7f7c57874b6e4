package app.dashboard2

import com.welleren.data.api.FamilyChildDto

/**
 * The family's children looked up by position or by user id. Kind 3 is the lazy list's item key
 * (the child's user id at an index); every kind names a child by user id for [nameOf].
 */
class DeviceLookup(val children: List<FamilyChildDto>, val kind: Int) : (Int) -> Any {
    override fun invoke(index: Int): Any = children[index].user_id

    /** The name of the child with [userId], or null when the family has none such. */
    fun nameOf(userId: Int?): String? = children.firstOrNull { it.user_id == userId }?.name
}
