package com.welleren

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import androidx.activity.compose.setContent
import androidx.biometric.BiometricManager
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import app.calllog.MotifThemeResolver
import app.calllog.ThemeApplier
import app.di.ColdStartRoutine
import app.di.DeviceStatusRoutine
import app.di.FcmTokenRoutine
import app.di.PartnerSyncRoutine
import app.di.UpdateDownloadRoutine
import app.dispatch2.ChildRouteBuilder
import app.dispatch2.PushTapBus
import app.dispatch2.WidgetRouteBus
import app.pause.PauseBus
import app.ralrelia.AuthRepository
import app.ralrelia.SelfDeviceHealer
import com.google.firebase.messaging.FirebaseMessaging
import locale.LocaleContextWrapper
import common.PushTapRequest
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.motif.MotifRepository
import push.FcmTokenRegistrar
import update.ScreenTimeCoordinator
import update.ScreenTimeRepository
import update.UpdateRequest

/**
 * Single-activity entry point. Content lives in [MainContent]; setup
 * side effects (FCM token fetch + registration) stay here.
 *
 * Sticky biometric gate: if biometric is enabled, the role is
 * admin/self and biometrics are available, [locked] flips to true on
 * onCreate (cold start). On onResume the activity remembers when it
 * paused and re-locks after 30 seconds in the background; returning
 * sooner keeps the unlocked state.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    companion object {
        const val EXTRA_PARTNER_PAUSE_ID = "com.welleren.extra.PARTNER_PAUSE_ID"

        const val EXTRA_WIDGET_CHILD_ID = "com.welleren.extra.WIDGET_CHILD_ID"

        const val EXTRA_WIDGET_TARGET = "com.welleren.extra.WIDGET_TARGET"
    }

    @Inject lateinit var selfDeviceHealer: SelfDeviceHealer
    @Inject lateinit var updateService: ScreenTimeRepository
    @Inject lateinit var updateNotifier: ScreenTimeCoordinator
    @Inject lateinit var encryptedPrefs: SharedPreferences
    @Inject lateinit var authRepository: AuthRepository

    val locked = mutableStateOf(false)

    // Timestamp (SystemClock.elapsedRealtime, monotonic) of when the activity last
    // paused. 0 = never paused (fresh cold start; the initial gate from onCreate
    // already covers that). Used to implement the 30-second re-lock grace period.
    private var pausedAtElapsed = 0L

    // True only when biometric is enabled, the role requires it (admin/self) and
    // biometrics are available. The re-lock-on-resume check only runs when this is true.
    private var gateApplies = false

    @Inject lateinit var fcmTokenRegistrar: FcmTokenRegistrar

    @Inject lateinit var motifRepository: MotifRepository

    override fun attachBaseContext(newBase: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            super.attachBaseContext(LocaleContextWrapper(newBase))
        } else {
            super.attachBaseContext(newBase)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i(
            "WelleRen.Main",
            "action=cold_start version=0.1.449 " +
                "build=1796397541 api=${Build.VERSION.SDK_INT} " +
                "model=${Build.MANUFACTURER}/${Build.MODEL}",
        )

        lifecycleScope.launch { ColdStartRoutine(this@MainActivity) }
        lifecycleScope.launch { PartnerSyncRoutine(this@MainActivity) }
        lifecycleScope.launch { DeviceStatusRoutine(this@MainActivity) }

        // Fetch the FCM token and hand it to the registrar.
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.w("WelleRen.Main", "FCM token fetch failed: ${task.exception?.message}")
                    return@addOnCompleteListener
                }
                val token = task.result
                Log.i("WelleRen.Main", "FCM token cached/fetched")
                fcmTokenRegistrar.registerToken(token!!)
                lifecycleScope.launch { FcmTokenRoutine(this@MainActivity) }
            }

        // Cold-start biometric gate: lock when biometric is enabled, the role is
        // admin/self and the device can authenticate with biometrics.
        val biometricEnabled = encryptedPrefs.getBoolean("biometric_enabled", false)
        val role = authRepository.currentRole()
        val hasIdentity = role == "admin" || role == "self"
        gateApplies = biometricEnabled && hasIdentity &&
            BiometricManager.from(this).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
        locked.value = gateApplies

        val systemDark = (resources.configuration.uiMode and
            android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
            android.content.res.Configuration.UI_MODE_NIGHT_YES
        // Apply the persisted motif palette for the current night mode.
        ThemeApplier.applyTheme(this, MotifThemeResolver.resolve(motifRepository.state.value, systemDark))

        setContent {
            MainContent(locked = locked)
        }
        // Cold-start intents go through the same handlers as onNewIntent.
        handleUpdateIntent(intent)
        handlePartnerIntent(intent)
        handlePushTapIntent(intent)
        handleWidgetIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replace the retained intent so getIntent() reflects the latest launch.
        setIntent(intent)
        handleUpdateIntent(intent)
        handlePartnerIntent(intent)
        handlePushTapIntent(intent)
        handleWidgetIntent(intent)
    }

    /**
     * Emit a single-shot [PushTapRequest] when the launch intent carries
     * a push category.
     *
     * Empty / missing category is a no-op. On emit, the consumed extras
     * are removed so any subsequent `onNewIntent` carrying a stale
     * category won't re-fire the route.
     */
    private fun handlePushTapIntent(intent: Intent?) {
        if (intent == null) return
        if ((intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) return
        val category = intent.getStringExtra("com.welleren.extra.PUSH_CATEGORY")
            ?.takeIf { it.isNotBlank() }
            ?: return
        val request = PushTapRequest(
            category = category,
            childId = intent.getIntExtra("com.welleren.extra.PUSH_DEVICE_ID", -1)
                .takeIf { it > 0 },
            requestId = intent.getIntExtra("com.welleren.extra.PUSH_REQUEST_ID", -1)
                .takeIf { it > 0 },
            kind = intent.getStringExtra("com.welleren.extra.PUSH_KIND")
                ?.takeIf { it.isNotBlank() },
            eventId = intent.getIntExtra("com.welleren.extra.PUSH_EVENT_ID", -1)
                .takeIf { it > 0 },
        )
        // Strip the extras so a future onNewIntent (e.g. background launch
        // carrying the same Intent reference) doesn't re-trigger navigation.
        intent.removeExtra("com.welleren.extra.PUSH_CATEGORY")
        intent.removeExtra("com.welleren.extra.PUSH_DEVICE_ID")
        intent.removeExtra("com.welleren.extra.PUSH_REQUEST_ID")
        intent.removeExtra("com.welleren.extra.PUSH_KIND")
        intent.removeExtra("com.welleren.extra.PUSH_EVENT_ID")
        PushTapBus.flow.tryEmit(request)
    }

    /**
     * Emit the partner pause id carried by the launch intent to [PauseBus].
     */
    private fun handlePartnerIntent(intent: Intent?) {
        if (intent == null) return
        if ((intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) return
        val pauseId = intent.getIntExtra(EXTRA_PARTNER_PAUSE_ID, -1)
        if (pauseId < 0) return
        // Remove the extra so a later onNewIntent doesn't re-emit the same pause.
        intent.removeExtra(EXTRA_PARTNER_PAUSE_ID)
        PauseBus.flow.tryEmit(pauseId)
    }

    /**
     * Self-update — start the download for an [UpdateRequest] when the
     * activity is launched with the update trigger action. Missing
     * extras are a no-op; consumed extras are removed so a future
     * `onNewIntent` for the same intent reference doesn't re-trigger.
     */
    private fun handleUpdateIntent(intent: Intent?) {
        if (intent == null) return
        if ((intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) return
        if (intent.action != "com.welleren.action.TRIGGER_UPDATE_DOWNLOAD") return
        val downloadUrl = intent.getStringExtra("welleren.update.download_url") ?: return
        val versionName = intent.getStringExtra("welleren.update.version_name") ?: return

        val request = UpdateRequest(
            versionCode = intent.getIntExtra("welleren.update.version_code", 0),
            versionName = versionName,
            downloadUrl = downloadUrl,
            releaseNotes = intent.getStringExtra("welleren.update.release_notes").orEmpty(),
            forceUpdate = intent.getBooleanExtra("welleren.update.force", false),
            sha256Checksum = intent.getStringExtra("welleren.update.sha256"),
            sizeBytes = intent.getLongExtra("welleren.update.size", 0L).takeIf { it > 0L },
        )
        lifecycleScope.launch { UpdateDownloadRoutine(this@MainActivity, request, versionName) }

        // Strip the extras so a future onNewIntent doesn't re-trigger the same request.
        intent.action = null
        intent.removeExtra("welleren.update.download_url")
        intent.removeExtra("welleren.update.version_name")
        intent.removeExtra("welleren.update.version_code")
        intent.removeExtra("welleren.update.release_notes")
        intent.removeExtra("welleren.update.force")
    }

    // Intake for the home-screen widget: maps EXTRA_WIDGET_TARGET ("requests" |
    // "child" | "self") to a route and forwards it to [WidgetRouteBus].
    private fun handleWidgetIntent(intent: Intent?) {
        if (intent == null) return
        // A history replay (the task is being rebuilt from history rather than a fresh
        // launch) must not re-navigate a stale tap.
        if ((intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) return
        val target = intent.getStringExtra(EXTRA_WIDGET_TARGET) ?: return
        val childId = intent.getIntExtra(EXTRA_WIDGET_CHILD_ID, 0)
        // Strip so a later onNewIntent doesn't re-emit the same navigation.
        intent.removeExtra(EXTRA_WIDGET_TARGET)
        intent.removeExtra(EXTRA_WIDGET_CHILD_ID)
        val route = when (target) {
            "requests" -> "request_approval"
            "self" -> if (authRepository.currentRole() == "self") "self_dashboard" else "parent_self_control"
            "child" -> if (childId > 0) ChildRouteBuilder.build(null, childId, null) else null
            else -> null
        }
        if (route != null) WidgetRouteBus.flow.tryEmit(route)
    }

    override fun onPause() {
        super.onPause()
        // Record WHEN the activity left the foreground (monotonic clock).
        // onResume() reads this to decide whether to re-lock.
        pausedAtElapsed = SystemClock.elapsedRealtime()
    }

    override fun onResume() {
        super.onResume()
        // Only re-lock when the biometric gate applies.
        if (!gateApplies) return
        val elapsed = SystemClock.elapsedRealtime() - pausedAtElapsed
        // Only re-lock when we had actually been paused (pausedAtElapsed > 0, so the
        // fresh-cold-start onCreate gate isn't double-fired) AND away for at least
        // 30 seconds.
        if (pausedAtElapsed > 0 && elapsed >= 30_000L) {
            locked.value = true
        }
    }
}
