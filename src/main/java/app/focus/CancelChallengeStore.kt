package app.focus

import android.content.Context
import android.content.SharedPreferences
import com.welleren.data.model.CancelChallenge
import org.json.JSONObject

/** The cancel challenges a cooldown holds back, kept per rule id in their own prefs file. */
class CancelChallengeStore(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("self_cancel_challenges", Context.MODE_PRIVATE)

    fun saveChallenge(ruleId: Int, challenge: CancelChallenge) {
        val json = JSONObject().put("challenge_token", challenge.challenge_token).put("available_at", challenge.available_at)
        prefs.edit().putString(ruleId.toString(), json.toString()).apply()
    }

    fun pendingRequestFor(ruleId: Int?): CancelChallenge? = challengeFor(ruleId)

    fun challengeFor(ruleId: Int?): CancelChallenge? {
        val raw = ruleId?.let { prefs.getString(it.toString(), null) } ?: return null
        return runCatching {
            val json = JSONObject(raw)
            CancelChallenge(json.getString("challenge_token"), json.getString("available_at"))
        }.getOrNull()
    }
}
