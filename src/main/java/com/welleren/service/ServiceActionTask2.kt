package com.welleren.service

// Kind 14 is named nowhere else: written plainly in the shape of onEmergencyOverrideStarted (the
// running service, its main handler), taking the block screen down.
/** Main-thread work on the accessibility [service], picked by [kind]. */
class ServiceActionTask2(private val service: WelleRenAccessibilityService, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 14) service.dismissBlockingContent()
    }
}
