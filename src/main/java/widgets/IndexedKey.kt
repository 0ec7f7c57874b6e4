package widgets

/** Lazy list key of row i: the key function applied to items[i]. */
class IndexedKey(private val keyOf: (Any?) -> Any, private val kind: Int, private val items: List<*>) : (Int) -> Any {
    override fun invoke(index: Int): Any = keyOf(items[index])
}
