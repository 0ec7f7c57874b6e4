package app.dispatch2

// Shared helpers of the compiled code. updateKeyHash(hash, composer, hash, setter) is the
// compiled body of Updater.set for SetCompositeKeyHash once the caller has found the node new or
// its hash changed: remember the hash, then apply it to the node (as L5.m_2.p).
object HashCombiner {
    @JvmStatic
    fun updateKeyHash(hash: Int, composer: y0.p_2, value: Int, block: Function2<Any?, Any?, Unit>) =
        L5.m_2.p(hash, composer, value, block)

    /** One data-class hash step: adds [value]'s hash to [hash] and multiplies by [factor]. */
    @JvmStatic
    fun mixLong(value: Long, hash: Int, factor: Int): Int = (hash + value.hashCode()) * factor

    @JvmStatic
    fun mixInt(value: Int, hash: Int, factor: Int): Int = (hash + value) * factor

    @JvmStatic
    fun mixBoolean(hash: Int, factor: Int, value: Boolean): Int = (hash + value.hashCode()) * factor

    @JvmStatic
    fun combineList(value: List<*>, hash: Int, factor: Int): Int = (hash + value.hashCode()) * factor

    /** The compiled tail of a data-class toString: appends [value] and [end] and returns the text. */
    @JvmStatic
    fun appendEnd(builder: StringBuilder, value: Any?, end: String): String = builder.append(value).append(end).toString()
}
