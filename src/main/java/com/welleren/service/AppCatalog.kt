package com.welleren.service

/** The apps known by package without asking the system, and their kind: the common browsers. */
object AppCatalog {
    val knownPackages: Map<String, String> = listOf(
        "com.android.chrome", "org.mozilla.firefox", "com.microsoft.emmx", "com.opera.browser",
        "com.brave.browser", "com.sec.android.app.sbrowser", "com.duckduckgo.mobile.android",
    ).associateWith { "browser" }

    /** The kind of [packageName] when it is known; null otherwise. */
    fun classify(packageName: String): String? = knownPackages[packageName]
}
