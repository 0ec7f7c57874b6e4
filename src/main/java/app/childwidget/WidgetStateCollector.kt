package app.childwidget

import android.content.Context
import kotlinx.coroutines.flow.FlowCollector

/** Takes each rule cache revision; mode 1 refreshes the child-time widgets. */
class WidgetStateCollector(private val context: Context, private val mode: Int) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        if (mode == 1) ChildWidgetRefresher.refresh(context)
    }
}
