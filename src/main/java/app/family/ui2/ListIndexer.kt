package app.family.ui2

// Content type of a list row: the item is looked up, but every row shares the null type.
class ListIndexer(private val items: List<*>, private val index: Int) : (Int) -> Any? {
    /**
     * items.get(i) throws for an out-of-range index before null is returned, so bad indexes still
     * fail.
     */
    override fun invoke(i: Int): Any? {
        when (index) {
            0 -> {
                items.get(i)
                return null
            }
            else -> {
                items.get(i)
                return null
            }
        }
    }
}
