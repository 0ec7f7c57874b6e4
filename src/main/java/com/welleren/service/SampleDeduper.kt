package com.welleren.service

/**
 * Debounces changes of the package/domain key. A domain change inside the same
 * package, where both domains pass `isAllowed`, is only reported once it has
 * persisted for [windowMs]; any other change is reported at once.
 */
class SampleDeduper {
    val windowMs: Long = 5_000L
    var pending: PackageDomainKey? = null
    var pendingSinceMs: Long = 0L
    var suppressed: Boolean = false

    /** @return the start time to record, or null if this sample is suppressed. */
    fun resolveSample(
        previous: PackageDomainKey?,
        key: PackageDomainKey,
        domainFallback: Boolean,
        nowMs: Long,
        isAllowed: (String) -> Boolean,
    ): Long? {
        val packageName: String? = key.pkg
        val domain = key.domain
        if (previous != null) {
            val previousDomain = previous.domain
            // When the package differs, domainFallback alone decides whether the sample counts as
            // unchanged.
            val sameKey =
                if (packageName == previous.pkg) domain == previousDomain else domainFallback
            if (sameKey) {
                // Returning to the previous domain cancels a pending change.
                if (packageName == previous.pkg) pending = null
                return null
            }
            if (
                packageName == previous.pkg &&
                (previousDomain == null || isAllowed(previousDomain)) &&
                (domain == null || isAllowed(domain))
            ) {
                // A repeated candidate keeps its first start time, so the window is not restarted.
                if (pending != key) {
                    pending = key
                    pendingSinceMs = nowMs
                }
                // With pendingSinceMs 1000, a sample at 5999 is suppressed and one at 6000 reports
                // start 1000.
                if (nowMs - pendingSinceMs < windowMs) return null
                pending = null
                suppressed = true
                return pendingSinceMs
            }
        }
        // Any other change is reported at once and drops a pending candidate.
        pending = null
        suppressed = false
        return nowMs
    }
}
