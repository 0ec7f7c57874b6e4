package com.welleren.service

/**
 * Lets a remote lock state through once: a value equal to the last accepted one is rejected, so a
 * lock repeated by another channel (feed, push, command) is applied only once.
 */
object RemoteLockGate {
    @Volatile var locked: Boolean? = null
        private set

    @Synchronized
    fun accept(@Suppress("UNUSED_PARAMETER") commandId: String?, @Suppress("UNUSED_PARAMETER") source: String, locked: Boolean): Boolean {
        if (this.locked == locked) return false
        this.locked = locked
        return true
    }
}
