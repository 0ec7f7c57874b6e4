package app.dashboard2

/**
 * Loads one page of up to three screenshots. Yields null when the request fails.
 */
private fun screenshotPageLoader(
    repository: ParentDashboardRepository,
    deviceId: String,
    page: Int,
) = suspend {
    // Any exception becomes null, so a failed request yields no items instead of throwing.
    val result = try {
        repository.screenshotsApi.list(deviceId, page, 3)
    } catch (e: Throwable) {
        null
    }
    result?.items
}
