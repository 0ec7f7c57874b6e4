package app.focus

import androidx.lifecycle.ViewModel
import com.welleren.data.api.PartnerApi
import com.welleren.data.model.PauseDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.coroutines.Continuation

/** The partner pauses of one user, as the partners API lists them; refreshed through [PartnerRefreshJob]. */
class PartnerRepository(val api: PartnerApi) : ViewModel() {
    val pauses = MutableStateFlow<List<PauseDto>>(emptyList())
    val loadFailed = MutableStateFlow(false)
}

/** Loads the pauses of user [userId] into [repository]; a failure keeps the previous list. */
class PartnerRefreshJob(
    private val repository: PartnerRepository,
    private val userId: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : LaunchedJob() {
    override suspend fun run() {
        try {
            repository.pauses.value = repository.api.pauses(userId)
            repository.loadFailed.value = false
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            repository.loadFailed.value = true
        }
    }
}
