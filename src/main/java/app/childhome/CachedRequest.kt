/*
 * Fetches data for the state's day and the query through the owner's settingsHelper.
 */
package app.childhome

class CachedRequest(
    private val owner: ChildHomeViewModel,
    private val uiState: ChildState,
    private val query: String,
) {
    suspend fun run(): Any {
        return owner.settingsHelper.fetch(uiState.day, query)
    }
}
