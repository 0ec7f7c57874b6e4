package app.childwidget

import android.content.Context
import com.welleren.widget.FamilyWidgetSnapshot
import kotlinx.coroutines.flow.StateFlow
import widgets.FamilySnapshotStore
import widgets.FamilyWidgetScheduler

/** The family widget's data: the snapshot the worker last saved. */
class FamilyFeed(val context: Context) {
    object Registry {
        fun observe(feed: FamilyFeed): StateFlow<FamilyWidgetSnapshot?> = FamilySnapshotStore(feed.context).observe()
    }

    companion object {
        val registry = Registry
    }
}

/** Fetches the family snapshot now (the worker's one-off run). */
object FamilySync {
    fun start(context: Context) = FamilyWidgetScheduler.refreshNow(context)
}
