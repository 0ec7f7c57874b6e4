package app.dashboard2

/** The pending requests sorted by what they ask for: more time, an app, a site, anything else. */
data class RequestGroups(
    val time: List<PendingRequest>,
    val apps: List<PendingRequest>,
    val sites: List<PendingRequest>,
    val other: List<PendingRequest>,
) {
    companion object {
        /** Sorts [items] by the words their type holds ("extra_time", "install", "website" ...). */
        fun of(items: List<PendingRequest>): RequestGroups {
            val byGroup = items.groupBy {
                val type = it.type.lowercase()
                when {
                    "time" in type -> 0
                    "app" in type || "install" in type || "unblock" in type -> 1
                    "site" in type || "web" in type -> 2
                    else -> 3
                }
            }
            return RequestGroups(byGroup[0].orEmpty(), byGroup[1].orEmpty(), byGroup[2].orEmpty(), byGroup[3].orEmpty())
        }
    }
}

/** The requests screen: the pending requests, as loaded and grouped, and how loading went. */
data class RequestsUiState(
    val items: List<PendingRequest>,
    val groups: RequestGroups,
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val error: String?,
    /** When the list was last loaded (ISO-8601), null before the first load. */
    val loadedAt: String?,
)
