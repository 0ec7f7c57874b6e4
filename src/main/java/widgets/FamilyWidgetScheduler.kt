package widgets

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.welleren.widget.FamilyWidgetWorker

/** Runs the family widget's fetch: the network it needs, and a one-off run under "family-widget-now". */
object FamilyWidgetScheduler {
    val constraints: Constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

    fun refreshNow(context: Context) {
        WorkManager.getInstance(context).enqueueUniqueWork(
            "family-widget-now",
            ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequestBuilder<FamilyWidgetWorker>().setConstraints(constraints).build(),
        )
    }
}
