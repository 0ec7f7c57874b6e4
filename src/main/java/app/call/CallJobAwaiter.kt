package app.call

/**
 * Joins the media-session job; returns immediately if mediaSession is null.
 */
class CallJobAwaiter(private val cm: CallManager) {
    suspend fun run() {
        // The return fires only for a null session; join itself yields Unit.
        cm.mediaSession?.join() ?: return
    }
}
