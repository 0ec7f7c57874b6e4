package app.dashboard

/** A comparator handed on as a sort order; [kind] names the call site and changes no order. */
@Suppress("UNCHECKED_CAST")
class SortWrapper(private val inner: Comparator<*>, private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = (inner as Comparator<Any?>).compare(a, b)
}
