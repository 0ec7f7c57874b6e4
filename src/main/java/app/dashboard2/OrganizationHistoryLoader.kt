/*
 * Loads one page of call history into the dialog controller's shared state flow, either replacing
 * the list or appending to it. Before the first page it fills the controller's member-name map, so
 * later pages reuse it. Each raw record is mapped using that map and the controller's name
 * resolver. Any failure clears both loading flags and stores a mapped error message.
 */
package app.dashboard2

import app.calllog.CallRecordMapper
import app.dashboard2.DialogController
import app.errors.ErrorMapper

/** Loads a page of call history, fetching the organization member names once. */
class OrganizationHistoryLoader(
    private val append: Boolean,
    private val request: DialogController,
    private val loading: Boolean
){
    suspend operator fun invoke() {
        val auth = request.authRepository
        val flow = request.stateFlow
        // Appending continues from the current item count, so 50 loaded items give offset 50; a
        // fresh load starts at 0.
        val offset = if (append) flow.value.items.size else 0
        // The main spinner shows only for a fresh load that the caller is not already loading; any
        // earlier error is cleared.
        flow.value = flow.value.copy(isLoading = !append && !loading, isLoadingMore = append, error = null)
        try {
            // The check is for an empty map, so an organization whose lookup returns no usable
            // members is looked up again on every call.
            if (request.names.isEmpty()) {
                val token = auth.token()
                val organizationId = auth.organizationId()
                val names = if (organizationId == null) {
                    null
                } else {
                    // Member names are optional; a failed lookup leaves them empty.
                    val members = runCatching { request.organizationsApi.getMembers(token, organizationId.toInt()) }
                        .getOrDefault(emptyList())
                    members.mapNotNull { raw ->
                        val member = raw as Map<*, *>
                        val id = member["id"] as? Number
                        // Entries without a numeric id are dropped, and a missing name becomes an
                        // empty string.
                        if (id != null) id.toInt() to ((member["name"] as? String) ?: "") else null
                    }.toMap()
                }
                request.names = names ?: emptyMap()
            }
            val response = request.voipApi.history(limit = 50, offset = offset)
            val rawItems = (response["items"] as? List<*>) ?: emptyList<Any>()
            val userId = auth.userId()
            val parsed = rawItems.mapNotNull { raw ->
                CallRecordMapper.fromMap(raw as Map<String, Any>, userId, request.names) { request.resolveName(it) }
            }
            val current = flow.value
            val items = if (append) flow.value.items + parsed else parsed
            val total = response["total"] as? Number
            // When the response has no total, the total falls back to the number of records parsed
            // from this page.
            flow.value = current.copy(items = items, total = total?.toInt() ?: parsed.size, isLoading = false, isLoadingMore = false)
        } catch (error: Exception) {
            flow.value = flow.value.copy(isLoading = false, isLoadingMore = false, error = ErrorMapper.message(request.context, error))
        }
    }
}
