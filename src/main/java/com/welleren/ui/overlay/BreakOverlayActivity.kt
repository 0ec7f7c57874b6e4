/*
 * Shows a full-screen break overlay above the lock screen for a timed lock, with colors taken from
 * the user's motif settings. onCreate reads the lock start and duration from the launch intent,
 * applies the colors, then passes both values to BreakContent. onNewIntent recreates the activity
 * only when those values change, so the same window shows the new lock. liftAndReport removes
 * every PIN-bypass rule from the shared LockRules.rules list and sends one report for each rule
 * that was active, in the background. Back presses do nothing.
 */
package com.welleren.ui.overlay

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors
import com.welleren.R
import com.welleren.service.DeviceCommand
import kotlinx.coroutines.delay
import com.welleren.service.AppEnforcer
import com.welleren.service.LockRules
import com.welleren.service.ProtectionRepository
import com.welleren.service.TamperGate
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import locale.LocaleContextWrapper
import app.theme.MotifFactory
import app.motif.MotifRepository
import app.calllog.MotifThemeResolver
import app.calllog.ThemeApplier

class BreakOverlayActivity : Hilt_BreakOverlayActivity() {

    // Field injection
    @Inject lateinit var motifRepository: MotifRepository
    @Inject internal lateinit var enforcementEngine: AppEnforcer
    @Inject lateinit var tamperGate: TamperGate
    @Inject lateinit var reportSink: ProtectionRepository

    companion object {
        /**
         * Intent extra keys. A missing start falls back to the current time, and a missing
         * duration falls back to 300_000 ms (five minutes) in onCreate.
         */
        const val EXTRA_LOCK_START_MS    = "lock_start_ms"
        const val EXTRA_LOCK_DURATION_MS = "lock_duration_ms"
        const val EXTRA_RULE_ID          = "rule_id"
    }

