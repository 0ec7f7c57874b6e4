package com.welleren.ui.accident

import accident.AccidentAnswerBus
import accident.AnswerStatus
import accident.LocationReadyBus
import android.Manifest
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.calllog.ThemeApplier
import app.calllog.resolveMotifLook
import app.childhome.AccidentContent
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import kotlinx.coroutines.launch
import locale.LocaleContextWrapper

/**
 * The location step of an accident alert: shows the countdown answer buttons and, when help
 * is requested, walks through the location permission and the system "turn location on?"
 * check, with a way out to the system settings when that check cannot be shown.
 */
class AccidentLocationActivity : ComponentActivity() {

    /**
     * Built at construction so the activity-result launchers below are registered before the
     * activity starts. Its lambdas read permissionLauncher only when called, after it is set.
     */
    internal val flow: LocationFlow = LocationFlow(
        hasPermission = ::hasLocationPermission,
        locationOn = ::systemLocationOn,
        askForPermission = {
            permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        },
        askToTurnOn = ::askToTurnLocationOn,
        onDone = {
            Log.i(TAG, "action=accident_location outcome=ready")
            LocationReadyBus.ready.tryEmit(Unit)
            runCatching { NotificationManagerCompat.from(this).cancel(null, 707613) }
        }
    )

    /** Permission request: any grant advances the flow; otherwise the flow parks as denied. */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        val granted = result.values.any { it }
        if (granted) flow.advance() else {
            // Having no grant in the result is not taken at face value; if either location
            // permission is already held, the flow still advances.
            if (!flow.hasPermission()) flow.stepState = LocationStep.PERMISSION_DENIED else flow.advance()
        }
        // stepState is the copy the UI observes, so it is reassigned after every change to
        // flow.stepState.
        stepState = flow.stepState
    }

    /**
     * The system dialog. Its result code is ignored: whether location is on is read again
     * from the system instead.
     */
    private val resolutionLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) {
        // Acts only while the flow is still waiting on this dialog; any other step is left as it
        // is.
        if (flow.stepState == LocationStep.ASKING_LOCATION) {
            if (flow.locationOn()) {
                flow.stepState = LocationStep.SENT
                flow.onDone()
            } else {
                flow.stepState = LocationStep.LOCATION_OFF
            }
        }
        stepState = flow.stepState
    }

    var stepState by mutableStateOf(LocationStep.IDLE)

    /** Countdown deadline (ms epoch) taken from the intent; zero while no countdown is shown. */
    var deadlineState by mutableLongStateOf(0L)

    /** The last position found for this request; null until one is. */
    var lastFix by mutableStateOf<app.location.LocationFix?>(null)

    fun onLocationResult(fix: app.location.LocationFix) {
        lastFix = fix
    }

    /** Clock used for the countdown. */
    internal var clockMs: () -> Long = { System.currentTimeMillis() }

    /**
     * Below API 33 the base context is wrapped in LocaleContextWrapper; from 33 on it is used
     * unwrapped.
     */
    override fun attachBaseContext(newBase: Context) =
        super.attachBaseContext(if (Build.VERSION.SDK_INT < 33) LocaleContextWrapper(newBase) else newBase)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val motifLook = resolveMotifLook(this)
        ThemeApplier.applyTheme(this, motifLook.theme)
        // Show over the lock screen and wake the display.
        setShowWhenLocked(true)
        setTurnScreenOn(true)
        readIntent(intent)
        lifecycleScope.launch {
            // Once deadlineState is 0 (help pressed or countdown over), clockMs() <= 0 is false,
            // so later answers no longer advance the flow.
            observeAccidentState(
                onAnswer = { if (clockMs() <= deadlineState) flow.advance() }
            )
        }
        setContent {
            AccidentContent(motifLook, stepState, this)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        readIntent(intent)
    }

    /** Back from the system dialog or settings: if location was being asked for and is now on, send. */
    override fun onResume() {
        super.onResume()
        // Returning from the location settings screen gives no result callback, so location is
        // re-checked here.
        if (flow.stepState == LocationStep.ASKING_LOCATION && flow.locationOn()) {
            flow.stepState = LocationStep.SENT
            flow.onDone()
        }
        stepState = flow.stepState
    }

    internal fun onHelpPressed() {
        Log.i(TAG, "action=accident_countdown outcome=help")
        AccidentAnswerBus.answers.tryEmit(AnswerStatus.HELP)
        // A zero deadline hides the countdown and makes onCountdownOver a no-op.
        deadlineState = 0L
        askForThePlaceIfMissing()
    }

    internal fun onOkPressed() {
        Log.i(TAG, "action=accident_countdown outcome=ok")
        AccidentAnswerBus.answers.tryEmit(AnswerStatus.OK)
        finish()
    }

    fun onCountdownOver() {
        // Runs at most once per deadline; later calls return here.
        if (deadlineState == 0L) return
        deadlineState = 0L
        // The location is sent only when permission and location both hold right now; otherwise
        // the flow's own step is kept.
        if (hasLocationPermission() && systemLocationOn()) flow.advance()
        stepState = flow.stepState
    }

    private fun askForThePlaceIfMissing() {
        if (hasLocationPermission() && systemLocationOn()) {
            flow.advance()
            stepState = flow.stepState
        } else {
            onSendPressed()
        }
    }

    /** Checks the system location setting and shows the system dialog to turn it on if needed. */
    fun askToTurnLocationOn() {
        // Balanced power accuracy with a 10 000 ms interval is the requirement the system checks
        // the settings against.
        val request = LocationSettingsRequest.Builder()
            .addLocationRequest(
                LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, 10_000L).build()
            )
            .setAlwaysShow(true)
            .build()
        // Synchronous errors from the settings client end in the settings screen, as do the
        // failure paths below.
        try {
            LocationServices.getSettingsClient(this)
                .checkLocationSettings(request)
                .addOnSuccessListener {
                    if (flow.stepState == LocationStep.ASKING_LOCATION) {
                        if (flow.locationOn()) {
                            flow.stepState = LocationStep.SENT
                            flow.onDone()
                        } else {
                            flow.stepState = LocationStep.LOCATION_OFF
                        }
                    }
                    stepState = flow.stepState
                }
                .addOnFailureListener { e ->
                    if (e is ResolvableApiException) {
                        // Launching the resolution can throw; the settings screen is then the
                        // fallback.
                        runCatching {
                            resolutionLauncher.launch(IntentSenderRequest.Builder(e.resolution.intentSender).build())
                        }.onFailure { openLocationSettings() }
                    } else {
                        openLocationSettings()
                    }
                }
        } catch (e: Exception) {
            Log.w(TAG, "action=location_settings outcome=error detail=${e.message}")
            openLocationSettings()
        }
    }

    private fun readIntent(intent: Intent?) {
        // A null intent or a missing extra yields 0. Only a deadline still in the future is taken,
        // so a past one keeps the current state.
        val deadline = intent?.getLongExtra(EXTRA_DEADLINE, 0L) ?: 0L
        if (deadline > clockMs()) deadlineState = deadline
        val answer = intent?.getStringExtra(EXTRA_ANSWER)
        // Removing the extra keeps a recreated activity, which reads the same intent in onCreate,
        // from answering help a second time.
        if (answer == ANSWER_HELP) {
            // Consume the answer so it is not handled again.
            intent?.removeExtra(EXTRA_ANSWER)
            onHelpPressed()
        }
    }

    internal fun onSendPressed() {
        // With the keyguard up, ask the system to dismiss it before continuing.
        val km = getSystemService(KEYGUARD_SERVICE) as? KeyguardManager
        // While the keyguard is locked, the flow advances only after a successful dismissal. A
        // failed or cancelled dismissal leaves it where it is.
        if (km != null && km.isKeyguardLocked) {
            km.requestDismissKeyguard(this, object : KeyguardManager.KeyguardDismissCallback() {
                override fun onDismissSucceeded() {
                    flow.advance()
                    stepState = flow.stepState
                }
            })
            return
        }
        flow.advance()
        stepState = flow.stepState
    }

    /** Seconds left until [deadline] (ms epoch), rounded up — 0 once expired. */
    fun secondsUntil(deadline: Long): Int =
        ((deadline - clockMs() + 999L) / 1000L)
            .toInt()
            .coerceAtLeast(0)

    /** Whether the countdown is shown. */
    internal val countdownShowing: Boolean
        get() = deadlineState > 0L

    /**
     * Either fine or coarse location is enough.
     */
    fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

    /**
     * A missing LocationManager counts as location off.
     */
    fun systemLocationOn(): Boolean =
        (getSystemService(LOCATION_SERVICE) as? LocationManager)?.isLocationEnabled ?: false

    private fun openLocationSettings() {
        // If no settings activity can be started, nothing happens; onResume re-checks on return.
        runCatching { startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }
    }

    companion object {
        private const val TAG = "WelleRen.AccidentLoc"
        const val EXTRA_DEADLINE = "accident_deadline_ms"

        /** Answer passed in the intent; "help" is handled like pressing the help button. */
        const val EXTRA_ANSWER = "accident_answer"
        private const val ANSWER_HELP = "help"
    }
}
