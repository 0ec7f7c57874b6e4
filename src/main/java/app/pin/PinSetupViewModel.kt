package app.pin

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welleren.data.api.AuthApi
import com.welleren.data.api.SetPinRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** PIN setup (onb_pin_setup, reset_child_pin/{deviceId}): a four-digit PIN typed twice, then saved. */
open class PinSetupViewModel(val api: AuthApi, val context: Context) : ViewModel() {
    val state = MutableStateFlow(PinSetupState())

    /**
     * One key press. The body of childhome ActionDispatcher kind 11, the bound reference to this
     * method (that file stays out of the build).
     */
    fun onKey(ch: Char) {
        val mutableStateFlow = state
        // While busy, every key press is dropped.
        if (!mutableStateFlow.value.busy) {
            val current = mutableStateFlow.value
            val next: Pair<PinSetupState, String?>
            // Input is ignored when it is not a digit or when four digits are already held; the
            // state is then republished unchanged.
            if (ch.isDigit() && current.digits.length < 4) {
                val digits = current.digits + ch
                if (digits.length < 4) {
                    next = Pair(PinSetupState.copyWith(current, digits, false, null, false, null, false, 26), null)
                } else {
                    val firstEntry: String? = current.firstEntry
                    // The first complete entry is stored as firstEntry and the digits are cleared, so
                    // the same four digits must be typed again.
                    if (firstEntry == null) {
                        next = Pair(PinSetupState.copyWith(current, "", false, null, false, digits, false, 10), null)
                    } else if (digits == firstEntry) {
                        next = Pair(PinSetupState.copyWith(current, digits, false, null, false, null, false, 26), digits)
                    } else {
                        // A mismatch clears both the digits and firstEntry and sets the error flag, so
                        // setup restarts from the first entry.
                        next = Pair(PinSetupState.copyWith(current, "", false, null, false, null, true, 10), null)
                    }
                }
            } else {
                next = Pair(current, null)
            }
            val newState = next.first
            val confirmedPin = next.second
            // The new state is published before the save job starts.
            mutableStateFlow.value = newState
            if (confirmedPin != null) {
                viewModelScope.launch(block = SavePinJob(this, confirmedPin, null))
            }
        }
    }

    /** Sends the confirmed PIN to the server as the account PIN (SavePinJob). */
    open suspend fun send(pin: String) {
        api.set(SetPinRequest(pin))
    }
}
