/*
 * Removes one device manager for the screenshots screen. The pending remove candidate is cleared,
 * deviceManagersApi.remove is called with the session token and the manager's id, and on success
 * that manager is filtered out of the managers list in the view model's state. An exception,
 * including one delivered on resume, is mapped by ErrorMapper into the state's error field
 * instead.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.dashboard2

import app.errors.ErrorMapper

import com.welleren.data.api.DeviceManagerDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

class RemoveDeviceManagerContinuation(
    val viewModel: ScreenshotViewModel,
    val manager: DeviceManagerDto,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation),
    Function2<Any?, Any?, Any?> {
    var label = 0

    override fun create(
        p0: Any?,
        p1: Continuation<*>,
    ): Continuation<Unit> {
        return RemoveDeviceManagerContinuation(this.viewModel, this.manager, p1 as Continuation<Any?>)
    }

    override fun invoke(
        p0: Any?,
        p1: Any?,
    ): Any? {
        return (create(p0, p1 as Continuation<*>) as RemoveDeviceManagerContinuation).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val obj = COROUTINE_SUSPENDED
        val i = label
        val viewModel = viewModel
        val manager = manager
        val stateFlow: MutableStateFlow<ScreenshotsUiState> = viewModel.state
        if (i != 0) {
            if (i != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        } else {
            result.getOrThrow()
            // Cleared before the request, so the candidate is gone whether the removal later
            // succeeds or fails.
            stateFlow.value = stateFlow.value.copy(removeCandidate = null)
        }
        try {
            if (i != 0) {
                result.getOrThrow()
            } else {
                val strW = viewModel.session.accessToken()
                val deviceManagersApi = viewModel.deviceManagersApi
                val i2 = manager.id
                this.label = 1
                // The remove call is wrapped in a suspend lambda and started with this object as
                // its continuation, so a suspension resumes here with label 1.
                if (suspend { deviceManagersApi.remove(strW, i2) }.startCoroutineUninterceptedOrReturn(this as Continuation<Unit>) === obj) return obj
            }
            val screenshotsUiStateA = stateFlow.value
            // Every entry whose id matches the removed manager is dropped, and a null managers
            // list stays null. Ids 3, 5, 3 with manager 3 leave only 5.
            val arrayList = stateFlow.value.managers?.filter { it.id != manager.id }
            stateFlow.value = screenshotsUiStateA.copy(managers = arrayList)
        } catch (e: Exception) {
            stateFlow.value = stateFlow.value.copy(error = ErrorMapper.describe(viewModel.context, e))
        }
        return Unit
    }
}
