package app.dashboard2

import java.util.TimeZone

// Total and average minutes of the period, from the daily request (which answers both). A failure
// leaves the totals as they were.
internal suspend fun ActivityHistoryViewModel.loadPeriodTotals(period: Int, day: Int) {
    val body = runCatching {
        val childId = shownChildId(context, authRepository) ?: return
        activityApi.daily(authRepository.token(), childId, period, day, null, TimeZone.getDefault().id)
    }.getOrNull() ?: return
    if (state.value.period == period && selectedDay == day) {
        state.value = state.value.copy(
            totalMinutes = ActivityMapper.intOf(body["total_minutes"]),
            averageMinutes = ActivityMapper.intOf(body["average_minutes"]),
        )
    }
}

// The family's numbers of the child shown (the same for every day). A failure leaves the list as it was.
internal suspend fun ActivityHistoryViewModel.loadFamilyNumbers(day: Int) {
    val numbers = runCatching {
        val childId = shownChildId(context, authRepository) ?: return
        familyNumbersApi.list(authRepository.token(), childId)
    }.getOrNull() ?: return
    state.value = state.value.copy(familyNumbers = numbers.map { it.phone_number })
}

// No API serves timeline pages: page 0 leaves an empty timeline, later pages add nothing, and no
// further page is offered.
internal suspend fun ActivityHistoryViewModel.loadTimelinePage(day: Int, period: Int, page: Int, append: Boolean) {
    val items = if (append) state.value.timeline else emptyList()
    state.value = state.value.copy(timeline = items, isLoadingMore = false, nextPage = null)
}

// The child the activity and reports routes show: the signed-in child, else (a parent has no child
// id) the owner of the device the parent selected, else of the family's primary device, as
// ChildSummaryLoader picks it.
internal suspend fun shownChildId(context: android.content.Context, auth: app.ralrelia.AuthRepository): Int? {
    auth.childId()?.let { return it }
    val c = (context.applicationContext as app.hilt.HiltApp).component
    val token = auth.token()
    val selected = c.deviceFilter.get().selectedId()?.let { c.deviceApi.get().getDevice(token, it) }
    return (selected?.takeIf { !it.is_admin_device } ?: DeviceFilterRule.pickPrimary(c.deviceApi.get().getDevices(token)))?.user_id
}
