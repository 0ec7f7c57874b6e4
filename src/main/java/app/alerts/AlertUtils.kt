/*
 * Gathers log gating, a notification category lookup, a lazily built main-thread Handler and two
 * full-screen Compose screens in one singleton object. Every log helper goes through isLoggable,
 * which tests the mutable logLevel first and asks the platform's per-tag check only when that
 * threshold is above the requested level. categoryFor maps a type string to one of five category
 * names, and null or unknown types end up in "alerts". Neither composable keeps state: the caller
 * supplies the step or the remaining seconds and receives taps through callbacks, so any step
 * change or countdown must be driven from outside.
 */
package app.alerts

import com.welleren.R
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors
import com.welleren.ui.accident.LocationStep as StepState
import app.biometric.ui.ButtonContents

object AlertUtils {
    /**
     * Volatile so a Handler published inside the lock in getMainHandler is seen by threads that
     * read it without locking. Because it is a public field, outside code can also assign it, and
     * getMainHandler then returns whatever is stored.
     */
    @Volatile
    @JvmField var mainHandler: Handler? = null

    const val LEVEL_NONE = 0
    // Lowest level that is always logged, whatever Log.isLoggable says
    var logLevel = Log.DEBUG

    @Composable
    fun accidentStep(
        step: StepState,
        onSend: () -> Unit,
        onClose: () -> Unit
    ) {
        // Colors are read from LocalAppColors, so they follow whatever theme value the surrounding
        // composition provides.
        val c = LocalAppColors.current
        // Fills the screen and keeps content clear of system bars and cutouts through the
        // safeDrawing insets before adding 24dp padding. Children are centred vertically with 20dp
        // gaps.
        Column(
            modifier = Modifier.fillMaxSize().background(c.background)
                .windowInsetsPadding(WindowInsets.safeDrawing).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp, Alignment.CenterVertically), horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(stringResource(2131820595), color = c.textPrimary, fontSize = 30.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
            Text(
                // Status text picked by the step's position in StepState
                stringResource(
                    when (step.ordinal) {
                        // Ordinals 3, 4 and 5 each select their own string, and every other
                        // ordinal, including 0 to 2, shares the default. Reordering StepState's
                        // constants would therefore change which text appears.
                        3 -> 2131820575
                        4 -> 2131820574
                        5 -> 2131820576
                        else -> 2131820577
                    }
                ),
                color = c.textSecondary,
                fontSize = 18.sp,
                modifier = Modifier.testTag("accident_status"),
                textAlign = TextAlign.Center
            )
            // Once the step is SENT the send button is left out, so only the close action remains.
            if (step != StepState.SENT) {
                // The 96dp minimum height gives a large touch target, and the test tag lets UI
                // tests find the button.
                Button(
                    onClick = onSend,
                    colors = ButtonDefaults.buttonColors(containerColor = c.primary, contentColor = c.onPrimary),
                    modifier = Modifier.fillMaxWidth().heightIn(min = 96.dp).testTag(
                        "accident_send"
                    )
                ) {
                    Text(ButtonContents.send)
                }
            }
            // The close action is shown for every step.
            TextButton(
                onClick = onClose,
                colors = ButtonDefaults.textButtonColors(contentColor = c.textSecondary),
                modifier = Modifier.heightIn(min = 56.dp)
            ) {
                Text(ButtonContents.close)
            }
        }
    }

    fun isLoggable(level: Int, tag: String?): Boolean {
        // The check short-circuits. With logLevel at DEBUG (3), a WARN (5) call passes the first
        // test and skips the platform check. If logLevel were raised to ERROR (6), a WARN call
        // would fall through to Log.isLoggable and its per-tag level.
        return logLevel <= level || android.util.Log.isLoggable(tag, level)
    }

    fun logDebug(tag: String, message: String) {
        // Each log helper applies the same gate and differs only in the level passed and the Log
        // method called. The message string is built by the caller before the check, even when
        // nothing is written.
        if (isLoggable(android.util.Log.
            DEBUG, tag
        ))
            android.util.Log.d(tag, message)
    }

