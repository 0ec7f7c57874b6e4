/*
 * Fills a Compose state with the installed apps.
 */
package app.focus

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Load installed apps off the main thread. */
private suspend fun loadApps(context: Context, appsState: MutableState<List<LocalApp>>) {
    // Loading runs on Dispatchers.IO; the result is assigned after returning to the caller's
    // dispatcher.
    appsState.value = withContext(Dispatchers.IO) { loadInstalledApps(context) }
}
