package app.dashboard2

import com.welleren.data.api.FamilyOverviewDto
import kotlinx.coroutines.CoroutineScope

/** Loads the family overview; any failure yields null. */
internal fun fetchFamilyOverview(viewModel: GeofenceViewModel, familyId: String): suspend CoroutineScope.() -> FamilyOverviewDto? = {
    runCatching { viewModel.familyApi.overview(viewModel.authRepository.accessToken()) }.getOrNull()
}
