/*
 * Loads one child's day into the owner's day state. It first marks the new date as loading, then
 * stores either the fetched day or a mapped error message.
 */
package app.dashboard2

import app.errors.ErrorMapper.message as errorMessage
import java.time.LocalDate

internal suspend fun loadChildDay(owner: DayNavigationViewModel, date: LocalDate, childId: Int) {
    val state = owner.dayState
    state.value = state.value.copy(date = date, isLoading = true, error = null)
    try {
        val day = owner.api.day(owner.authRepository.accessToken(), childId, date.toString())
        state.value = state.value.copy(day = day, isLoading = false)
    } catch (e: Exception) {
        // Clearing the day here stops data from an earlier date from showing under the new date
        // set above.
        state.value = state.value.copy(day = null, isLoading = false, error = errorMessage(owner.application, e))
    }
}
