package app.focus

import com.welleren.data.model.LedgerEntry
import com.welleren.data.model.WeekSummary

// ── Self Action Log ─────────────────────────────────────────────────────────

/** State for the paginated self-control action log */
data class SelfActionLogState(
    val isLoading: Boolean = false,
    val loadError: String? = null,
    val items: List<LedgerEntry> = emptyList(),
    val total: Int = 0,
    val hasMore: Boolean = false,
    val week: WeekSummary? = null,
    val busy: Boolean = false,
    val error: String? = null,
)

/** Filter key: an app, a category or a site. */
sealed interface FilterKey
