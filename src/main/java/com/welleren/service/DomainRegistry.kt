package com.welleren.service

/** The identity (sign-in) domains the synced rules name, and the domain rules' verdict on a host. */
object DomainRegistry {
    @Volatile var identityDomains: Set<String> = emptySet()
        private set

    fun setIdentityDomains(domains: Set<String>) {
        identityDomains = domains.map { it.lowercase() }.toSet()
    }

    /** The identity domain [host] is, or is under; null when none (or no host). */
    fun lookup(host: String?): String? {
        val clean = host?.lowercase()?.removePrefix("www.") ?: return null
        return identityDomains.firstOrNull { clean == it || clean.endsWith(".$it") }
    }

    /** Why [host] is blocked now; null when no rule blocks it. */
    fun evaluate(host: String): BlockResult? = RuleCache.getDomainBlockReason(host)
}
