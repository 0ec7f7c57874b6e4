package app.family.ui

import androidx.compose.runtime.MutableState

import app.family.ScreenTimeReport
import app.family.ScreenTimeRepository

class LoadStateCoroutine(private val repository: ScreenTimeRepository, private val loading: MutableState<Boolean>, private val busy: MutableState<Boolean>) {
    suspend fun run() {
        // No report is produced here, so the failure flag is always raised
        val loaded = runCatching<ScreenTimeReport?> { null }.getOrNull()
        if (loaded == null) {
            loading.value = true
        }
        // busy is cleared last, which allows kind 0 of ActionHandler to start another load.
        busy.value = false
    }
}
