/*
 * Hides or unhides one installed app on the view model's device and returns the API's updated app
 * record.
 */
package app.dashboard2

import com.welleren.data.model.InstalledAppDto

private suspend fun InstalledAppsViewModel.installedAppVisibilityJob(
    token: String,
    hide: Boolean,
    app: InstalledAppDto,
): InstalledAppDto =
    if (hide) installedAppsApi.hide(token, deviceId, app.id)
    else installedAppsApi.unhide(token, deviceId, app.id)
