/*
 * Decides whether a parent unlock is active by comparing a stored deadline with a replaceable
 * clock. Both function fields are volatile, so a swap from another thread is seen by later reads.
 */
package com.welleren.service

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList

object ParentUnlockChecker {
    /** Time source compared against the stored unlock deadline. */
    @Volatile
    var clock: () -> Long = { System.currentTimeMillis() }

    /** When this returns true, a stored unlock is ignored. */
    @Volatile
    var unlockSuspended: () -> Boolean = { false }

    val listeners = CopyOnWriteArrayList<ParentUnlockListener>()

    /**
     * True while the stored unlock deadline ("until_ms") lies after [clock]
     * and [unlockSuspended] is false.
     */
    fun isParentUnlocked(ctx: Context): Boolean {
        val prefs = ctx.applicationContext.getSharedPreferences("welleren_parent_unlock", Context.MODE_PRIVATE)
        // Example: with until_ms at 5000 and the clock at 4000, this is true. A missing key reads
        // as 0, so no unlock is reported. The deadline is wall-clock time, which survives a reboot.
        return prefs.getLong("until_ms", 0L) > clock() && !unlockSuspended()
    }

}
