/*
 * Deletes one screenshot on the server by its id, using the given token.
 */
package app.dashboard2

import com.welleren.data.api.ScreenshotDto

internal suspend fun deleteEntryCoroutine(tok: String, dev: ScreenshotViewModel, en: ScreenshotDto) = dev.screenshotsApi.delete(tok, en.id)
