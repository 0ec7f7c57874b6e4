package app.ui

/** Where blocking applies: the whole phone except chosen apps, only the chosen apps, or the service alone. */
enum class BlockScope { WHOLE_PHONE, SELECTED, SERVICE }

/**
 * A device's blocking policy as MultiLambda kind 18 edits it: its id (null: not saved yet), its 51
 * positional fields (only 11, whole phone; 22 and 23, the app lists; and 44, service only, are
 * named by a caller) and its rule map (the "_mode" entry and one entry per app key).
 */
class DevicePolicy(val id: Int?, val fields: List<Any?>, val rules: Map<String, Any?>) {
    val wholePhone: Boolean get() = fields[11] == true
    val serviceOnly: Boolean get() = fields[44] == true

    companion object {
        const val FIELD_COUNT = 51

        /**
         * The copy in compiled form: the 51 field values, then two masks (fields 0-31 and 32-50);
         * a set bit keeps the policy's field, a clear bit takes the given value.
         */
        fun copyWith(policy: DevicePolicy, vararg args: Any?): DevicePolicy {
            val low = args[FIELD_COUNT] as Int
            val high = args[FIELD_COUNT + 1] as Int
            val fields = List(FIELD_COUNT) { i ->
                val keep = if (i < 32) low and (1 shl i) != 0 else high and (1 shl (i - 32)) != 0
                if (keep) policy.fields[i] else args[i]
            }
            return DevicePolicy(policy.id, fields, policy.rules)
        }
    }
}

/** The rule map of a policy. */
object PolicyMaps {
    fun toMap(policy: DevicePolicy): Map<String, Any?> = policy.rules
}

/** Puts a rule map into a policy. */
class PolicyEditor {
    fun applyMap(policy: DevicePolicy, map: Map<String, Any?>, @Suppress("UNUSED_PARAMETER") notify: Boolean): DevicePolicy =
        DevicePolicy(policy.id, policy.fields, map)
}

/** The keys carried from one mode to another, and whether their values flip. */
class ModeMigration(val keys: List<String>, val extra: Boolean)

/** Which rule-map keys are per-app entries (every key but the "_" ones). */
object ModeKeyFilter {
    val instance: (String) -> Boolean = { !it.startsWith("_") }
}

/**
 * The mode entry of a rule map and its change. Told by no line beyond kind 18: between
 * "all_except" (entries are exceptions) and "selected" (entries are blocked) the app entries
 * keep their keys and flip their Boolean values, except for a policy not saved yet, whose
 * entries carry over as they are.
 */
object ModeRules {
    fun currentMode(map: Map<String, Any?>): String? = map["_mode"] as String?

    fun withoutMode(map: Map<String, Any?>): Map<String, Any?> = map - "_mode"

    fun selectKeys(map: Map<String, Any?>, filter: (String) -> Boolean): List<String> = map.keys.filter(filter)

    fun migrate(keys: List<String>, from: String?, to: String, noId: Boolean): ModeMigration =
        ModeMigration(keys, !noId && from != null && from != "service" && from != to)

    fun applyRules(map: Map<String, Any?>, keys: List<*>, flip: Boolean): Map<String, Any?> {
        if (!flip) return map
        val out = LinkedHashMap(map)
        for (key in keys) {
            val value = out[key as String]
            if (value is Boolean) out[key] = !value
        }
        return out
    }
}
