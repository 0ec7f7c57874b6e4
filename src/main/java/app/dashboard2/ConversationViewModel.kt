package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import app.ralrelia.AuthRepository
import app.ralrelia.DeviceFilter
import app.ralrelia.MessagesRepository
import app.sync.AccountSyncRepository
import com.welleren.data.api.MessagesApi

class ConversationViewModel(
    internal val context: Context,
    internal val authRepository: AuthRepository,
    internal val deviceFilter: DeviceFilter,
    internal val messagesApi: MessagesApi,
    internal val accountSyncRepository: AccountSyncRepository,
    internal val messagesRepository: MessagesRepository,
) : ViewModel()
