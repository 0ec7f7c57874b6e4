package app.dashboard2

import com.welleren.data.model.InstalledAppDto

/**
 * Hides or unhides the app via the API and returns its response.
 */
private suspend fun InstalledAppsViewModel.installedAppVisibilityJob(
    token: String,
    hide: Boolean,
    app: InstalledAppDto,
): InstalledAppDto =
    if (hide) api.hide(token, deviceId, app.id)
    else api.unhide(token, deviceId, app.id)
