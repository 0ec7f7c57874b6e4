package app.focus

import androidx.compose.runtime.MutableState

/** Where the unlock screen's credential comes from: the host (the device itself) or the typed [password]. */
class CredentialSource(private val hostMode: Boolean, val password: MutableState<String>) {
    fun isHostMode(): Boolean = hostMode
}
