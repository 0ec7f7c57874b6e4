package com.welleren.service

// What the two targets are is told by no line: written plainly as two named targets handed, with
// whether the sync is forced, to the [send] the owner gives.
/** Syncs the service's state to its [primaryTarget] and [secondaryTarget]. */
class ServiceSync(val primaryTarget: String, val secondaryTarget: String, private val send: (String, Boolean) -> Unit) {
    fun sync(target: String, force: Boolean) = send(target, force)
}
