/*
 * Orders Device by descending last_seen, ServiceDto by case-insensitive name, or anything else as
 * LabelEntry by key, with kind choosing the rule.
 */
package app.dashboard2

import com.welleren.data.api.ServiceDto
import com.welleren.data.model.Device

class ItemComparator(@JvmField val kind: Int) : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        return when (kind) {
            // The operands are swapped to get descending order; a missing last_seen counts as
            // empty, so those devices sort last.
            1 -> (o2 as Device).last_seen.orEmpty().compareTo((o1 as Device).last_seen.orEmpty())
            2 -> (o2 as Device).last_seen.orEmpty().compareTo((o1 as Device).last_seen.orEmpty())
            0 -> (o1 as ServiceDto).name.lowercase().compareTo((o2 as ServiceDto).name.lowercase())
            else -> (o1 as LabelEntry).key.compareTo((o2 as LabelEntry).key)
        }
    }
}
