/*
 * Loads the device list for the current session and writes it into the repository's state flow.
 * invoke copies the lambda onto the given continuation, and the first step calls getDevices with
 * the access token. The result, whether returned directly or on resume, is filtered and stored. An
 * exception from the call or from handling the response is turned into error text by ErrorMapper
 * and written to the same flow.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.dashboard2

import app.errors.ErrorMapper

import com.welleren.data.model.Device
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class LoadDevicesContinuation(
    val repository: DevicesRepository,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation),
    Function2<Any?, Any?, Any?> {
    var label = 0

    override fun create(
        p0: Any?,
        p1: Continuation<*>,
    ): Continuation<Unit> {
        return LoadDevicesContinuation(this.repository, p1 as Continuation<Any?>)
    }

    override fun invoke(
        p0: Any?,
        p1: Any?,
    ): Any? {
        return (create(p0, p1 as Continuation<*>) as LoadDevicesContinuation).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val obj = COROUTINE_SUSPENDED
        val i = label
        val repository = repository
        val mutableStateFlow = repository.state
        if (i != 0) {
            if (i != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        } else {
            // This check sits outside the try, so a failure carried into the first step is thrown
            // to the caller instead of becoming an error state.
            result.getOrThrow()
        }
        try {
            val response: Any?
            if (i != 0) {
                // On resume, a failed getDevices call is rethrown here, inside the try, so it ends
                // as an error state.
                response = result.getOrThrow()
            } else {
                val apiHolder = repository.api
                val strW = repository.session.accessToken()
                this.label = 1
                response = (apiHolder::getDevices as (String?, Continuation<Any?>) -> Any?)(strW, this)
                if (response === obj) return obj
            }
            // Only monitored users' devices, never the admin's own
            val devices = (response as Iterable<*>).filter {
                val device = it as Device;
                // A device with is_admin_device false, user_id 7 and user_type null is kept. The
                // same device with user_type admin, or with user_id null, is dropped.
                !device.is_admin_device && device.user_id != null && (device.user_type == null || device.user_type == "monitored")
            }
            mutableStateFlow.value = DevicesState.copyDefault(mutableStateFlow.value, null, null, null, devices, null, null, false, null, 3055)
        } catch (e: Exception) {
            mutableStateFlow.value = DevicesState.copyDefault(mutableStateFlow.value, null, null, null, null, null, null, false, ErrorMapper.describe(repository.context, e), 1023)
        }
        return Unit
    }
}