    fun logWarn(tag: String, message: String) {
        if (isLoggable(android.util.Log.
            WARN, tag
        ))
            android.util.Log.w(tag, message)
    }

    /**
     * The cause goes to Log.w, so its stack trace is written along with the message.
     */
    fun logWarnWithCause(tag: String, message: String, cause: Throwable) {
        if (isLoggable(android.util.Log.
            WARN, tag
        ))
            android.util.Log.w(tag, message, cause)
    }

    fun logError(tag: String, message: String) {
        if (isLoggable(android.util.Log.
            ERROR, tag
        ))
            android.util.Log.e(tag, message)
    }

    fun logErrorWithCause(tag: String, message: String, cause: Throwable) {
        if (isLoggable(android.util.Log.
            ERROR, tag
        ))
            android.util.Log.e(tag, message, cause)
    }

    fun categoryFor(type: String?): String {
        // Matching is exact and case-sensitive. For example, "device_battery_low" gives "general"
        // and "chore_summary" gives "messages".
        return when (type) {
            "unblock_request", "install_request", "coin_redemption", "coin_transfer" -> "requests"
            "task_awaiting_approval", "request_decided" -> "requests"
            "device_offline", "device_battery_critical", "device_battery_low" -> "general"
            "device_charging_started", "data_limit_warning", "data_limit_exceeded", "network_change" -> "general"
            "calendar_event_miss", "calendar_event_start" -> "calendar_events"
            "chore_summary", "daily_summary" -> "messages"
            "contact_alert", "child_message", "message_reply" -> "messages"
            // Null and any unlisted type, such as one with different casing, both end up in
            // "alerts".
            null -> "alerts"
            else -> "alerts"
        }
    }

    /**
     * Main-thread handler whose messages are asynchronous, created once on first use.
     */
    fun getMainHandler(): Handler {
        // Once the handler exists, this fast path returns it without taking the lock.
        mainHandler?.let { return it }
        synchronized(this) {
            // The value is checked again under the lock, so two threads racing past the fast path
            // create only one handler.
            if (mainHandler == null) {
                // Messages from createAsync are asynchronous, so synchronization barriers on the
                // main looper do not hold them back.
                mainHandler = Handler.createAsync(Looper.getMainLooper())
            }
        }
        return mainHandler!!
    }

    /**
     * Draws the on-device accident alert screen with its countdown.
     */
    @Composable
    fun accidentCountdown(
        seconds: Int,
        onOk: () -> Unit,
        onHelp: () -> Unit
    ) {
        val c = LocalAppColors.current
        Column(
            modifier = Modifier.fillMaxSize().background(c.background)
                .windowInsetsPadding(WindowInsets.safeDrawing).padding(24.dp)
                .testTag("accident_countdown"),
            verticalArrangement = Arrangement.spacedBy(20.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(stringResource(2131820583), color = c.textPrimary, fontSize = 32.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
            // The remaining seconds are formatted into a string resource. This text updates only
            // when the caller passes a new value, because nothing here counts down.
            Text(
                stringResource(
                    R.string.accident_countdown_seconds,
                    seconds
                ),
                color = c.textPrimary,
                fontSize = 44.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.testTag("accident_countdown_seconds")
            )
            Text(
                stringResource(2131820582),
                color = c.textSecondary,
                fontSize = 17.sp,
                textAlign = TextAlign.Center
            )
            // Both actions are full width with an 88dp minimum height. OK uses the primary color
            // and help uses the surface color, so the two look different.
            Button(
                onClick = onOk,
                colors = ButtonDefaults.buttonColors(containerColor = c.primary, contentColor = c.onPrimary),
                modifier = Modifier.fillMaxWidth().heightIn(min = 88.dp).testTag("accident_ok")
            ) {
                Text(ButtonContents.ok)
            }
            // The help tap is only forwarded to onHelp, and the caller decides what follows.
            Button(
                onClick = onHelp,
                colors = ButtonDefaults.buttonColors(containerColor = c.surface, contentColor = c.textPrimary),
                modifier = Modifier.fillMaxWidth().heightIn(min = 88.dp).testTag("accident_help")
            ) {
                Text(ButtonContents.help)
            }
        }
    }
}
