package app.childhome

import com.welleren.R
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Checks after a delay whether the device admin component is active.
 * If not active, tries the primary intent, then the fallback intent, and shows a toast.
 */
class AdminActivationCheck(val policyManager: DevicePolicyManager, val adminComponent: ComponentName, val context: Context, val primaryIntent: Intent, val fallbackIntent: Intent, val activeState: MutableState<Boolean>) {
    suspend fun check() {
        // The admin state is read only after 2.5 s.
        delay(2500L)
        if (policyManager.isAdminActive(adminComponent)) {
            // This only ever sets true. An inactive admin leaves the state as it was.
            activeState.value = true
        } else {
            // The fallback runs only if the primary launch throws. If both throw, the failure is
            // swallowed and the toast still shows.
            try { context.startActivity(primaryIntent) }
            catch (_: Exception) {
                try { context.startActivity(fallbackIntent) } catch (_: Exception) {}
            }
            Toast.makeText(
                context,
                context.getString(R.string.error_admin_activation_snackbar),
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
