package app.ralrelia

import com.welleren.data.api.MessagesApi

/** The signed-in member's messages, handed to the message screens with its API and session. */
class MessagesRepository(val api: MessagesApi, val authRepository: AuthRepository)
