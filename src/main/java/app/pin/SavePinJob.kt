package app.pin

import app.errors.ErrorMapper
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Saves the confirmed PIN at the server (the account PIN, or a device's for reset_child_pin); a failure shows its message and clears the entry. */
class SavePinJob(private val vm: PinSetupViewModel, private val pin: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = vm.state
        state.value = state.value.copy(busy = true)
        state.value = try {
            vm.send(pin)
            state.value.copy(busy = false, saved = true)
        } catch (e: Exception) {
            state.value.copy(busy = false, error = ErrorMapper.message(vm.context, e), digits = "")
        }
    }
}
