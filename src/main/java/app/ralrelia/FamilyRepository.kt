package app.ralrelia

import com.welleren.data.api.MessagesApi

/** The signed-in child's side of the family: its message inbox. */
class FamilyRepository(private val messagesApi: MessagesApi, private val authRepository: AuthRepository) {

    /** The child's messages; MissingTokenException when signed out, IllegalStateException without a child id. */
    suspend fun inbox() = messagesApi.getMessages(authRepository.token(), checkNotNull(authRepository.childId()))
}
