/*
 * Carries out agent commands that arrive in heartbeat responses and reports each outcome to the
 * backend. handleHeartbeat runs handleCommand first and then passes any pending uninstalls to the
 * remote-uninstall handler, so a failure in one does not stop the other. Each command branch sends
 * its status through reportCommandResult, which goes to an AgentCommandReporter built from the
 * same API and preferences. The Lazy dependencies are resolved only inside the branches that use
 * them. The restart path schedules a foreground-service start and then kills the process, so
 * anything it reports has to be sent first.
 */
package com.welleren.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Process
import android.util.Log
import com.welleren.data.api.DeviceRuntimeApi
import com.welleren.data.model.HeartbeatResponse
import dagger.Lazy
import update.ScreenTimeRepository
import java.util.concurrent.CancellationException

/**
 * Executes privileged, case-sensitive commands received in heartbeat responses.
 */
internal class AgentCommandHandler(
    private val context: Context,
    private val updateService: ScreenTimeRepository,
    private val deviceRuntimeApi: DeviceRuntimeApi,
    prefs: SharedPreferences,
    private val processRestarter: Lazy<ProcessRestarter>,
    private val deviceHealthReporter: Lazy<DeviceHealthReporter>,
    private val remoteUninstalls: Lazy<RemoteUninstallHandler>,
) {
    /**
     * Each call builds a new RuntimePermissionRepair. The returned count decides whether a health
     * report follows.
     */
    private val grantPermissionsAction: () -> Int = {
        RuntimePermissionRepair(context, updateService).grantHeldPermissionsIfDeviceOwner()
    }
    private val isDeviceOwner: () -> Boolean = { updateService.isDeviceOwner() }
    private val isCallInProgress: () -> Boolean = { isCallInProgress(context) }
    private val rebootAction: () -> Unit = { rebootDevice(context) }
    private val prepareRebootAction: () -> Unit = { prepareRemoteReboot() }
    private val isUnmeteredRequired: () -> Boolean = { validateUnmeteredDownload(context) }
    /**
     * Shares deviceRuntimeApi and prefs with the handler and is the only route for command
     * results.
     */
    private val commandResultReporter = AgentCommandReporter(deviceRuntimeApi, prefs)

    /**
     * Executes one privileged, case-sensitive agent command.
     */
    suspend fun handleCommand(
        command: String?,
        commandId: Int?,
        source: String,
        args: Map<String, Any?>?,
    ) {
        // A null or blank command returns silently, so nothing is logged or reported for it.
        if (command.isNullOrBlank()) return
        Log.w(
            "WelleRen.AgentCmd",
            "action=agent_command command=$command id=$commandId source=$source"
        )

        // Matching uses exact string equality, so "Reboot" falls to the else branch and is
        // reported as an unknown command.
        when (command) {
            "grant_permissions" -> {
                // A throwing grant is reported as "failed"; otherwise the command is reported "ok".
                val grantedCount = runCatching { grantPermissionsAction() }.getOrElse { error ->
                    Log.w(
                        "WelleRen.AgentCmd",
                        "action=grant_permissions outcome=failed detail=${error.message}"
                    )
                    // The grant exception's class name and message go into the backend report as
                    // well as the log.
                    reportCommandResult(
                        commandId,
                        "failed",
                        "grant failed: ${error.javaClass.simpleName}: ${error.message}"
                    )
                    // This return leaves handleCommand, so a failed grant never sends an "ok"
                    // report or a health report.
                    return
                }
                Log.w(
                    "WelleRen.AgentCmd",
                    "action=grant_permissions granted=$grantedCount source=$source"
                )
                reportCommandResult(
                    commandId,
                    "ok",
                    "granted $grantedCount"
                )
                // The health report is sent only after at least one grant, and any failure in it
                // is discarded. The "ok" result was already sent before this point.
                if (grantedCount > 0) {
                    runCatching {
                        deviceHealthReporter.get()
                            .sendHealthReport(context, "permission_change")
                    }
                }
            }

            "reboot" -> {
                val deviceOwner = isDeviceOwner()
                val installInProgress = false
                val callInProgress = isCallInProgress()
                // The checks run in a fixed order and the first match wins. For example, a device
                // that is not device owner and also has a call in progress is reported as "not
                // device owner".
                val refusalReason = when {
                    !deviceOwner -> "not device owner"
                    installInProgress -> "installing update"
                    callInProgress -> "call in progress"
                    else -> null
                }
                if (refusalReason == null) {
                    // Preparation runs before the result is reported and before the reboot itself.
                    prepareRebootAction()
                    // The "ok" report goes out before rebootAction runs. If rebootAction throws, a
                    // second "failed" report follows for the same commandId.
                    reportCommandResult(commandId, "ok", "rebooting via $source")
                    Log.w(
                        "WelleRen.AgentCmd",
                        "action=reboot outcome=rebooting source=$source"
                    )
                    try {
                        rebootAction()
                    } catch (error: Throwable) {
                        Log.w(
                            "WelleRen.AgentCmd",
                            "action=reboot outcome=failed detail=${error.message}"
                        )
                        reportCommandResult(
                            commandId,
                            "failed",
                            "reboot refused: ${error.javaClass.simpleName}: ${error.message}"
                        )
                    }
                } else {
                    Log.w(
                        "WelleRen.AgentCmd",
                        "action=reboot outcome=refused reason=$refusalReason source=$source"
                    )
                    reportCommandResult(
                        commandId,
                        "failed",
                        "reboot refused: $refusalReason"
                    )
                }
            }

            "update_now" -> {
                Log.i(
                    "WelleRen.AgentCmd",
                    "action=update_now outcome=not_supported reason=play_build source=$source"
                )
                // update_now is always reported as "failed" and performs no other action.
                reportCommandResult(
                    commandId,
                    "failed",
                    "not supported: the Google Play build is updated by Google Play"
                )
            }

            "restart_app" -> {
                // The report must come before restartProcess, because that call ends the process
                // when it succeeds. If no AlarmManager is found, this "ok" still stands even
                // though no restart happens.
                reportCommandResult(commandId, "ok", "restarting via $source")
                restartProcess(source)
            }

            else -> {
                Log.w(
                    "WelleRen.AgentCmd",
                    "action=agent_command outcome=unknown command=$command source=$source"
                )
                reportCommandResult(commandId, "failed", "unknown command $command")
            }
        }
    }

    /**
     * Processes command and remote-uninstall fields from one heartbeat response.
     */
    suspend fun handleHeartbeat(response: HeartbeatResponse, source: String) {
        // Failures from the command are logged and not rethrown, so pending uninstalls are still
        // processed. A CancellationException is rethrown so that coroutine cancellation still
        // propagates.
        runCatching {
            handleCommand(
                response.pending_command,
                response.pending_command_id,
                source,
                response.pending_command_args
            )
        }.onFailure {
                if (it is CancellationException) throw it
                Log.w(
                    "WelleRen.AgentCmd",
                    "action=agent_command outcome=failed source=$source detail=${it.message}"
                )
        }
        // Uninstalls run only when the field is non-null. The Lazy handler is resolved only in
        // that case.
        response.pending_uninstalls
            ?.let { pendingUninstalls ->
                runCatching {
                    remoteUninstalls.get().handlePendingUninstalls(pendingUninstalls, source)
                }.onFailure {
                        if (it is CancellationException) throw it
                        Log.w(
                            "WelleRen.AgentCmd",
                            "action=remote_uninstalls outcome=failed source=$source detail=${it.message}"
                        )
                }
            }
    }

    /**
     * Reports confirmed outcome to backend.
     */
    suspend fun reportCommandResult(
        commandId: Int?,
        status: String,
        message: String,
    ) {
        // A plain pass-through to the reporter, which takes a null commandId as is.
        commandResultReporter.reportCommandResult(
            commandId,
            status,
            message
        )
    }

    /**
     * Schedules a fresh foreground-service start through AlarmManager, then kills this [Process].
     *
     * @param callSource Source of the command, recorded in the restart reason.
     */
    private fun restartProcess(callSource: String?) {
        // Uses the restarter's context and preferences rather than this handler's own.
        val restarter = processRestarter.get()
        // For example, a callSource of "poll" gives "remote_command:poll", and a null callSource
        // gives "remote_command:null".
        val reason = "remote_command:$callSource"
        val restarterContext = restarter.context
        // The PendingIntent has a fixed request code, fires only once and is immutable. When the
        // alarm triggers, it starts WelleRenService as a foreground service.
        val restartIntent = PendingIntent.getForegroundService(
            restarterContext,
            24225,
            Intent(restarterContext, WelleRenService::class.java),
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = restarterContext.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        // Without an AlarmManager the method returns before the kill, so the process keeps running
        // and nothing is recorded.
        if (alarmManager == null) {
            Log.w("WelleRen.Restart", "action=restart outcome=aborted reason=no_alarm_manager")
            return
        }
        // The alarm uses wall-clock time 3000 ms from now and may fire while the device is idle.
        // By then the process has already been killed below.
        alarmManager.setAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + 3000L,
            restartIntent
        )
        // commit writes synchronously, so the timestamp and reason are stored before killProcess
        // ends the process.
        restarter.prefs.edit()
            .putLong("process_restart_requested_at_ms", System.currentTimeMillis())
            .putString("process_restart_reason", reason)
            .commit()
        Log.w("WelleRen.Restart", "action=restart outcome=killing reason=$reason delay_ms=3000")
        Process.killProcess(Process.myPid())
    }
}
