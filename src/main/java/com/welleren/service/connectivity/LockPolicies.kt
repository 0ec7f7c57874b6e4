package com.welleren.service.connectivity

/** The mobile-data and airplane-mode lock. */
class ConnectivityLockPolicy {
    /** Self-heal may act: a mobile-data or airplane-mode lock is in force (the in-process copy). */
    fun isAllowed(): Boolean = ConnectivityLockStore.snapshot?.let { (mobileData, airplane) -> mobileData || airplane } ?: false
}
