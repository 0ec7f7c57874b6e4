package app.childhome

import android.content.Context
import androidx.lifecycle.ViewModel
import app.ralrelia.AuthRepository
import app.ralrelia.MessagesRepository
import app.sync.AccountSyncRepository
import com.welleren.data.api.MessagesApi
import com.welleren.service.DeviceWebSocketClient

class MessagesController(
    internal val authRepository: AuthRepository,
    internal val api: MessagesApi,
    internal val webSocketClient: DeviceWebSocketClient,
    internal val accountSyncRepository: AccountSyncRepository,
    internal val messagesRepository: MessagesRepository,
    internal val context: Context,
) : ViewModel()
