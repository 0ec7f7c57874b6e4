package app.calllog

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher

/** Opens a system settings screen for a permission step. */
object PermissionHelper {
    /**
     * Launches [intent] through [launcher] so the screen hears when the user comes back; without a
     * settings screen for it, opens the app's list in Settings. [step] and [noteId] name the step
     * (what is kept of them is told by no line).
     */
    @Suppress("UNCHECKED_CAST")
    fun launchSettings(launcher: ManagedActivityResultLauncher<*, *>, intent: Intent, step: String, context: Context, noteId: Int) {
        try {
            (launcher as ManagedActivityResultLauncher<Intent, *>).launch(intent)
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(android.provider.Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
