package hashmix

/** One data-class hash step for an object field, as compiled code calls it. */
object ObjectHashCombiner {
    /** Adds [value]'s hash to [hash] and multiplies by [factor]. */
    @JvmStatic
    fun mixObject(hash: Int, factor: Int, value: Any?): Int = (hash + value.hashCode()) * factor
}
