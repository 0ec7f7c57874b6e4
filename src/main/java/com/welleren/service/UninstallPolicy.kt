package com.welleren.service

/** Whether this app is replacing itself with an update now, so its own uninstall step is no tamper. */
class UninstallPolicy {
    @Volatile
    var selfUpdating: Boolean = false

    fun isSelfUpdating(): Boolean = selfUpdating
}
