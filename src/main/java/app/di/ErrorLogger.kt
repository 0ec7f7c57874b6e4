package app.di

import android.util.Log

/** Logs a failed action as one warning line: [message] followed by the failure's [detail]. */
object ErrorLogger {

    @JvmStatic
    fun log(message: String, detail: String?, tag: String) {
        Log.w(tag, message + detail)
    }
}
