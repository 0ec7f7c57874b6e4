package app.dashboard2

import com.welleren.data.model.DataLimitStateDto
import com.welleren.data.model.DataUsageSummaryDto

/** A device's data use ([usage]), its data limit as last set ([summary]) and the last message. */
data class DataUsageUiState(
    val usage: DataUsageSummaryDto? = null,
    val summary: DataLimitStateDto? = null,
    val isLoading: Boolean = false,
    val message: String? = null,
)
