package app.dashboard2

import app.errors.ErrorMapper

suspend fun denyRequest(host: RequestsViewModel, itemId: Int) {
    val snapshot = host.stateFlow.value
    // The item is removed before the server call; on failure the full earlier list is restored.
    host.stateFlow.value = snapshot.copy(items = snapshot.items.filter { it.id != itemId })
    try {
        val token = host.authRepository.accessToken()
        host.requestsApi.deny(token, itemId)
    } catch (e: Exception) {
        host.stateFlow.value = host.stateFlow.value.copy(
            items = snapshot.items,
            error = ErrorMapper.messageFor(host.context, e),
        )
    }
}
