/*
 * Forwards an overview update to updateDeviceCounter inside a coroutine scope and returns its
 * result.
 */
package app.family

import com.welleren.data.api.FamilyOverviewDto

import kotlinx.coroutines.coroutineScope

suspend fun OsaRepository.overviewSave(memberId: String, update: FamilyOverviewDto): Any {
    return coroutineScope { updateDeviceCounter(memberId, update) }
}
