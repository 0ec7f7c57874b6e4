package app.keys

// What a key looks like is told by no line: written plainly.
/** Keys of list items. */
object KeyFormat {
    /** The key of item [index] of the kind [prefix] (as "skeleton-3"). */
    fun join(index: Int, prefix: String): String = "$prefix-$index"
}
