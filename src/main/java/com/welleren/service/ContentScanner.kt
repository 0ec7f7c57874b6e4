package com.welleren.service

/** The shield keywords content is checked against (EventHandler kind 17, shield_keywords_updated). */
class ContentScanner(private val syncWorker: SyncWorker) {
    // What scans content no line tells; the keywords reach the device with its rules, so a reload is the rules' sync.
    suspend fun reloadKeywords() = syncWorker.syncRules()
}
