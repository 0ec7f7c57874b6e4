package lists

import com.welleren.data.api.FamilyChildDto

/**
 * Lazy list key of a family overview row: the child's user id. Being a number, it can't clash
 * with the list's fixed string keys.
 */
class Scheduler(private val kind: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = (item as FamilyChildDto).user_id
}
