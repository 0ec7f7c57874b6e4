package installs

import com.welleren.service.InstallRecordDatabase
import com.welleren.service.InstallReportOutcome
import com.welleren.service.InstallStatus
import com.welleren.service.RuleCache
import com.welleren.service.ServerState

/**
 * The install holds: a package waiting for the parent is kept in RuleCache.pendingApprovals, so
 * the enforcement loop keeps it blocked until the server approves or denies it.
 */
class InstallRequestStore(val database: InstallRecordDatabase) {
    @Volatile private var serverState: ServerState? = null

    fun onRequest(packageName: String) {
        RuleCache.pendingApprovals.add(packageName)
    }

    fun recordReportOutcome(packageName: String, outcome: InstallReportOutcome) {
        database.setOutcome(packageName, outcome.toString())
    }

    fun saveServerState(state: ServerState) {
        serverState = state
    }

    fun setStatus(packageName: String, status: InstallStatus, outcome: String?) {
        database.upsert(packageName, status)
        if (status != InstallStatus.INSTALL_PENDING) RuleCache.pendingApprovals.remove(packageName)
        outcome?.let { database.setOutcome(packageName, it) }
    }

    /** Applies the last server state to the held packages; [onRejected] gets each newly denied one. */
    fun syncState(onRejected: (String) -> Unit) {
        val state = serverState ?: return
        for ((pkg, status) in database.installRecords()) {
            when {
                pkg in state.approvedPackages -> setStatus(pkg, InstallStatus.INSTALL_APPROVED, null)
                state.deniedPackages?.contains(pkg) == true && status != InstallStatus.INSTALL_DENIED -> onRejected(pkg)
                status == InstallStatus.INSTALL_PENDING -> RuleCache.pendingApprovals.add(pkg)
            }
        }
    }
}
