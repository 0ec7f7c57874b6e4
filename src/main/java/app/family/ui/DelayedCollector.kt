/*
 * Builds a coroutine block that passes flag's value, condition and 350L to DelayedAction.runAfter,
 * whose action calls source.a(null); flag is read when the block runs.
 */
package app.family.ui

import androidx.compose.runtime.State
import app.biometric.ui.DelayedAction
import kotlinx.coroutines.CoroutineScope

fun DelayedCollector(
    condition: Boolean,
    flag: State<Boolean>,
    source: h0.c_2,
): suspend CoroutineScope.() -> Unit = {
    DelayedAction.runAfter(flag.value, condition, 350L) {
        source.a(null)
    }
}
