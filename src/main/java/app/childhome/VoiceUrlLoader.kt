/*
 * Loads the voice data for one pending message by passing its id and voice URL to FetchVoiceTask
 * on the IO dispatcher.
 */
package app.childhome

import app.common.FetchVoiceTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

class VoiceUrlLoader(
    val repository: MessagesController,
    val message: PendingItem,
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        val voiceUrl = message.voiceUrl
        val id = message.id
        // A message without a voice URL fails with IOException before any fetch starts.
        if (voiceUrl == null) {
            throw IOException("message $id has no voice_url")
        }
        val messageRepository = repository.messagesRepository
        return withContext(Dispatchers.IO, FetchVoiceTask(messageRepository, id, voiceUrl, null))
    }
}
