package app.dashboard2

/**
 * Nothing is caught here, so a failed delete throws to the caller.
 */
internal suspend fun deleteEntryCoroutine(tok: String, dev: EntriesViewModel, en: ListEntry) = dev.api.delete(tok, en.id)
