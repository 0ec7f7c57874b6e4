/*
 * Deletes one geofence through GeofenceViewModel.deleteGeofence as a one-argument suspend lambda.
 * Each invoke builds a fresh copy bound to the given continuation and runs it, and whatever
 * deleteGeofence returns becomes the lambda's result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.dashboard2

import com.welleren.data.model.GeofenceDto
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class DeleteGeofenceContinuation(
    val repository: GeofenceViewModel,
    val geofence: GeofenceDto,
    continuation: Continuation<Any?>?,
) : SuspendLambda(1, continuation),
    Function1<Any?, Any?> {
    var label = 0

    override fun create(p0: Continuation<*>): Continuation<Unit> {
        return DeleteGeofenceContinuation(this.repository, this.geofence, p0 as Continuation<Any?>)
    }

    override fun invoke(p0: Any?): Any? {
        return (create(p0 as Continuation<*>) as DeleteGeofenceContinuation).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val obj = COROUTINE_SUSPENDED
        val i = label
        if (i != 0) {
            if (i == 1) {
                // On resume, the value passed back by deleteGeofence is returned, or its failure
                // is rethrown.
                return result.getOrThrow()
            }
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        result.getOrThrow()
        val i2 = geofence.id
        // Set before the call so that a suspended deleteGeofence resumes into the branch above.
        // Any label other than 0 or 1 throws.
        this.label = 1
        val value = repository.deleteGeofence(i2, this)
        return if (value === obj) obj else value
    }
}
