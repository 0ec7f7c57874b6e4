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
    if (hide) api.hide(token, userId, app.id)
    else api.unhide(token, userId, app.id)
