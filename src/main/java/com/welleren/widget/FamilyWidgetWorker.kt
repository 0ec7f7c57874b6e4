/*
 * Refreshes the family widget in the background. When the resolved widget kind is FAMILY and a
 * family id is known, it builds a snapshot from an overview lambda and a pending-count lambda,
 * saves it, then redraws every FamilyTableLayout instance. Dependencies come from the Hilt
 * singleton component through WorkerMarker, because the constructor takes only a Context and
 * WorkerParameters. I/O failures ask WorkManager to retry, and other errors are logged and end the
 * run as a success.
 */
package com.welleren.widget

import android.content.Context
import android.util.Log
import androidx.glance.appwidget.updateAll
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.ralrelia.AuthRepository
import com.welleren.data.api.FamilyApi
import com.welleren.data.api.RequestsApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import dashboard.DashboardRepository
import java.io.IOException
import java.util.concurrent.CancellationException
import sync.loadFamilySnapshot
import widgets.FamilySnapshotStore
import app.childwidget.FamilyTableLayout
import widgets.WidgetKind
import widgets.WidgetKindResolver

class FamilyWidgetWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val appContext = applicationContext
        // Any other widget kind ends the run at once with success and makes no network call.
        if (WidgetKindResolver.resolve(appContext) != WidgetKind.FAMILY) {
            return Result.success()
        }

        val component = EntryPointAccessors.fromApplication(
            appContext,
            WorkerMarker::class.java,
        )

        // With no current family id there is nothing to fetch, so the run succeeds without work.
        val familyId = component.authRepository().currentFamilyId()
            ?: return Result.success()

        return try {
            val snapshot = loadFamilySnapshot(
                {
                    val api = component.familyApi()
                    api.overview(component.authRepository().token())
                },
                {
                    // If saved permissions exist and lack approve_requests, error() throws
                    // IllegalStateException, which the generic catch below logs. A missing set
                    // passes this check.
                    component.authRepository().prefs.getStringSet("permissions", null)
                        ?.toSet()
                        ?.takeIf { "approve_requests" !in it }
                        ?.let {
                            error("no approve permission")
                        }
                    val api = component.requestsApi()
                    val pending = api.getPending(familyId.toString()).size
                    // Sums both sources. For example, a dashboard total of 3 plus 2 pending
                    // requests gives 5.
                    component.dashboardRepository().loadPending(familyId).total + pending
                },
                System.currentTimeMillis(),
            )
            // The snapshot is saved before the redraw below.
            FamilySnapshotStore(appContext).save(snapshot)

            FamilyTableLayout().let { it.updateAll(appContext) }
            Log.i("WelleRen.Widget", "action=family_widget_fetch outcome=ok children=${snapshot.children.size}")
            Result.success()
        } catch (e: CancellationException) {
            throw e
        } catch (e: IOException) {
            // Network or I/O errors ask WorkManager to run again with its backoff.
            Result.retry()
        } catch (e: Exception) {
            Log.w("WelleRen.Widget", "action=family_widget_fetch outcome=error", e)
            // Other errors, including a missing permission, are logged and return success, so no
            // retry is scheduled.
            Result.success()
        }
    }

    /**
     * Entry point giving this worker access to the singleton-scoped repositories and APIs.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface WorkerMarker {
        fun authRepository(): AuthRepository
        fun familyApi(): FamilyApi
        fun requestsApi(): RequestsApi
        fun dashboardRepository(): DashboardRepository
    }
}
