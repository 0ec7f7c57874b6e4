/*
 * Pairs or rebinds this device with a backend using a token, then stores what the backend returns
 * and switches the device into monitored mode. `startPairing` sends one request on
 * `viewModelScope`, using a device UUID that persists across runs plus the install identity. On
 * success it saves the API key to DataStore, saves pairing details to encrypted prefs, applies
 * child-mode settings and refreshes motifs. Every outcome is published through `uiState`, and
 * `pairingInProgress` tracks whether an attempt is still open.
 */
package app.pairing

import com.welleren.R
import android.content.Context
import android.content.SharedPreferences
import android.os.Build

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.welleren.data.api.DeviceApi
import com.welleren.data.model.PairCompleteRequest
import com.welleren.data.model.RebindCompleteRequest
import com.welleren.data.model.missingPairingField

import app.calllog.PowerOffLock
import app.childwidget.AppBlocker
import app.childwidget.ChildModeStore
import app.identity.InstallIdentity
import app.motif.MotifRepository

import org.json.JSONObject
import retrofit2.HttpException

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * PairingViewModel handles the pairing flow.
 * Supports scanned tokens and manual token entry.
 */
class PairingViewModel(
    private val deviceApi: DeviceApi,
    private val dataStore: DataStore<Preferences>,
    private val encryptedPrefs: SharedPreferences,
    private val installIdentity: InstallIdentity,
    private val motifRepository: MotifRepository,
    private val context: Context
) : ViewModel() {

    /**
     * Starts idle: not pairing, not paired, no error, in scan mode on the pair flow.
     */
    private val _uiState = MutableStateFlow(QrScanUiState(false, false, null, "scan", "pair"))
    val uiState: MutableStateFlow<QrScanUiState> = _uiState

    // Set while a pairing attempt runs; cleared whenever one ends without success
    var pairingInProgress = false

    /**
     * Reads the stored UUID, or creates and saves a new one if none is stored or it is empty, so
     * later pairings and rebinds send the same deviceId.
     */
    private fun getStableDeviceUuid(): String {
        val existing = encryptedPrefs.getString("stable_device_uuid", null)
        if (!existing.isNullOrEmpty()) return existing

        val newUuid = UUID.randomUUID().toString()
        encryptedPrefs.edit().putString("stable_device_uuid", newUuid).apply()
        return newUuid
    }

    /** Switches to manual token entry. */
    fun switchToManualMode() {
        _uiState.value = _uiState.value.copy(mode = "manual")
    }

    /**
     * A blank token is ignored with no state change; other tokens are trimmed before sending, so "
     * abc " goes out as "abc".
     */
    fun startPairing(token: String) {
        if (token.isBlank()) return
        _uiState.value = _uiState.value.copy(isPairing = true, error = null)
        pairingInProgress = true

        viewModelScope.launch {
            try {
                val stableUuid = getStableDeviceUuid()
                val deviceName = "${Build.MANUFACTURER} ${Build.MODEL}"

                // The `flow` field picks the endpoint; only the pair request also sends deviceType
                // "android".
                val isRebind = _uiState.value.flow == "rebind"
                val response = if (isRebind) {
                    deviceApi.rebindComplete(
                        RebindCompleteRequest(
                            token = token.trim(),
                            deviceId = stableUuid,
                            androidIdFallback = installIdentity.installId(),
                            deviceName = deviceName
                        )
                    )
                } else {
                    deviceApi.completePairing(
                        PairCompleteRequest(
                            token = token.trim(),
                            deviceId = stableUuid,
                            deviceType = "android",
                            deviceName = deviceName,
                            androidIdFallback = installIdentity.installId()
                        )
                    )
                }

                // If the response lacks a required field, that field's name goes into the error
                // text and the attempt ends before anything is stored.
                missingPairingField(response)?.let { field ->
                    _uiState.value = _uiState.value.copy(
                        isPairing = false,
                        error = context.getString(R.string.pairing_incomplete_response, field)
                    )
                    pairingInProgress = false
                    return@launch
                }
                // Only reached once missingPairingField found no gap, so api_key is set.
                val apiKey = response.api_key!!

                // Store the API key and pairing details
                dataStore.edit { prefs ->
                    prefs[stringPreferencesKey("api_key")] = apiKey
                    // org_type is written only when the backend returns it, so an earlier stored
                    // value stays otherwise.
                    response.org_type?.let { prefs[stringPreferencesKey("org_type")] = it }
                }

                PowerOffLock.savePairing(encryptedPrefs, response)

                // Child-mode setup failures are swallowed here, so they never stop the pairing
                // from being marked successful.
                runCatching {
                    ChildModeStore.saveMode(context, "monitored", response.org_type)
                    ChildModeStore.applyMode(context, "monitored")
                    AppBlocker.refresh(context)
                }

                // This runs after the key is saved, so if it throws, the catch below shows an
                // error while the new key stays stored.
                motifRepository.refresh()

                _uiState.value = _uiState.value.copy(isPairing = false, paired = true)

            } catch (e: HttpException) {
                // Uses the server's JSON "detail" text if present; otherwise it falls back to the
                // raw error body, or to the HTTP status message when there is no body.
                val body = e.response()?.errorBody()?.string()
                val msg = try {
                    org.json.JSONObject(body ?: "").getString("detail")
                } catch (_: Exception) { body ?: e.message() }
                _uiState.value = _uiState.value.copy(
                    isPairing = false,
                    error = msg
                )
                pairingInProgress = false
            } catch (e: Exception) {
                // Other failures show the exception's message, or the localized generic failure
                // text when the exception has none.
                _uiState.value = _uiState.value.copy(
                    isPairing = false,
                    error = e.message ?: context.getString(R.string.pairing_failed)
                )
                pairingInProgress = false
            }
        }
    }
}
