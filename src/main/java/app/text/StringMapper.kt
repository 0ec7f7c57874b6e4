package app.text

/** Turns one text into what its caller shows or stores for it. */
fun interface StringMapper {
    fun map(value: String): Any?
}
