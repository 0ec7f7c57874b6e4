package com.welleren.service

import android.content.Context

/** What a rule sync applies beside the rules: the remote lock and emergency override of [remoteLock]. */
class RuleSyncer(val context: Context, val remoteLock: RemoteLock)

/** The remote lock's screen, and the server's emergency override (wall-clock end, null when none) handed to [serverOverride]. */
class RemoteLock(val lockOverlay: LockOverlay, private val serverOverride: (Long?) -> Unit) {
    fun applyEmergencyOverride(until: Long?) = serverOverride(until)
}

/** The screen shown over the device while it is remotely locked. */
class LockOverlay(private val tamperOverlay: TamperOverlay) {
    fun dismiss() = tamperOverlay.teardown()
}
