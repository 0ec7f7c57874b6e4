/*
 * Fetches the original status for an id and passes it to complete with false.
 */
package app.dashboard2

import com.welleren.data.api.OriginalStatusDto

internal suspend fun OriginalStatusLoader.statusUpdateCoroutine(
    id: Int,
) {
    val originalStatusDto: OriginalStatusDto = fetcher.invoke(id)
    complete(id, originalStatusDto, false)
}
