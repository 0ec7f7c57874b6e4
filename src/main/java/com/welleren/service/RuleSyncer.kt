package com.welleren.service

import android.content.Context

/** What a rule sync applies beside the rules: the remote lock and emergency override of [remoteLock]. */
class RuleSyncer(val context: Context, val remoteLock: RemoteLock)

/** The remote lock's screen and the emergency override (wall-clock end, null when none). */
class RemoteLock(val lockOverlay: LockOverlay) {
    @Volatile var emergencyOverrideUntil: Long? = null
        private set

    fun applyEmergencyOverride(until: Long?) {
        emergencyOverrideUntil = until
    }
}

/** The screen shown over the device while it is remotely locked. */
class LockOverlay(private val tamperOverlay: TamperOverlay) {
    fun dismiss() = tamperOverlay.teardown()
}
