package com.welleren.service

import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView

/** The block screen drawn over a blocked app when the accessibility service isn't running: a full-screen window with the message. */
class AppBlocker(private val context: Context) {
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val main = Handler(Looper.getMainLooper())
    private var view: TextView? = null

    /** The package the overlay covers now, and its message; null while none is shown. */
    @Volatile var blockedPackage: String? = null
        private set
    @Volatile var message: String? = null
        private set

    fun showOverlay(pkg: String, message: String) {
        blockedPackage = pkg
        this.message = message
        main.post {
            val shown = view ?: TextView(context).also { v ->
                v.setBackgroundColor(Color.BLACK)
                v.setTextColor(Color.WHITE)
                v.gravity = Gravity.CENTER
                val params = WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, 0, PixelFormat.OPAQUE,
                )
                runCatching { windowManager.addView(v, params) }
                    .onSuccess { view = v }
                    .onFailure { Log.w("WelleRen.Blocker", "action=show_overlay outcome=failed detail=${it.message}") }
            }
            shown.text = message
        }
    }

    /** Blocks [packageName] with [message] (install approval holds and refusals). */
    fun blockApp(packageName: String, message: String) = showOverlay(packageName, message)

    fun dismissOverlay() {
        if (blockedPackage == null && view == null) return
        blockedPackage = null
        message = null
        main.post {
            view?.let { v -> runCatching { windowManager.removeView(v) } }
            view = null
        }
    }
}
