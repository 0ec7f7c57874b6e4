package dispatch

/** Something that handles a value together with the payload it came with. */
interface Handler {
    fun handle(value: Any?, payload: Any?)
}
