package com.welleren.service

import android.view.View
import android.view.WindowManager

/**
 * The shield view put over the screen while a tamper attempt is answered. [teardown] takes it off
 * the window; [onShieldStateChanged] is told when the shield comes or goes.
 */
class TamperOverlay(private val windowManager: WindowManager) {
    var view: View? = null
    var onShieldStateChanged: (() -> Unit)? = null

    fun teardown() {
        val shown = view ?: return
        view = null
        runCatching { windowManager.removeView(shown) }
    }
}
