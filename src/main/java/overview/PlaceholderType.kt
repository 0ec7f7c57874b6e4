package overview

/** Content type of the family overview's loading placeholder rows: one type for all of them. */
class PlaceholderType(private val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = "placeholder"
}
