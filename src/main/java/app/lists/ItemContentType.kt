package app.lists

/** The content type of row `index` of [items]: none is given, so null (the lazy list's default). */
class ItemContentType(private val items: List<*>, @Suppress("unused") private val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
