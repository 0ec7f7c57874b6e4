package com.welleren.ui.overlay

import android.util.Log
import com.welleren.service.ProtectionRepository
import kotlinx.coroutines.CancellationException

/** Sends each break report through [sink]; a failed one is logged and the others still go. */
internal suspend fun submitBreakReports(sink: ProtectionRepository, reports: List<Map<String, Any?>>) {
    for (report in reports) {
        try {
            sink.submitBreakReport(report)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("WelleRen.BreakOverlay", "action=break_report outcome=error detail=${e.message}")
        }
    }
}
