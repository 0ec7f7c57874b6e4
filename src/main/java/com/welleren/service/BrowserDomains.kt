package com.welleren.service

/** The web domains whose time the browser monitor tracks (those any active rule names). */
object BrowserDomains {
    @Volatile
    var trackedDomains: Set<String> = emptySet()
        private set

    fun updateTrackedDomains(domains: Set<String>) {
        trackedDomains = domains.map { it.lowercase() }.toSet()
    }

    /** The tracked domain [host] is, or is under; null when none. */
    fun matchTrackedDomain(host: String): String? {
        val clean = host.lowercase().removePrefix("www.")
        return trackedDomains.firstOrNull { clean == it || clean.endsWith(".$it") }
    }

    /**
     * The tracked domain [host] is, or is under, on [date]; null when none. The tracked list is
     * not kept per day, so [date] does not narrow it.
     */
    @Suppress("UNUSED_PARAMETER")
    fun findLastAllowedDomain(host: String, date: java.time.LocalDate): String? = matchTrackedDomain(host)

    /** The host each browser last showed (the accessibility service reads it from the page). */
    val hostByPackage = java.util.concurrent.ConcurrentHashMap<String, String>()

    /** The host [pkg] shows now, when it is a browser whose page is known; null otherwise. */
    fun resolveFromPackage(pkg: String): String? = hostByPackage[pkg]
}
