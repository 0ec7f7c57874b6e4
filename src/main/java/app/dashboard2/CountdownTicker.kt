/*
 * Refreshes a countdown's clock once a second. While the parsed expiry is still ahead it writes
 * the current time into nowMillis, and once it has passed it writes one last time and stops.
 */
package app.dashboard2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import app.biometric.ui.InstantParser.parseInstant
import kotlinx.coroutines.delay
import kotlin.math.max

@Composable
internal fun CountdownTicker(
    expiresAtIso: String,
    nowMillis: MutableState<Long>,
) {
    // Refreshes the clock every second until the expiry time has passed
    LaunchedEffect(expiresAtIso) {
        while (true) {
            val currentTimeMillis = System.currentTimeMillis()
            val expiresAt = parseInstant(expiresAtIso)
            // Seconds are rounded up, so 1500 ms left gives (1500+999)/1000 = 2. An unparseable
            // time counts as zero and ends the loop at once.
            val remaining = if (expiresAt != null) max((expiresAt.toEpochMilli() - currentTimeMillis + 999) / 1000, 0L) else 0L
            if (remaining <= 0L) break
            nowMillis.value = System.currentTimeMillis()
            delay(1000)
        }
        nowMillis.value = System.currentTimeMillis()
    }
}
