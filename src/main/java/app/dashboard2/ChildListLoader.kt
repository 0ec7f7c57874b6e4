package app.dashboard2

import androidx.compose.runtime.MutableState
import app.ralrelia.Account

/** Passes the account id on, then reloads the list into [output]. */
class ChildListLoader(
    private val fetchCount: suspend (Int) -> Any?,
    private val pageRequest: Account,
    private val loader: suspend () -> List<*>,
    private val output: MutableState<List<*>>
){
    suspend operator fun invoke() {
        // The result of fetchCount is discarded; only what loader returns reaches output.
        fetchCount(pageRequest.id)
        output.value = loader()
    }
}
