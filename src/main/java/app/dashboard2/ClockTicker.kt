/*
 * Exposes a remembered Instant state that a looping effect overwrites, so any composable reading
 * it recomposes on each refresh.
 */
package app.dashboard2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.delay
import java.time.Instant

/**
 * Wall clock that is refreshed every 30 seconds.
 */
@Composable
private fun rememberNow(): State<Instant> {
    val now = remember { mutableStateOf(Instant.now()) }
    // The Unit key starts the loop once. It stops only when the effect leaves composition.
    LaunchedEffect(Unit) {
        while (true) {
            delay(30_000L)
            now.value = Instant.now()
        }
    }
    return now
}
