/*
 * Asks the PIN API for its status and reduces the response to the has_pin value of a PinStatus.
 * invoke copies the lambda onto the supplied continuation and starts it, so each call begins at
 * label 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.dashboard2

import app.ralrelia.PinRepository
import com.welleren.data.api.PinStatus
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class FetchPinStatusContinuation(val repository: PinRepository, continuation: Continuation<Any?>?) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    public var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = FetchPinStatusContinuation(this.repository, completion as Continuation<Any?>)

    override fun invoke(scope: Any?, completion: Any?): Any? = (create(scope, completion as Continuation<*>) as FetchPinStatusContinuation).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val value: Any?
        val coroutineSuspended = COROUTINE_SUSPENDED
        val i = this.label
        if (i == 0) {
            result.getOrThrow()
            val repository = this.repository
            this.label = 1
            // If status suspends, the marker is passed up, and the response arrives later through
            // result in the label 1 branch.
            value = (repository.api::status as (Continuation<Any?>) -> Any?)(this)
            if (value === coroutineSuspended) {
                return coroutineSuspended
            }
        } else {
            if (i != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            value = result.getOrThrow()
        }
        // The direct path and the resumed path both end here, so the cast and field read run once
        // per completed call; a response of another type fails the cast.
        return (value as PinStatus).has_pin
    }
}
