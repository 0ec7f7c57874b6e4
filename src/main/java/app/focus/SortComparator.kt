package app.focus

import java.util.Locale

/** 0: map entries by Int value, descending; 1: entries by count, descending; else: by name, case-insensitive. */
class SortComparator(@JvmField val mode: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (mode) {
        // Arguments are swapped for descending order, which also puts null values after non-null
        // ones.
        0 -> compareValues((b as Map.Entry<*, *>).value as Int?, (a as Map.Entry<*, *>).value as Int?)
        1 -> compareValues((b as CountEntry).count, (a as CountEntry).count)
        else -> compareValues(
            (a as NamedEntry).name.lowercase(Locale.ROOT),
            (b as NamedEntry).name.lowercase(Locale.ROOT),
        )
    }
}
