package com.welleren.service

/** One daily-usage counter: the package, the web domain it showed (if any), and whether it ran in the background. */
data class UsageKey(val pkg: String, val domain: String?, val bg: Boolean)
