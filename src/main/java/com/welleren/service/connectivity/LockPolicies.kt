package com.welleren.service.connectivity

import android.content.Context
import state.ConnectivityLockPrefs
import state.LocationLockPrefs

/** The stored mobile-data and airplane-mode lock, as WelleRenService applies it. */
class ConnectivityLockPolicy {
    fun state(context: Context): ConnectivityState =
        ConnectivityLockPrefs.read(context).let { (mobileData, airplane) -> ConnectivityState(mobileData, airplane) }

    /** Self-heal may act: a mobile-data or airplane-mode lock is in force (the in-process copy). */
    fun isAllowed(): Boolean = ConnectivityLockStore.snapshot?.let { (mobileData, airplane) -> mobileData || airplane } ?: false
}

/** The stored location lock, as WelleRenService applies it. */
class LocationLockPolicy {
    fun state(context: Context): LocationState = LocationState(LocationLockPrefs.read(context))
}

/** Which locked setting a heal request turns back. */
data class HealTarget(val key: String)

/** Who carries out a heal: asked by [HealTarget.key]. */
fun interface HealHooks {
    fun requestHeal(key: String)
}

/** Turns locked settings back through its [hooks]. */
class SelfHealController(val hooks: HealHooks)
