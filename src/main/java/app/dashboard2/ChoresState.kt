package app.dashboard2

import java.time.LocalDate

/** One chore on one date. */
data class ChoreInstance(
    val choreId: Int,
    val date: String,
    val title: String,
    val assigneeName: String?,
    val coins: Int,
    val done: Boolean,
)

/** A chore row of the server, or null when it lacks its id, date or title. */
internal fun parseChore(row: Map<String, Any?>): ChoreInstance? {
    val id = (row["chore_id"] as? Number)?.toInt() ?: return null
    val date = row["date"] as? String ?: return null
    val title = row["title"] as? String ?: return null
    return ChoreInstance(id, date, title, row["assignee_name"] as? String, (row["coins"] as? Number)?.toInt() ?: 0, row["done"] == true)
}

/** The chores page: the chosen date and its chores. */
data class ChoresState(
    val date: LocalDate = LocalDate.now(),
    val days: List<ChoreInstance> = emptyList(),
    val isLoading: Boolean = false,
    val loadFailed: Boolean = false,
)
