package app.call

import app.childhome.EventHandler

/**
 * Each state from callStateFlow goes to EventHandler in mode 16.
 */
suspend fun CallManager.startCallLambda() {
    callStateFlow.collect(EventHandler(this, 16))
}
