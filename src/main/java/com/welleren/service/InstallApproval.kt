package com.welleren.service

/** Where a newly installed package stands with the parent. */
enum class InstallStatus { INSTALL_PENDING, INSTALL_BLOCKED, INSTALL_DENIED, INSTALL_APPROVED }

/** The server's install-approval state as one config poll gave it; null lists were not sent. */
data class ServerState(
    val mode: String?,
    val approvedPackages: Set<String>,
    val pendingPackages: Set<String>?,
    val deniedPackages: Set<String>?,
    val fetchedAtMs: Long,
)

/** How an install report to the server went. */
sealed interface InstallReportOutcome

data class InstallReported(val mode: String?, val requestId: String?) : InstallReportOutcome

enum class InstallReportFailure : InstallReportOutcome { RETRYABLE, PERMANENT }

/** The install report's body. */
fun buildInstallEventBody(packageName: String, appLabel: String, parentUnlocked: Boolean): Map<String, Any?> = mapOf(
    "package_name" to packageName,
    "app_name" to appLabel,
    "event" to "installed",
    "parent_unlocked" to parentUnlocked,
    "installed_at_ms" to System.currentTimeMillis(),
)

/** A JSON list of strings (other items dropped); empty when [this] is not a list. */
fun Any?.asStringList(): List<String> = (this as? List<*>)?.filterIsInstance<String>() ?: emptyList()

/** The uninstall-block probe: the handler and runnable the running service posts it with. */
object MeteredDataWatcher {
    @Volatile var handler: android.os.Handler? = null
    @Volatile var probeRunnable: Runnable? = null
    @Volatile var probeScheduled: Boolean = false

    // collectEntries and emitEntries are written in their plainest form from their resume frames
    // (EntryCollectContinuation, EntryEmitContinuation: the watcher, the current entry and the
    // iterator kept across one suspension per entry).

    /** Sends each of [entries] into [into]. */
    suspend fun collectEntries(entries: Iterable<MeteredEntry>?, into: kotlinx.coroutines.channels.SendChannel<MeteredEntry>?) {
        for (entry in entries ?: emptyList()) into?.send(entry)
    }

    /** Emits each of [entries] to [collector]. */
    suspend fun emitEntries(entries: Iterable<MeteredEntry>?, collector: kotlinx.coroutines.flow.FlowCollector<MeteredEntry>?) {
        for (entry in entries ?: emptyList()) collector?.emit(entry)
    }
}

/** A package's metered-data setting (what an entry holds is told by no line: written plainly). */
data class MeteredEntry(val packageName: String, val blocked: Boolean)
