/*
 * Hosts the family widget drawn by FamilyTableLayout and manages its background refresh. When the
 * first instance is placed, it schedules a named periodic FamilyWidgetWorker and requests an
 * immediate refresh. When the last instance is removed, it cancels both the periodic job and the
 * one-off job.
 */
package com.welleren.widget

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import app.childwidget.FamilyTableLayout
import widgets.FamilyWidgetScheduler

class FamilyWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = FamilyTableLayout()

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        // UPDATE keeps a single job under this name and updates its specification if one is
        // already enqueued. Fifteen minutes is WorkManager's minimum periodic interval.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            "family-widget",
            ExistingPeriodicWorkPolicy.UPDATE,
            PeriodicWorkRequestBuilder<FamilyWidgetWorker>(15, TimeUnit.MINUTES)
                .setConstraints(FamilyWidgetScheduler.constraints)
                .build(),
        )
        // Fetches once right away so a new widget does not wait for the first periodic run.
        FamilyWidgetScheduler.refreshNow(context)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        WorkManager.getInstance(context).cancelUniqueWork("family-widget")
        // Also cancels the one-off name, so a queued immediate refresh does not run after the
        // widget is gone.
        WorkManager.getInstance(context).cancelUniqueWork("family-widget-now")
    }
}
