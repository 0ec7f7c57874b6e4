package app.focus

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * A job its callers launch as `Job(args, null) as suspend CoroutineScope.() -> Unit`: invoked with
 * the scope and the coroutine's continuation, it runs [run] in that coroutine.
 */
abstract class LaunchedJob : Function2<Any?, Any?, Any?> {
    protected abstract suspend fun run()

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        suspend { run() }.startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)
}
