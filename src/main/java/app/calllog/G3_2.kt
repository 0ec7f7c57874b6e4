package app.calllog

// Told by no line: whether an event must stand in a row of its own rather than be merged with the
// next events of its kind. Plainly: none must.
object G3_2 {
    @JvmStatic
    fun g(event: Any?, events: List<*>): Boolean = false
}
