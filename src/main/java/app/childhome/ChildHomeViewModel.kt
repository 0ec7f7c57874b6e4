/*
 * Holds the child home screen's state in one MutableStateFlow and keeps it current. It does this
 * from four coroutines started at creation: three merge repository flows into the state, and one
 * restores lost credentials. User actions also write to the state: opening, completing and
 * skipping tasks, PIN checks with a lockout kept in PinState, rule pauses stored through RuleCache
 * and prefs, and a live-refresh socket. Loads run in ChildHomeLoadCoroutine, which calls the fetch
 * and should-fetch methods here and writes the same state. Every writer changes the state with
 * update and copy, so each replaces only its own fields in one atomic step.
 */
package app.childhome

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.biometric.ui.ModeResolver
import app.dashboard.AppMode
import app.di.ErrorLogger
import app.ralrelia.AuthRepository
import app.ralrelia.CalendarRepository
import app.ralrelia.TasksRepository
import app.tracking.ActivityTracker
import com.welleren.data.api.AnalyticsApi
import com.welleren.data.api.MessagesApi
import com.welleren.data.api.ReportsApi
import com.welleren.data.api.RequestsApi
import com.welleren.data.api.TasksApi
import com.welleren.service.DeviceWebSocketClient
import com.welleren.service.PinState
import com.welleren.service.SyncWorker
import com.welleren.service.TamperGate
import com.welleren.service.UnblockRequestSender
import helper.SettingsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.motif.MotifRepository
import app.settings.SettingsStore
import java.security.MessageDigest
import java.util.concurrent.CancellationException
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

/**
 * Several dependencies are internal so that same-module helpers handed this view model, such as
 * ChildHomeLoadCoroutine, TaskCompleter and RefreshJob, can reach them.
 */
