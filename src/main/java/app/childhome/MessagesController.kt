package app.childhome

import android.content.Context
import android.media.MediaPlayer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors.ErrorMapper
import app.ralrelia.AuthRepository
import app.ralrelia.MessagesRepository
import app.sync.AccountSyncRepository
import com.welleren.data.api.MessagesApi
import com.welleren.service.DeviceWebSocketClient
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** One message of the child's inbox as the server sent it. */
data class MessageItem(val id: Int, val text: String?, val fromUserId: Int?, val createdAt: String?, val voiceUrl: String?)

internal fun Map<String, Any?>.toMessageItem() = MessageItem(
    (this["id"] as Number).toInt(), this["text"] as String?, (this["from_user_id"] as Number?)?.toInt(),
    this["created_at"] as String?, this["voice_url"] as String?,
)

data class MessagesUiState(
    val items: List<MessageItem> = emptyList(),
    val isLoading: Boolean = true,
    val error: String? = null,
    val hasMore: Boolean = false,
    val isLoadingMore: Boolean = false,
)

/** The child's messages (child_messages): loaded by MessagesLoader, paged by MessagesPager, reloaded on socket message events. */
class MessagesController(
    internal val authRepository: AuthRepository,
    internal val api: MessagesApi,
    internal val webSocketClient: DeviceWebSocketClient,
    internal val accountSyncRepository: AccountSyncRepository,
    internal val messagesRepository: MessagesRepository,
    internal val context: Context,
) : ViewModel() {
    val uiState = MutableStateFlow(MessagesUiState())
    /** Raw messages fetched so far: the offset of the next page. */
    var loadedCount = 0
    private var live: Job? = null

    fun load(refresh: Boolean = true) {
        viewModelScope.launch { MessagesLoader(refresh, this@MessagesController).load() }
    }

    fun loadMore() {
        viewModelScope.launch { MessagesPager(this@MessagesController).run() }
    }

    /** The voice message playing now (its id), or null. */
    val playingId = MutableStateFlow<Int?>(null)
    private var player: MediaPlayer? = null
    private var playingFile: File? = null

    /** Loads [m]'s recording through VoiceUrlLoader and plays it from a temporary file, deleted once played. */
    fun play(m: MessageItem) {
        viewModelScope.launch {
            try {
                val bytes = VoiceUrlLoader(this@MessagesController, PendingItem(m.id, m.createdAt ?: "", m.voiceUrl)).invoke() as ByteArray
                val file = File.createTempFile("voice", null, context.cacheDir).apply { writeBytes(bytes) }
                player?.release()
                playingFile?.delete()
                player = MediaPlayer().apply {
                    try {
                        setDataSource(file.path)
                        setOnCompletionListener { playingId.value = null; file.delete() }
                        prepare()
                        start()
                    } catch (e: Exception) {
                        release(); file.delete(); player = null
                        throw e
                    }
                }
                playingFile = file
                playingId.value = m.id
            } catch (e: Exception) {
                uiState.value = uiState.value.copy(error = ErrorMapper.map(context, e))
            }
        }
    }

    override fun onCleared() {
        player?.release()
        playingFile?.delete()
    }

    fun startLiveRefresh() {
        if (live != null) return
        webSocketClient.connect()
        live = viewModelScope.launch {
            webSocketClient.events.collect {
                if (it in listOf("message", "priority_message", "message_deleted", "message_hidden_by_sender")) load(false)
            }
        }
    }
}
