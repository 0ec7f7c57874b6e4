package com.welleren.service

/** Start-up state of the enforcement service. */
abstract class ServiceBootstrap {
    companion object {
        /** Nothing is enforced before this time (ms since the epoch); 0 until the service sets it. */
        @Volatile
        @JvmStatic
        var enforcementStartMs: Long = 0L
    }
}
