package app.ralrelia

import android.content.SharedPreferences
import com.welleren.data.api.AuthApi
import java.security.MessageDigest

/**
 * The account PIN: its status on the server ([api]) and the PINs this device keeps, as SHA-256
 * hex hashes in the app prefs ("pin_hashes", and the single "pin_hash"), plus the unlock PIN the
 * self-control unlock registers with ("unlock_pin").
 */
class PinRepository(val api: AuthApi, val prefs: SharedPreferences) {

    fun storedPins(): Set<String> = prefs.getStringSet(KEY_PIN_HASHES, null).orEmpty()

    /** Keeps [hashes] (the device's sync brings them) as the stored PINs. */
    fun storePins(hashes: Collection<String>) = prefs.edit().putStringSet(KEY_PIN_HASHES, hashes.toSet()).apply()

    /** Whether [pin] hashes to one of the stored PINs. */
    fun matches(pin: String): Boolean {
        val hash = hash(pin)
        return hash in storedPins() || hash == prefs.getString(KEY_PIN_HASH, null)
    }

    /** The stored unlock PIN; IllegalStateException when none is stored. */
    fun storedPin(): String = checkNotNull(prefs.getString(KEY_UNLOCK_PIN, null)) { "no unlock PIN stored" }

    /** A fresh challenge for the credential request that re-authenticates a PIN change. */
    fun fetchChallenge(): String = java.util.UUID.randomUUID().toString()

    private fun hash(pin: String): String =
        MessageDigest.getInstance("SHA-256").digest(pin.toByteArray()).joinToString("") { "%02x".format(it) }

    companion object {
        const val KEY_PIN_HASHES = "pin_hashes"
        const val KEY_PIN_HASH = "pin_hash"
        const val KEY_UNLOCK_PIN = "unlock_pin"
    }
}
