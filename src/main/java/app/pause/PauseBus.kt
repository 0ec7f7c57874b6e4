package app.pause

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Carries the id of a partner pause opened from its notification to the navigation host, which
 * shows partner_pause/{pauseId}. The last id is replayed so a cold-start tap still opens it; the
 * host clears it once handled.
 */
object PauseBus {
    val flow = MutableSharedFlow<Int>(replay = 1)
}
