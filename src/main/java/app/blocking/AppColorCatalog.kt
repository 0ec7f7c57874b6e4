/*
 * Chooses a background color for an app and a text color that reads on it. pickAppColor tries
 * appRules in order and takes the first match's brand color; otherwise it hashes the package, or
 * the name when the package is null, with FNV-1a into the palette. White text is kept when its
 * WCAG contrast reaches 4.5, else the higher-contrast of white and black wins. The browser sets
 * are also read by ReceiverDispatcher's browser test.
 */
package app.blocking

import kotlin.math.max
import kotlin.math.min

object AppColorCatalog {

    /**
     * Fallback colors; the hash picks one by index, hash mod 10.
     */
    private val palette = listOf(
        0xFF0E7490L, 0xFFB45309L, 0xFFBE123CL, 0xFF4D7C0FL, 0xFF0F766EL,
        0xFFC2410CL, 0xFF0369A1L, 0xFFA21CAFL, 0xFF4F46E5L, 0xFF9333EAL,
    )

    val browserPackages = setOf(
        "com.android.chrome", "com.chrome.beta", "com.chrome.dev", "com.chrome.canary",
        "org.chromium.chrome", "org.mozilla.firefox", "org.mozilla.firefox_beta",
        "org.mozilla.fenix", "org.mozilla.focus", "com.microsoft.emmx",
        "com.opera.browser", "com.opera.mini.native", "com.opera.gx",
        "com.brave.browser", "com.sec.android.app.sbrowser", "com.duckduckgo.mobile.android",
    )

    // Process names, compared after stripping a "win:" prefix and an ".exe" suffix.
    val browserProcessNames = setOf(
        "chrome", "chromium", "msedge", "firefox", "opera", "brave",
    )

    /**
     * All entries are lowercase and are compared to the name exactly, so only a lowercase label
     * matches.
     */
    val browserLabels = setOf(
        "chrome", "google chrome", "chromium",
        "firefox", "mozilla firefox",
        "edge", "microsoft edge",
        "opera", "opera gx",
        "brave", "brave browser",
        "samsung internet", "duckduckgo",
    )

    /**
     * The first matching rule wins, and the catch-all browser rule sits last so named apps are
     * found first; only the tiktok rule has a dark-mode color.
     */
    private val appRules = listOf(
        AppRule("youtube", 0xFFE5302AL, null, ActionInvoker(Regex("youtube"), 0)),
        AppRule("tiktok", 0xFF111111L, 0xFFE6E6E6L, ActionInvoker(Regex("tiktok|musically|ugc\\.trill"), 0)),
        AppRule("instagram", 0xFFD6249FL, null, ActionInvoker(Regex("instagram"), 0)),
        AppRule("minecraft", 0xFF3F8B2FL, null, ActionInvoker(Regex("minecraft"), 0)),
        AppRule("roblox", 0xFF4B5563L, null, ActionInvoker(Regex("roblox"), 0)),
        AppRule("discord", 0xFF5865F2L, null, ActionInvoker(Regex("discord"), 0)),
        AppRule("whatsapp", 0xFF25D366L, null, ActionInvoker(Regex("whatsapp"), 0)),
        AppRule("spotify", 0xFF1DB954L, null, ActionInvoker(Regex("spotify"), 0)),
        AppRule("netflix", 0xFFE50914L, null, ActionInvoker(Regex("netflix"), 0)),
        AppRule("snapchat", 0xFFF5D90AL, null, ActionInvoker(Regex("snapchat"), 0)),
        AppRule("fortnite", 0xFF7C3AEDL, null, ActionInvoker(Regex("fortnite"), 0)),
        AppRule("browser", 0xFF3B82F6L, null, ReceiverDispatcher(this, 0)),
    )

    // ── WCAG 2.x ──────────────────────────────────────────────────────────────

    private fun linearizeChannel(i: Int): Double {
        val c = i / 255.0
        // sRGB decoding: values up to 0.04045 are linear, brighter ones follow the 2.4 power
        // curve.
        return if (c <= 0.04045) c / 12.92 else Math.pow((c + 0.055) / 1.055, 2.4)
    }

    private fun relativeLuminance(argb: Long): Double {
        // Masking drops the alpha byte so only red, green and blue count.
        val rgb = (argb and 0xFFFFFFL).toInt()
        val r = linearizeChannel((rgb shr 16) and 0xFF)
        val g = linearizeChannel((rgb shr 8) and 0xFF)
        val b = linearizeChannel(rgb and 0xFF)
        return 0.2126 * r + 0.7152 * g + 0.0722 * b
    }

    private fun contrastRatio(a: Long, b: Long): Double {
        val la = relativeLuminance(a)
        val lb = relativeLuminance(b)
        // Ranges from 1 for equal colors to 21: white on black gives (1 + 0.05) / (0 + 0.05) = 21.
        return (max(la, lb) + 0.05) / (min(la, lb) + 0.05)
    }

    /**
     * Returns the brand color of a known app, or a palette color picked by hashing the
     * package (or name), together with white or black text, whichever reads better on it.
     */
    fun pickAppColor(
        packageName: String?,
        name: String,
        isDark: Boolean,
    ): ContrastChoice {
        val pkg = (packageName ?: "").trim().lowercase()
        val lowerName = name.trim().lowercase()

        val rule = appRules.firstOrNull { it.matches(pkg, lowerName) as Boolean }
        if (rule != null) {
            // altColor applies only in dark mode; rules without one keep color.
            val color = if (isDark && rule.altColor != null) rule.altColor else rule.color
            val onColor = contrastRatio(color, 0xFFFFFFFFL).let { whiteRatio ->
                if (whiteRatio >= 4.5) 0xFFFFFFFFL
                else {
                    val blackRatio = contrastRatio(color, 0xFF000000L)
                    // Ties go to white.
                    if (whiteRatio >= blackRatio) 0xFFFFFFFFL else 0xFF000000L
                }
            }
            return ContrastChoice(color, onColor)
        }

        // A non-null package is hashed even though it matched no rule, so the same package always
        // gets the same palette color.
        val seed = (packageName ?: name).trim().lowercase()
        var hash = 2166136261L  // FNV-1a, 32-bit
        // Masking after each multiply keeps hash below 2^32, so the product stays under 2^56 and
        // never overflows a Long.
        for (ch in seed) hash = ((hash xor ch.code.toLong()) * 16777619L) and 0xFFFFFFFFL
        // hash is never negative, so the index falls in 0 to 9.
        val color = palette[(hash % palette.size).toInt()]
        val onColor = contrastRatio(color, 0xFFFFFFFFL).let { whiteRatio ->
            if (whiteRatio >= 4.5) 0xFFFFFFFFL
            else {
                val blackRatio = contrastRatio(color, 0xFF000000L)
                if (whiteRatio >= blackRatio) 0xFFFFFFFFL else 0xFF000000L
            }
        }
        return ContrastChoice(color, onColor)
    }
}
