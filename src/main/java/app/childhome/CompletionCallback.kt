package app.childhome

import androidx.compose.runtime.MutableState

/**
 * Runs [callback] once the work it is handed to has finished. What [mode] changes and what
 * [state] is for are told by no line: the state is kept and the callback is run for every mode.
 */
class CompletionCallback(
    private val callback: () -> Unit,
    @Suppress("unused") private val state: MutableState<*>,
    @Suppress("unused") private val mode: Int,
) : () -> Unit {
    override fun invoke() = callback()
}
