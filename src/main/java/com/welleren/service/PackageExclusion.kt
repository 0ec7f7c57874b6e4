/*
 * Decides whether a package is excluded, by exact match against fixed system packages or by
 * case-insensitive substring match against keyboard keywords.
 */
package com.welleren.service

object PackageExclusion {

    val systemPackages: Set<String> = setOf(
        "com.android.systemui",
        "android",
        "com.android.permissioncontroller",
        "com.google.android.permissioncontroller",
        "com.android.packageinstaller",
        "com.google.android.packageinstaller",
    )

    // Substrings that identify input method (keyboard) packages.
    val keyboardKeywords: List<String> = listOf(
        "inputmethod", "textinput", "keyboard", "swiftkey", "honeyboard",
    )

    fun isExcluded(pkg: String): Boolean {
        // Blank names are never excluded.
        if (pkg.isBlank()) return false
        if (pkg in systemPackages) return true
        // Lowercasing lets "com.Foo.Keyboard" match "keyboard", while the system-set check above
        // stays case-sensitive.
        val lower = pkg.lowercase()
        return keyboardKeywords.any { lower.contains(it) }
    }
}
