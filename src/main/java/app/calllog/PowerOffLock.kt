package app.calllog

import android.content.SharedPreferences
import com.welleren.data.model.PairCompleteResponse

/**
 * Keeps what a completed pairing returned in the app prefs, under the keys the session
 * (AuthRepository, CodeMapper) reads: the api key, the device id as text and as a number, the
 * account type, and the owner's id as the user and child id.
 */
object PowerOffLock {
    fun savePairing(prefs: SharedPreferences, response: PairCompleteResponse) {
        val editor = prefs.edit()
        response.api_key?.let { editor.putString("api_key", it) }
        response.device_id?.let { editor.putString("device_id", it.toString()).putInt("device_id_int", it) }
        response.org_type?.let { editor.putString("org_type", it) }
        response.user_id?.let { editor.putInt("user_id", it).putInt("child_id", it) }
        response.organization_id?.let { editor.putInt("org_id", it) }
        editor.commit()
    }
}
