package app.ralrelia

import com.welleren.data.api.PartnerApi
import com.welleren.data.model.PartnerInviteDto
import org.json.JSONObject
import retrofit2.Response
import java.time.ZonedDateTime

/**
 * Partner-side requests of a self-control account: partners and invites, partner pauses, and
 * cancel requests. A refused request throws [RepoException] with the HTTP code and the server's
 * "detail" text.
 */
class CancelRepository(val api: PartnerApi, private val authRepository: AuthRepository) {

    fun authToken(): String = authRepository.authToken()

    fun userId(): Int? = authRepository.userId()

    suspend fun pause(pauseId: Int) {
        api.pause(authToken(), pauseId).orThrow()
    }

    suspend fun resume(pauseId: Int) {
        api.resume(authToken(), pauseId).orThrow()
    }

    suspend fun invitePartner(email: String, accountability: Boolean): PartnerInviteDto =
        api.invite(authToken(), mapOf("email" to email, "accountability" to accountability)).orThrow()!!

    suspend fun cancel(partnerId: Int) {
        api.cancel(authToken(), partnerId).orThrow()
    }

    /** Asks the partners to end self-blocking at [end], with [note] for them. */
    suspend fun submitCancel(end: ZonedDateTime, note: String) {
        api.submitCancel(authToken(), mapOf("end" to end.toOffsetDateTime().toString(), "note" to note)).orThrow()
    }

    private fun <T> Response<T>.orThrow(): T? {
        if (isSuccessful) return body()
        val detail = errorBody()?.string()?.let { runCatching { JSONObject(it).optString("detail") }.getOrNull() }
        throw RepoException(code(), detail?.takeIf { it.isNotEmpty() })
    }
}