class ChildHomeViewModel(
    val authRepository: AuthRepository,
    internal val tasksApi: TasksApi,
    private val analyticsApi: AnalyticsApi,
    private val reportsApi: ReportsApi,
    private val messagesApi: MessagesApi,
    private val requestsApi: RequestsApi,
    private val requestSender: UnblockRequestSender,
    private val pinManager: PinState,
    internal val prefs: SharedPreferences,
    private val dataStore: DataStore<Preferences>,
    internal val webSocketManager: DeviceWebSocketClient,
    internal val calendarRepository: CalendarRepository,
    private val taskRepository: TasksRepository,
    internal val motifRepository: MotifRepository,
    internal val settingsStore: SettingsStore,
    internal val settingsHelper: SettingsHelper,
    callBlocking: ActivityTracker,
    internal val appContext: Context,
    private val tamperGate: TamperGate
) : ViewModel() {

    /**
     * Starts from a default ChildState. Observers, actions and loads all write through update, so
     * concurrent writers never lose each other's fields.
     */
    internal val _uiState = MutableStateFlow(ChildState())
    // The load steps write the state through this too.
    val uiState: MutableStateFlow<ChildState> = _uiState

    /**
     * With receiveAsFlow each event reaches a single collector and is not replayed. Events sent
     * with no collector wait in the buffer.
     */
    private val _events = Channel<ChildEvent>(Channel.BUFFERED)
    val events: Flow<ChildEvent> = _events.receiveAsFlow()

    // Texts for the child home's snackbar (EventCollector shows each); what posts them no line tells.
    val messages = kotlinx.coroutines.flow.MutableSharedFlow<String>(extraBufferCapacity = 8)

    /**
     * The four coroutines run concurrently with no order among them. All are cancelled when
     * viewModelScope ends.
     */
    init {
        // 1. Core configuration observer
        viewModelScope.launch {
            // Re-runs whenever motif state, settings or the parts of this view model's state it
            // reads change (not on its own writes). collectLatest drops a pass still running once
            // a newer value arrives.
            kotlinx.coroutines.flow.combine(
                motifRepository.state,
                settingsStore.settingsFlow,
                _uiState.map { it.currentTask to it.play.fitnessBaselines }.distinctUntilChanged()
            ) { motifState, settings, state -> Triple(motifState, settings, state) }
                .collectLatest { (motifState, settings, currentState) ->
                    val mode = ModeResolver.resolve(motifState)
                    // The mapped pair holds the current task first and the fitness baselines
                    // second.
                    val currentTask = currentState.first

                    // A null current task gives hasActiveTask false and null id and title.
                    val newPlayState = ChildModeResolver.derive(
                        mode = mode,
                        hasActiveTask = currentTask != null,
                        taskId = currentTask?.id?.toLong(),
                        taskTitle = currentTask?.title,
                    )

                    val fitnessBaselines = currentState.second
                    // Example: with mode OSA and no baselines, the aim is cleared and modeType
                    // becomes the setup marker. With any baseline, or in any other mode, the
                    // derived state is kept as it is.
                    val derivedPlayState = if (mode == AppMode.OSA && fitnessBaselines.isEmpty()) {
                        newPlayState.copy(
                            aim = null,
                            modeType = "OSA_ENFORCED_NEEDS_FITNESS_SETUP"
                        )
                    } else {
                        newPlayState
                    }

                    // Only play and onboardingDaysLeft change here; the task lists and the current
                    // task stay as the other writers left them.
                    _uiState.update {
                        it.copy(
                            play = derivedPlayState,
                            onboardingDaysLeft = settings.onboardingDaysLeft
                        )
                    }
                }
        }

        // 2. Tasks & steps observer
        viewModelScope.launch {
            // This four-flow combine yields an untyped array whose indices follow argument order,
            // so reordering the flows means changing the casts below to match.
            kotlinx.coroutines.flow.combine(
                taskRepository.observePendingTasks(),
                taskRepository.observeCompletedTasks(),
                taskRepository.observeOverdueTasks(),
                taskRepository.observeTodaySteps()
            ) { flows -> flows as Array<Any> }.collectLatest { flows ->
                val pending = flows[0] as List<app.data.entity.TaskEntity>
                val completed = flows[1] as List<app.data.entity.TaskEntity>
                val overdue = flows[2] as List<app.data.entity.TaskEntity>
                // Steps arrive as a single Int. A value of another type fails the cast with
                // ClassCastException, which ends this observer.
                val steps = flows[3] as Int

                // hoursDone sums the hours of the tasks done in this update.
                _uiState.update {
                    // Pending, completed and overdue tasks are each mapped to ChoreTaskItem in the
                    // same way, with each subtask copied into a SubtaskItem.
                    it.copy(
                        steps = steps,
                        openTasks = pending.map { t ->
                            ChoreTaskItem(
                                id = t.id,
                                title = t.title,
                                done = t.isDone,
                                hours = t.effectiveHours(),
                                proofType = t.proofType,
                                subtasks = t.subtasks.map { s -> app.data.SubtaskItem(s.id, s.taskId, s.title, s.done) }
                            )
                        },
                        doneTasks = completed.map { t ->
                            ChoreTaskItem(t.id, t.title, t.isDone, t.effectiveHours(), t.proofType, t.subtasks.map { app.data.SubtaskItem(it.id, it.taskId, it.title, it.done) })
                        },
                        overdueTasks = overdue.map { t ->
                            ChoreTaskItem(t.id, t.title, t.isDone, t.effectiveHours(), t.proofType, t.subtasks.map { app.data.SubtaskItem(it.id, it.taskId, it.title, it.done) })
                        },
                        hoursDone = completed.sumOf { t -> t.effectiveHours() }
                    )
                }
            }
        }

        // 3. Reports & calendar observer
        viewModelScope.launch {
            // The upcoming query is asked for 7, and the list order fixes the result indices read
            // below.
            val repositoryFlows = listOf(
                taskRepository.observeAllAttendance() as Flow<List<app.data.entity.AttendanceEntity>>,
                taskRepository.getUpcomingTasks(7) as Flow<List<app.data.entity.TaskEntity>>,
                taskRepository.getDraftTasks() as Flow<List<app.data.entity.TaskEntity>>
            )
            
            // combine emits nothing until every listed flow has emitted at least once. After that,
            // any one of them emitting re-runs the block.
            kotlinx.coroutines.flow.combine(repositoryFlows) { results ->
                Triple(
                    results[0] as List<app.data.entity.AttendanceEntity>,
                    results[1] as List<app.data.entity.TaskEntity>,
                    results[2] as List<app.data.entity.TaskEntity>
                )
            }.collectLatest { (attendance, upcoming, draft) ->
                _uiState.update { state ->
                    val reportsList = attendance.map { rec ->
                        app.data.ReportEntry(rec.id, rec.entryType, rec.timestamp, rec.note)
                    }
                    
                    // Only reports and drafts are replaced.
                    state.copy(
                        reports = reportsList,
                        drafts = draft.map { t ->
                            ChoreTaskItem(t.id, t.title, t.isDone, t.effectiveHours(), t.proofType, t.subtasks.map { app.data.SubtaskItem(it.id, it.taskId, it.title, it.done) })
                        }
                    )
                }
            }
        }

        // 4. Credentials rescue
        viewModelScope.launch {
            // Runs once, when the view model is created.
            rescueCredentials()
        }
    }

    /** Hours of the given list's open tasks that are marked done in [allTasks]. */
    private fun sumCompletedHours(tasks: List<ChoreTaskItem>, allTasks: List<ChoreTaskItem>): Int {
        if (tasks.isEmpty()) return 0
        val pendingIds = tasks.filter { !it.done }.map { it.id }.toSet()
        if (pendingIds.isEmpty()) return 0
        return allTasks
            .filter { it.id in pendingIds && it.done && it.hours > 0 }
            .sumOf { it.hours }
    }

    private fun isOsaMode(): Boolean =
        ModeResolver.resolve(motifRepository.state.value) == AppMode.OSA

    private fun isPlayOrOsaMode(): Boolean {
        val mode = ModeResolver.resolve(motifRepository.state.value)
        return mode == AppMode.PLAY || mode == AppMode.OSA
    }

    /** Copies the credentials back from the DataStore into prefs when prefs has no api key. */
    internal suspend fun rescueCredentials() {
        // A missing or empty api_key triggers the rescue. Any non-empty key leaves prefs as they
        // are.
        val apiKey = prefs.getString("api_key", null)
        if (!apiKey.isNullOrEmpty()) return
        val stored = try {
            // Takes the DataStore's current snapshot once, without following later changes.
            dataStore.data.first()
        } catch (e: Exception) {
            // On a read failure, prefs stay untouched and nothing is retried.
            ErrorLogger.log("action=rescue_creds outcome=datastore_read_failed detail=", e.message, "Nestwatch.ChildHome")
            return
        }
        // Two device ids are read: a string under SyncWorker's key and an int under "device_id".
        // Only the int one is required.
        val storedKey = stored[SyncWorker.KEY_API_KEY]
        val storedDeviceId = stored[SyncWorker.KEY_DEVICE_ID]
        val deviceId = stored[intPreferencesKey("device_id")]
        // Both a non-empty key and the int device id must be present; otherwise the rescue is only
        // logged.
        if (!storedKey.isNullOrEmpty() && deviceId != null) {
            val userType = stored[stringPreferencesKey("user_type")] ?: "monitored"
            val userName = stored[stringPreferencesKey("user_name")] ?: ""
            // commit writes synchronously, so the restored values are stored before
            // motifRepository.refresh is called.
            prefs.edit()
                .putString("api_key", storedKey)
                .putString("device_id", storedDeviceId ?: deviceId.toString())
                .putInt("device_id_int", deviceId)
                .putString("user_type", userType)
                .putString("user_name", userName)
                .commit()
            // A failing refresh is swallowed, and the rescue is still logged as restored.
            runCatching { motifRepository.refresh() }
            Log.i("Nestwatch.ChildHome", "action=rescue_creds outcome=restored device_id=$deviceId")
            return
        }
        Log.i("Nestwatch.ChildHome", "action=rescue_creds outcome=nothing_to_rescue")
    }

    /**
     * The headers are rebuilt with the new flag in the same update as contextOsEnabled, so the two
     * never disagree.
     */
    fun setSyncEnabled(enabled: Boolean) {
        viewModelScope.launch {
            _uiState.update { s ->
                s.copy(
                    selfLiveHeaders = app.selflive.SelfLiveHeaderBuilder.build(contextOs = enabled),
                    contextOsEnabled = enabled
                )
            }
        }
    }

    /**
     * Returns null whenever the tamper gate reports itself invalid, even though the id was already
     * read.
     */
    fun getDeviceIdIfValid(): Long? {
        val deviceId = tamperGate.deviceId
        return if (!tamperGate.isValid()) null else deviceId
    }

    /**
     * Success means the repository returned a non-null result.
     */
    suspend fun toggleSubtask(subtaskId: Int): Boolean {
        return taskRepository.toggleSubtask(subtaskId) != null
    }

    /**
     * Reads the attachment behind [uri] on Dispatchers.IO and uploads it for the task.
     * Returns false when the content can't be read or the upload yields no result.
     */
    suspend fun uploadAttachment(taskId: Int, uri: android.net.Uri): Boolean {
        val resolver = appContext.contentResolver
        val bytes = try {
            // A null stream from the resolver makes bytes null, so the method returns false
            // without uploading.
            withContext(Dispatchers.IO) { resolver.openInputStream(uri)?.use { it.readBytes() } }
        } catch (ce: CancellationException) {
            // Cancellation is rethrown so that a cancelled caller stops instead of being treated
            // as a read failure.
            throw ce
        } catch (e: Exception) {
            Log.w("Nestwatch.ChildHome", "action=proof_read outcome=failed detail=${e.javaClass.simpleName}")
            null
        } ?: return false
        // Falls back to a generic binary type and the name "upload" when the resolver or the uri
        // gives none.
        val mime = resolver.getType(uri) ?: "application/octet-stream"
        val fileName = uri.lastPathSegment ?: "upload"
        return taskRepository.uploadAttachment(bytes, mime, fileName, taskId) != null
    }

    /**
     * Checks a PIN against the PinState cache or the legacy agent_pin and keeps the shared failure
     * count and lockout time. Both verifyUnlockCode and verifyPauseCode use this method, so they
     * share one counter.
     */
    fun verifyPin(pin: String): Boolean {
        val now = System.currentTimeMillis()
        var ok = false
        // While a lockout runs, the method returns false without checking the PIN or counting the
        // attempt.
        if (now >= pinManager.lastPinAtMs) {
            val pinCache = pinManager.pinCache
            val stored = pinCache.storedPins()
            val hasLegacy = pinCache.prefs.getString("pin_hash", null) != null
            // The legacy agent_pin is used only when the cache holds no PIN and no pin_hash
            // exists.
            if (stored.isEmpty() && !hasLegacy) {
                val legacy = pinManager.prefs.getString("agent_pin", null)
                if (!legacy.isNullOrEmpty()) {
                    // Stored as "<salt hex>:<hash hex>".
                    val parts = legacy.split(":")
                    // A value without exactly one colon returns false and adds no failure.
                    if (parts.size == 2) {
                        val saltHex = parts[0]
                        val storedHash = parts[1]
                        // Each hex pair becomes one byte, for example "0aff" gives 10 and -1.
                        val salt = saltHex.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
                        // PBKDF2 with 10,000 iterations and a 256-bit key; the salt and iteration
                        // count must match those used when the hash was stored.
                        val spec = PBEKeySpec(pin.toCharArray(), salt, 10000, 256)
                        val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                        // The hash is formatted as lowercase hex, so the stored hash matches only
                        // when it is also lowercase.
                        val derived = factory.generateSecret(spec).encoded.joinToString("") { "%02x".format(it) }
                        // Constant-time comparison.
                        ok = MessageDigest.isEqual(derived.toByteArray(), storedHash.toByteArray())
                        // From the fifth failure on, each failure sets a lockout of 30 s times the
                        // count: the fifth gives 150 s and the sixth gives 180 s.
                        if (!ok) {
                            pinManager.failCount++
                            if (pinManager.failCount >= 5) {
                                pinManager.lastPinAtMs = System.currentTimeMillis() + (30_000L * pinManager.failCount)
                            }
                        } else {
                            pinManager.failCount = 0
                            pinManager.lastPinAtMs = 0L
                        }
                    }
                } else {
                    // No PIN configured at all.
                    ok = true
                }
            } else {
                // The same lockout rule applies here, and a success clears both the count and the
                // lockout.
                ok = pinCache.matches(pin)
                if (ok) {
                    pinManager.failCount = 0
                    pinManager.lastPinAtMs = 0L
                } else {
                    pinManager.failCount++
                    if (pinManager.failCount >= 5) {
                        pinManager.lastPinAtMs = System.currentTimeMillis() + (30_000L * pinManager.failCount)
                    }
                }
            }
        }
        return ok
    }

    /**
     * Exposes the application context to same-module helpers.
     */
    val context: Context get() = appContext

    /** The child's tasks (ListSubtasksCoroutine, ListAttachmentsCoroutine). */
    internal val repository: TasksRepository get() = taskRepository

    /** Loads the page; [refresh] shows the spinner while it runs. */
    fun refresh(refresh: Boolean = true) {
        // Each call launches its own load, and earlier loads are not cancelled, so two loads can
        // overlap and the last write wins.
        viewModelScope.launch { ChildHomeLoadCoroutine(refresh, this@ChildHomeViewModel).invoke(this) }
    }

    /**
     * Reloads without showing the spinner.
     */
    fun refreshTasks() = refresh(false)

    /** Makes the open task with [taskId] the task in progress. */
    fun openTask(taskId: Int) {
        // Searches the open and overdue lists. An unknown id sets currentTask to null, which the
        // first observer turns into a play state without an active task.
        _uiState.update { s -> s.copy(currentTask = (s.openTasks + s.overdueTasks).firstOrNull { it.id == taskId }) }
    }

    fun completeTask(taskId: Int) {
        // The work runs in TaskCompleter on viewModelScope, so it is cancelled if the view model
        // ends first.
        viewModelScope.launch { TaskCompleter(this@ChildHomeViewModel, taskId).run() }
    }

    /** Hides the task until the next load; no endpoint records a skip. */
    fun skipTask(taskId: Int) {
        // Only the tasks list is filtered; openTasks and overdueTasks keep the task.
        _uiState.update { s -> s.copy(tasks = s.tasks.filterNot { it.id == taskId }) }
    }

    /** No endpoint reopens a completed task: the list is reloaded from the server. */
    @Suppress("UNUSED_PARAMETER")
    fun undoTask(taskId: Int) = refreshTasks()

    /** Completes the task; no endpoint stores the note. */
    @Suppress("UNUSED_PARAMETER")
    fun submitTask(task: ChildTask, note: String) = completeTask(task.id)

    /**
     * The flag stays set for the life of this state.
     */
    fun dismissWarning() = _uiState.update { it.copy(warningDismissed = true) }

    /** Whether a parent PIN is configured (the cache's or the legacy agent_pin). */
    fun isPinRequired(): Boolean =
        pinManager.pinCache.storedPins().isNotEmpty() || pinManager.pinCache.prefs.getString("pin_hash", null) != null ||
            !pinManager.prefs.getString("agent_pin", null).isNullOrEmpty()

    /**
     * Uses the same check as verifyPin, so a wrong unlock code counts toward the same lockout.
     */
    fun verifyUnlockCode(code: String): Boolean = verifyPin(code)

    /**
     * Also delegates to verifyPin and shares its counter.
     */
    fun verifyPauseCode(code: String): Boolean = verifyPin(code)

    /** Pauses every rule in force for the default pause length; returns the pause end (epoch ms). */
    fun startPause(): Long {
        // The first default option is read as minutes, for example 15 adds 900,000 ms to the
        // current time.
        val until = System.currentTimeMillis() + app.pause.defaultPauseOptions().first() * 60_000L
        pauseUntil(until)
        return until
    }

    /** Pauses every rule in force until [until] (epoch ms). */
    fun pauseUntil(until: Long) {
        // Only rules in the cache at this moment are paused.
        com.welleren.service.RuleCache.currentRules().forEach { com.welleren.service.RuleCache.pauseRule(it.id, until) }
        // apply stores the end time asynchronously; pausedUntil reads it back.
        prefs.edit().putLong(KEY_PAUSE_UNTIL, until).apply()
    }

    /** The pause as DeferredAction's handlers change it. */
    internal val service: ChildPauseService get() = ChildPauseService(this)

    /**
     * Clears the pause of each cached rule by passing null, then removes the stored end time.
     */
    fun endPause() {
        com.welleren.service.RuleCache.currentRules().forEach { com.welleren.service.RuleCache.applyRulePause(it.id, null) }
        prefs.edit().remove(KEY_PAUSE_UNTIL).apply()
    }

    /** The end of the running pause, or null when none runs. */
    fun pausedUntil(): Long? = prefs.getLong(KEY_PAUSE_UNTIL, 0L).takeIf { it > System.currentTimeMillis() }

    /** Re-reads the motif, from which the play state is derived. */
    fun pollPlayState() = motifRepository.refresh()

    /** A calendar event started: reloads today's occurrences. */
    suspend fun calendarModeRunner() {
        // A failing or null load leaves the current occurrences in place.
        val events = runCatching { calendarRepository.loadEvents() }.getOrNull() ?: return
        _uiState.update { it.copy(calendarOccurrences = events) }
    }

    // Load steps of ChildHomeLoadCoroutine. No endpoint serves a child profile or a day report.
    fun shouldFetchProfile(): Boolean = false
    /**
     * The load skips the profile and report fetches while these return false.
     */
    fun shouldFetchReport(): Boolean = false
    /**
     * Returns the snapshot's profile unchanged, so a load keeps what is shown.
     */
    @Suppress("UNUSED_PARAMETER")
    fun fetchProfile(snapshot: ChildState, token: String, childId: Int): app.profile.ChildProfile = snapshot.profile
    /**
     * Returns the snapshot's report unchanged.
     */
    @Suppress("UNUSED_PARAMETER")
    fun fetchReport(snapshot: ChildState, token: String): ChildReport = snapshot.report

    /**
     * The score covers 7 days. A missing or non-numeric value fails the cast and throws.
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun fetchScore(token: String, childId: Int): Int =
        (analyticsApi.getScore(childId.toString(), 7)["score"] as Number).toInt()

    /**
     * The streak is asked over 30 and read from current_streak, with the same cast rule.
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun fetchStreak(token: String, childId: Int): Int =
        (analyticsApi.getStreak(childId.toString(), 30)["current_streak"] as Number).toInt()

    /** This device's tasks. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun fetchTasks(token: String, childId: Int): List<ChildTask> {
        // Without a device id in prefs, error throws IllegalStateException. TaskFetcher asks for
        // up to 100 tasks.
        val deviceId = app.device.CodeMapper.deviceId(prefs) ?: error("no device id")
        return TaskFetcher(this, deviceId.toString(), 100).invoke()
    }

    /**
     * Usage covers one day ending today and is read from total_minutes.
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun fetchUsage(token: String, childId: Int, today: String): Int =
        (reportsApi.getUsage(childId.toString(), 1, today)["total_minutes"] as Number).toInt()

    /** Messages to the child not read yet. */
    suspend fun fetchUnread(token: String, childId: Int): Int =
        messagesApi.getMessages(token, childId).count { it["read"] != true && (it["from_user_id"] as? Number)?.toInt() != childId }

    /** The child's requests still waiting for a decision. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun fetchPendingUnblocks(token: String, childId: Int): Int =
        requestsApi.getMine(token, authRepository.organizationId() ?: 0, 50).count { it["status"] == "pending" }

    /**
     * Counts ids in new that are absent from old, for example old 1, 2 and new 2, 3, 4 give 2.
     */
    fun countNewTasks(old: List<ChildTask>, new: List<ChildTask>): Int = new.count { n -> old.none { it.id == n.id } }

    /**
     * Set once by startLiveRefresh and never cleared, so live refresh starts at most once per view
     * model.
     */
    private var liveRefresh: kotlinx.coroutines.Job? = null

    /** Opens the device socket and follows its events for live refresh until the view model ends. */
    fun startLiveRefresh() {
        // A second call returns at once without reconnecting.
        if (liveRefresh != null) return
        // The socket is connected before RefreshJob starts following it.
        webSocketManager.connect()
        liveRefresh = viewModelScope.launch { RefreshJob(this@ChildHomeViewModel).run() }
    }

    /** Signs this device out: the session leaves the prefs and the DataStore and the socket closes, then [onLeave] runs. */
    fun logout(onLeave: () -> Unit) {
        // The socket is closed first. Only api_key, child_id, user_type and user_name leave prefs,
        // and the device id entries stay.
        webSocketManager.disconnect()
        prefs.edit().remove("api_key").remove("child_id").remove("user_type").remove("user_name").apply()
        viewModelScope.launch {
            // A failed DataStore edit is swallowed. onLeave runs after the edit, whether or not it
            // succeeded.
            runCatching { dataStore.edit { it.remove(SyncWorker.KEY_API_KEY) } }
            onLeave()
        }
    }

    private companion object {
        /**
         * Prefs key for the pause end time in epoch ms.
         */
        const val KEY_PAUSE_UNTIL = "child_pause_until"
    }
}
