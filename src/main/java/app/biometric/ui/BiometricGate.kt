package app.biometric.ui

import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import com.welleren.service.ActivityHolder
import com.welleren.service.AuthCallback
import java.util.concurrent.Executor

// The biometric lock screen, moved here from SecurityScreens.kt as it stood, so that the lock builds
// while the rest of that file (the widget layout) waits for its own area.
object SecurityScreens {


    @Composable
    fun BiometricGate(
        activity: FragmentActivity,
        onUnlocked: () -> Unit
    ) {
        // Shows the prompt only the first time the effect runs; after that, a retry comes only
        // from tapping the error text.
        var started by remember { mutableStateOf(false) }
        val error = remember { mutableStateOf<String?>(null) }

        // Keyed on the activity so that a new activity instance gets its own holder and the prompt
        // is never bound to a stale one.
        val holder = remember(activity) { ActivityHolder(activity) }

        LaunchedEffect(Unit) {
            if (!started) {
                started = true
                startAuthentication(holder, error, onUnlocked)
            }
        }
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background,
        ) {
            // Tapping the error message starts the prompt again
            error.value?.let { message ->
                Text(
                    text = message,
                    modifier = Modifier.clickable { startAuthentication(holder, error, onUnlocked) },
                )
            }
        }
    }

    fun startAuthentication(
        holder: ActivityHolder,
        error: MutableState<String?>,
        onUnlocked: () -> Unit
    ) {
        // Clearing the error hides the retry text while the prompt is up; a new failure sets it
        // again.
        error.value = null
        val successCallback: () -> Unit = {
            onUnlocked()
        }
        val errorCallback: (String) -> Unit = { message ->
            error.value = message
        }

        val activity = holder.activity
        // Callbacks run on the main thread, so writing the Compose state from them happens on the
        // UI thread.
        val mainExecutor: Executor = activity.mainExecutor
        val callback = AuthCallback(successCallback, errorCallback)
        // A new prompt is built for every attempt, including each retry tap.
        val prompt = BiometricPrompt(activity, mainExecutor, callback)
        // build() throws IllegalArgumentException if the negative button text is empty while
        // device-credential unlock is not allowed.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle("KidSafe")
            .setSubtitle(activity.getString(2131820696))
            .setNegativeButtonText(activity.getString(2131820697))
            .build()
        prompt.authenticate(promptInfo)
    }
}
