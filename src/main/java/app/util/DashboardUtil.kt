package app.util

import android.content.Context
import app.biometric.ui.formatMinutes

/** The sum of both counts, or null when either fails to load. */
suspend fun combinedCount(first: suspend () -> Int, second: suspend () -> Int): Int? =
    runCatching { first() + second() }.getOrNull()

/** A number of seconds as hours and minutes. */
@Suppress("UNUSED_PARAMETER")
fun formatDuration(context: Context, seconds: Int): String = formatMinutes(seconds / 60)

/** Family and single accounts; anything else is an organisation. */
fun isFamilyAccount(accountType: String?): Boolean = accountType == null || accountType == "family" || accountType == "single"

/** Runs [block] only when [condition] holds; a failure gives null. */
suspend fun <T> loadIf(condition: Boolean, block: suspend () -> T): T? =
    if (condition) runCatching { block() }.getOrNull() else null

/** The family overview loads for family accounts that may view reports, when it is enabled. */
fun shouldLoadOverview(isFamily: Boolean, canViewReports: Boolean, enabled: Boolean): Boolean =
    isFamily && canViewReports && enabled
