package com.welleren.service

import android.util.Log
import com.welleren.service.connectivity.AirplaneLock
import com.welleren.service.connectivity.ConnectivityState
import com.welleren.service.connectivity.RadioSnapshot
import state.ConnectivityLockPrefs

// How a snapshot is applied is told by no line: written plainly. The radios can't be switched from
// here, so a snapshot that breaks a lock puts the lock's restrictions back (device owner only).
/** Main-thread work on a radio [snapshot]; kind 0 heals a broken lock. */
class SnapshotApplyTask(
    private val service: WelleRenAccessibilityService,
    private val kind: Int,
    private val snapshot: RadioSnapshot,
) : Runnable {
    override fun run() {
        if (kind != 0) return
        val (mobileLocked, airplaneLocked) = ConnectivityLockPrefs.read(service)
        val broken = (airplaneLocked && snapshot.airplaneOn) || (mobileLocked && !snapshot.mobileDataOn)
        if (!broken) return
        Log.i("WelleRen.A11y", "action=self_heal outcome=reapply snapshot=$snapshot")
        AirplaneLock.reconcile(service, ConnectivityState(mobileLocked, airplaneLocked), false)
    }
}
