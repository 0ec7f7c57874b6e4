package app.dashboard2

import app.errors.ErrorMapper

import com.welleren.data.api.DeviceManagerDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Removes one device manager on the server, then drops it from the screen state.
 */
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
            // This state change runs only on the first pass, before the network call, and is never
            // repeated on resume.
            stateFlow.value = ScreenshotsUiState.copyDefault(stateFlow.value, null, null, false, false, false, false, false, false, null, null, false, null, null, false, null, null, null, false, null, false, null, null, false, false, null, null, null, 268369919)
        }
        try {
            if (i != 0) {
                result.getOrThrow()
            } else {
                val strW = viewModel.session.accessToken()
                val deviceManagersApi = viewModel.deviceManagersApi
                val i2 = manager.id
                // The label is set before the suspending call, so a resume with label 1 skips
                // straight to the state update.
                this.label = 1
                if (deviceManagersApi.remove(strW, i2, this) === obj) return obj
            }
            // State is re-read after the call so changes made while suspended are kept. A null
            // managers list stays null.
            val screenshotsUiStateA = stateFlow.value
            // Every entry with the removed id is filtered out, including duplicates.
            val arrayList = stateFlow.value.managers?.filter { it.id != manager.id }
            stateFlow.value = ScreenshotsUiState.copyDefault(screenshotsUiStateA, null, null, false, false, false, false, false, false, null, arrayList, false, null, null, false, null, null, null, false, null, false, null, null, false, false, null, null, null, 268434431)
        } catch (e: Exception) {
            // Any Exception from the token lookup or the removal is shown as a mapped message
            // instead of escaping.
            stateFlow.value = ScreenshotsUiState.copyDefault(stateFlow.value, null, null, false, false, false, false, false, false, ErrorMapper.describe(viewModel.context, e), null, false, null, null, false, null, null, null, false, null, false, null, null, false, false, null, null, null, 268434943)
        }
        return Unit
    }
}
