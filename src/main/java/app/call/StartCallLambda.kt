/*
 * Suspends while collecting events, passing each to an EventHandler built with mode 16.
 */
package app.call

import app.childhome.EventHandler

suspend fun CallManager.startCallLambda() {
    events.collect(EventHandler(controller, 16))
}
