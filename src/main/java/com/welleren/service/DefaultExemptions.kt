package com.welleren.service

/** Packages never counted as screen time: the launcher-level system apps and the app itself. */
object DefaultExemptions {
    val PRIMARY: Set<String> = setOf(
        "com.android.systemui",
        "com.android.settings",
        "com.android.launcher3",
        "com.google.android.apps.nexuslauncher",
    )
    val EXTRAS: Set<String> = setOf(
        "com.welleren",
        "com.android.phone",
        "com.google.android.dialer",
    )
}
