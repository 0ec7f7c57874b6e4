package app.types

/** The content type of row [index]: the same for every row of one list ([kind]). */
class TypeLambda(private val kind: Int, @Suppress("unused") private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = kind
}
