// Stands for kotlinx.coroutines.BuildersKt in compiled form:
// y(scope, context, start, block, $default) = scope.launch(context, start, block), with
// $default bit 0 giving the default context (EmptyCoroutineContext) and bit 1 the default start.
// block is the coroutine body (a suspend CoroutineScope.() -> Unit, as a SuspendLambda or a class).
package va

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object A_2 {
    @JvmStatic
    fun y(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: Any,
        default: Int,
    ): Job {
        @Suppress("UNCHECKED_CAST")
        return scope.launch(
            if (default and 1 != 0) EmptyCoroutineContext else context!!,
            if (default and 2 != 0) CoroutineStart.DEFAULT else start!!,
            block as suspend CoroutineScope.() -> Unit,
        )
    }
}
