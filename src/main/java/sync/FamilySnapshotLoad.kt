package sync

import com.welleren.data.api.FamilyOverviewDto
import com.welleren.widget.FamilyWidgetSnapshot
import kotlinx.coroutines.CancellationException

/**
 * One family widget snapshot taken at [nowMs]: the overview's children and the pending count. A
 * failing overview fails the load; a failing pending count (a missing permission, say) leaves
 * pending null and keeps the children.
 */
suspend fun loadFamilySnapshot(
    overview: suspend () -> FamilyOverviewDto,
    pending: suspend () -> Int,
    nowMs: Long,
): FamilyWidgetSnapshot {
    val children = overview().children
    val count = try {
        pending()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }
    return FamilyWidgetSnapshot(nowMs, children, count)
}
