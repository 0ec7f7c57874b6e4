package device

/** Android's own packages, which rules never block or count. */
object SystemPackages {
    private val packages = setOf(
        "android",
        "com.android.systemui",
        "com.android.settings",
        "com.android.phone",
        "com.android.packageinstaller",
        "com.google.android.packageinstaller",
        "com.google.android.gms",
        "com.google.android.gsf",
    )

    fun isSystemPackage(packageName: String): Boolean =
        packageName in packages || packageName.startsWith("com.android.providers.")
}
