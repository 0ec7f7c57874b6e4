package app.dashboard2

import runtime.NullableIntSource

/** A list whose selected entry is kept as an index in one int state (-1: none selected). */
object DefaultItems {
    /** Nothing in the tree fills the list; its readers only select by index. */
    @JvmField
    val items: List<String> = emptyList()

    @JvmStatic
    fun select(state: NullableIntSource, index: Int) {
        state.setInt(index)
    }
}
