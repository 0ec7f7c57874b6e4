package com.welleren.service

import android.content.Context
import android.content.Intent

/** Puts the break screen up for a running lock (once per lock: the activity updates itself on a repeat). */
object BreakLauncher {
    @JvmStatic
    fun show(context: Context, lock: Lock, nowMs: Long) {
        if (!lock.isActiveAt(nowMs)) return
        context.startActivity(
            Intent().setClassName(context, "com.welleren.ui.overlay.BreakOverlayActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("lock_start_ms", lock.lockStartMs)
                .putExtra("lock_duration_ms", lock.durationMs)
                .putExtra("rule_id", lock.ruleId),
        )
    }
}