    override fun attachBaseContext(newBase: Context) {
        // Below Android 13 the base context is wrapped in LocaleContextWrapper before it is
        // attached. On 13 and later the platform context is used unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            super.attachBaseContext(LocaleContextWrapper(newBase))
        } else {
            super.attachBaseContext(newBase)
        }
    }

    /**
     * The break: its time left (the overlay closes when it runs out) and, when the lock of
     * [ruleId] (any lock when none was given) allows it, the parent PIN that lifts it.
     */
    @Composable
    private fun BreakContent(lockStartMs: Long, lockDurationMs: Long, ruleId: Long) {
        val c = LocalAppColors.current
        val endMs = lockStartMs + lockDurationMs
        var leftMs by remember(endMs) { mutableLongStateOf(endMs - System.currentTimeMillis()) }
        LaunchedEffect(endMs) {
            while (leftMs > 0) {
                delay(1_000L)
                leftMs = endMs - System.currentTimeMillis()
            }
            finish()
        }
        val pinAllowed = remember(ruleId) { LockRules.rules.any { it.pinBypass && (ruleId < 0 || it.ruleId == ruleId) } }
        var pin by remember { mutableStateOf("") }
        var wrongPin by remember { mutableStateOf(false) }
        Column(
            Modifier.fillMaxSize().background(c.background).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(stringResource(R.string.break_title), color = c.textPrimary, fontSize = 30.sp, fontWeight = FontWeight.Bold)
            val seconds = (leftMs.coerceAtLeast(0L) + 999L) / 1000L
            Text(stringResource(R.string.break_time_left, "%d:%02d".format(seconds / 60, seconds % 60)), color = c.textSecondary, fontSize = 20.sp)
            if (pinAllowed) {
                OutlinedTextField(
                    value = pin,
                    onValueChange = { pin = it; wrongPin = false },
                    label = { Text(stringResource(R.string.break_parent_pin)) },
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                )
                if (wrongPin) Text(stringResource(R.string.break_wrong_pin), color = c.error)
                Button(
                    onClick = {
                        if (tamperGate.verifyPin(pin, DeviceCommand.BREAK_UNLOCK)) {
                            liftAndReport()
                            finish()
                        } else {
                            wrongPin = true
                            pin = ""
                        }
                    },
                    enabled = pin.isNotEmpty(),
                ) { Text(stringResource(R.string.break_unlock)) }
            }
        }
    }

    fun liftAndReport() {
        val now = System.currentTimeMillis()
        // Keeps the rules active at this moment that have pinBypass set. Only these produce
        // reports.
        val liftingLocks = LockRules.rules
            .filter { it.isActiveAt(now) }
            .filter { it.pinBypass && it.isActiveAt(now) }
        // Builds one map per lifted rule with its id, a fixed kind and the current time as an
        // ISO-8601 string with the device's zone offset.
        val reports = liftingLocks.map { lock ->
            mapOf(
                "rule_id" to lock.ruleId,
                "kind"    to "break_pin_unlock",
                "at"      to java.time.OffsetDateTime
                    .ofInstant(java.time.Instant.ofEpochMilli(now), java.time.ZoneId.systemDefault())
                    .toString(),
            )
        }
        // Removes every pinBypass rule, active or not, from the shared list. This must follow the
        // capture above, otherwise no rule would be left to report.
        LockRules.rules = LockRules.rules.filter { !it.pinBypass }
        // Returns with no background work when no PIN-bypass rule was active, although the removal
        // above has already happened.
        if (reports.isEmpty()) return
        // Copies the injected repository into a local so the coroutine captures that value rather
        // than reading the activity's field.
        val sink = reportSink
        // A fresh scope on the IO dispatcher, not tied to the activity, so finishing the overlay
        // does not cancel the submission.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            submitBreakReports(sink, reports)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets the overlay appear over the keyguard, wakes the screen and keeps it on while the
        // overlay is shown.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )

        val lockStartMs    = intent.getLongExtra(EXTRA_LOCK_START_MS,    System.currentTimeMillis())
        val lockDurationMs = intent.getLongExtra(EXTRA_LOCK_DURATION_MS, 300_000L)
        val ruleId         = intent.getLongExtra(EXTRA_RULE_ID, -1L)

        val pal  = motifRepository.state.value.motif
        val fm   = motifRepository.state.value.mode
        // True when the configuration's night bits are set. For example, uiMode 0x21 masked with
        // 0x30 gives 0x20, which is night-yes.
        val dark = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                   Configuration.UI_MODE_NIGHT_YES
        // Colors are applied before setContent, built from the saved palette and from the saved
        // mode resolved against the current dark setting.
        ThemeApplier.applyTheme(
            activity   = this,
            appColors  = MotifFactory.build(pal, MotifThemeResolver.resolveDark(fm, dark)),
        )

        setContent {
            BreakContent(lockStartMs, lockDurationMs, ruleId)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Uses -1 as the value when the current intent or its extra is absent, which is also how
        // missing extras on the new intent are read below.
        val prevStart    = getIntent()?.getLongExtra(EXTRA_LOCK_START_MS,    -1L) ?: -1L
        val prevDuration = getIntent()?.getLongExtra(EXTRA_LOCK_DURATION_MS, -1L) ?: -1L
        val newStart     = intent.getLongExtra(EXTRA_LOCK_START_MS,          -1L)
        val newDuration  = intent.getLongExtra(EXTRA_LOCK_DURATION_MS,       -1L)
        // Identical start and duration leave the overlay as it is. Any difference stores the new
        // intent first, so that the recreated onCreate reads the new values.
        if (newStart != prevStart || newDuration != prevDuration) {
            setIntent(intent)
            recreate()
        }
    }

    /**
     * Back presses are swallowed, so the system back action cannot dismiss the overlay.
     */
    @Suppress("OVERRIDE_DEPRECATION")
    override fun onBackPressed() { /* blocked */ }
}
