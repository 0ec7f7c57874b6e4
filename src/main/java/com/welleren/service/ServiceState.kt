package com.welleren.service

/** Process-wide state of the enforcement service. */
object ServiceState {
    /** Strict mode: strict-mode app blocks apply only while it is on. */
    @Volatile
    var strictMode: Boolean = false
}
