/*
 * Stores a value from a UI callback into one shared `MutableState`, with `kind` choosing how the
 * argument is cast, cut or checked. Most kinds store a String, either unchanged, cut to a length
 * cap, or only if it passes a digit rule. Others store flags, focus, dates, ids or a resource id.
 * Kinds 14 and 17 read the state instead of writing it: 14 calls the function held in the state,
 * and 17 uses the stored `ChildUiState` to send a call request. Kind 18 lowers a stored number.
 */
package app.childhome

import com.welleren.R
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.call.CallRequestBus
import app.dashboard2.ChildUiState
import java.time.LocalDate

/**
 * Unchecked casts are needed because kind 14 treats the state's value as a one-argument function.
 */
@Suppress("UNCHECKED_CAST")
class OverlayClickListener(
    val kind: Int,
    val state: MutableState<Any?>
) : (Any?) -> Any? {

    /**
     * An argument of the wrong type for the current kind throws a ClassCastException. Every kind
     * returns Unit.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val firstName = p1 as String
                // `take(500)` keeps at most the first 500 characters, and shorter names are stored
                // unchanged.
                state.value = firstName.take(500)
            }
            1 -> {
                val lastName = p1 as String
                state.value = lastName.take(500)
            }
            2 -> {
                val className = p1 as String
                state.value = className
            }
            3 -> {
                val schoolActivity = p1 as String
                state.value = schoolActivity
            }
            4 -> {
                val username = p1 as Int
                state.value = username
            }
            5 -> {
                val it = p1 as String
                // Invalid input is rejected whole rather than trimmed: "12a" or "12345" leave the
                // state as it was. An empty string passes, because `all` is true for an empty
                // string.
                if (it.length <= 4 && it.all { c -> c.isDigit() }) state.value = it
            }
            6 -> {
                state.value = true
            }
            7 -> {
                state.value = false
            }
            8 -> {
                val taskDoneText = p1 as androidx.compose.ui.focus.FocusState
                state.value = taskDoneText.isFocused
            }
            9 -> {
                val errorText = p1 as String
                state.value = errorText.take(100)
            }
            10 -> {
                val value = p1 as Boolean
                // `false` stores the mismatch message's resource id, and `true` clears it to null.
                state.value = if (!value) R.string.digit_error_mismatch else null
            }
            11 -> {
                val active = p1 as Boolean
                state.value = active
            }
            12 -> {
                val digits = p1 as String
                // Accepts up to eight digits. "123456789" is rejected and the earlier value stays.
                if (digits.length <= 8 && digits.all { it.isDigit() }) state.value = digits
            }
            13 -> {
                val digit = p1 as String
                state.value = digit.take(255)
            }
            14 -> {
                // A null Uri is ignored. A non-null one is passed to the function held in the
                // state, and the state itself is not written.
                val uri = p1 as Uri?
                if (uri != null) (state.value as (Any?) -> Any?).invoke(uri)
            }
            15 -> {
                val deviceId = p1 as String
                state.value = deviceId
            }
            16 -> {
                val deviceId = p1 as String?
                state.value = deviceId
            }
            17 -> {
                val video = p1 as Boolean
                // No request is sent if the device or its `user_id` is null. A blank user name is
                // sent as null, and the request type is "video" or "audio" depending on the flag.
                val userId = (state.value as ChildUiState).device?.user_id
                if (userId != null) {
                    val name = (state.value as ChildUiState).device?.user_name?.takeIf { it.isNotBlank() }
                    CallRequestBus.sendRequest(userId, name, if (video) "video" else "audio")
                }
            }
            18 -> {
                val dose = p1 as androidx.compose.ui.text.TextLayoutResult
                // Each overflowing layout lowers the stored size by 2, but only while it is above
                // 12. So 16 goes to 14 and then 12 and stops there, while 13 drops once to 11.
                if (dose.hasVisualOverflow && (state.value as Number).toFloat() > 12f) {
                    state.value = (state.value as Number).toFloat() - 2f
                }
            }
            19 -> {
                val it = p1 as String
                state.value = it
            }
            20 -> {
                val day = p1 as LocalDate
                state.value = day
            }
            21 -> {
                val it = p1 as String
                // Non-digits are removed first and the result is then cut, so "1a2b345678" becomes
                // "12345".
                state.value = it.filter { c -> c.isDigit() }.take(5)
            }
            22 -> {
                val displayValue = p1 as String
                state.value = displayValue.take(255)
            }
            23 -> {
                val Int = p1 as String
                state.value = Int
            }
            24 -> {
                val digit = p1 as String
                state.value = digit
            }
            25 -> {
                val it = p1 as String
                state.value = it.take(255)
            }
            26 -> {
                val Index = p1 as String
                state.value = Index
            }
            27 -> {
                val onClick = p1 as String
                state.value = onClick
            }
            28 -> {
                val description = p1 as String
                // Descriptions are cut to their first 60 characters.
                state.value = description.take(60)
            }
            else -> {
                // Any kind above 28 stores the string unchanged.
                val type = p1 as String
                state.value = type
            }
        }
        return Unit
    }
}
