package app.family

import app.dashboard2.ViewModelActionRef
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Invokes the OSA's pending action. */
private class PendingActionRunner(
    private val context: Osa,
) {
    suspend fun run() {
        // pendingAction must be a ViewModelActionRef; anything else, null included, throws here.
        val action = context.pendingAction as ViewModelActionRef
        // A suspend reference: its one argument is this call's continuation.
        suspendCoroutineUninterceptedOrReturn<Any?> { action.invoke(it) }
    }
}
