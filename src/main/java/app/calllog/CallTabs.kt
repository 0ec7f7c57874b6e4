package app.calllog

import runtime.NullableIntSource

/** The call log's tabs, the selected one kept as an index in one int state. */
object CallTabs {
    @JvmStatic
    fun select(state: NullableIntSource, tab: Int) {
        state.setInt(tab)
    }
}
