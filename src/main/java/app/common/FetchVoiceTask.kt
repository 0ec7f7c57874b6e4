package app.common

import app.ralrelia.MessagesRepository
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import retrofit2.HttpException

/**
 * Downloads one message's voice recording (its voice_url) with the session token and returns its
 * bytes. The last constructor argument is the completion a compiled suspend lambda takes; callers
 * pass null.
 */
class FetchVoiceTask(
    private val repository: MessagesRepository,
    private val messageId: Int,
    private val voiceUrl: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val token = repository.authRepository.requireAccessToken()
        return try {
            repository.api.getVoice(token, voiceUrl).use { it.bytes() }
        } catch (e: HttpException) {
            throw IOException("voice of message $messageId: HTTP ${e.code()}", e)
        }
    }
}
