package app.childwidget

import android.content.Context
import com.welleren.service.RuleCache
import kotlinx.coroutines.CoroutineScope

class WidgetUpdateJob(
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Suspends for as long as collection of RuleCache.revision lasts; every emission goes to a
     * WidgetStateCollector in mode 1.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val state = RuleCache.revision
        val collector = WidgetStateCollector(context, 1)
        state.collect(collector)
    }
}
