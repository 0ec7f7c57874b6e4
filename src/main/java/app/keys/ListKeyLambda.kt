package app.keys

/** The key of row `index`: [selector] applied to the item there. [kind] tells the compiled lambda apart and changes nothing. */
class ListKeyLambda(private val selector: (Any?) -> Any, @Suppress("unused") private val kind: Int, private val items: List<*>) : (Int) -> Any {
    override fun invoke(index: Int): Any = selector(items[index])
}
