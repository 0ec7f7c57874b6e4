/*
 * Optimistically drops the item from the shown list before the server call denies it; on any
 * exception the list captured beforehand is restored and an error is shown.
 */
package app.dashboard2

import app.errors.ErrorMapper

suspend fun denyRequest(host: RequestsViewModel, itemId: Int) {
    val snapshot = host._uiState.value
    host._uiState.value = snapshot.copy(items = snapshot.items.filter { it.id != itemId })
    try {
        val token = host.authRepository.accessToken()
        host.requestsApi.deny(token, itemId)
    } catch (e: Exception) {
        host._uiState.value = host._uiState.value.copy(
            items = snapshot.items,
            error = ErrorMapper.messageFor(host.context, e),
        )
    }
}
