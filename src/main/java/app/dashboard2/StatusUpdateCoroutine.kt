package app.dashboard2

import com.welleren.data.api.OriginalStatusDto

internal suspend fun LocationPolicy.statusUpdateCoroutine(
    id: Int,
) {
    // If fetching throws, applyStatus is never reached.
    val originalStatusDto: OriginalStatusDto = fetchOriginalStatus.invoke(id)
    applyStatus(id, originalStatusDto, false)
}
