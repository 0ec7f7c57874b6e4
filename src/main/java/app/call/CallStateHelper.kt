package app.call

import android.util.Log

/** Told when a call has ended and stayed ended (EventHandler kind 16). */
object CallStateHelper {
    // What the end sets off beyond CallManager's own cleanup no line tells; it is logged.
    fun onCallEnded() {
        Log.i("Lumen.CallManager", "action=call_ended")
    }
}
