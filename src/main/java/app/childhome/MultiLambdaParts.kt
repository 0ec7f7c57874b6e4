package app.childhome

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.dashboard2.HomeViewModel
import app.family.OverviewDay
import app.ui.LifecycleState
import app.ui.PagedList
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** MultiLambda kind 0: the overview's day picked by its index (today, yesterday), then reloaded. */
class HomeSelectJob(private val viewModel: HomeViewModel, private val index: Int, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val day = OverviewDay.entries[index]
        viewModel.osa.value = viewModel.osa.value.copy(day = day)
        viewModel.refreshOsa()
    }
}

/** MultiLambda kind 2; told by no line: the first option turns the block on, any other ends it. */
class BlockSelectJob(private val viewModel: BlockViewModel, private val index: Int, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.enabled = index == 0
        viewModel.active = index == 0
    }
}

/**
 * The observer a screen adds while shown: on resume, kind 0 reloads the overview of a
 * HomeViewModel, kind 1 counts the resumes in an int state, kind 3 records the event in a
 * LifecycleState.
 */
class ScreenLifecycleObserver(private val target: Any?, private val kind: Int) : LifecycleWatcher {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> if (event == Lifecycle.Event.ON_RESUME) (target as HomeViewModel).loadOsa()
            1 -> if (event == Lifecycle.Event.ON_RESUME) (target as y0.a0_2).let { it.l(it.i() + 1) }
            else -> (target as LifecycleState).event.value = event
        }
    }
}

/** A text field's state as MultiLambda kind 3 reads it: input is dropped while read-only. */
class InputState(val readOnly: Boolean)

/** One choice of an option list; its value goes to the callback when picked. */
class OptionItem(val value: Any?)

/** The paged list's footer: a button loading the next page (the text is told by no line). */
class FooterContent(private val page: PagedList, @Suppress("unused") private val kind: Int, private val onLoadMore: () -> Any?) :
    (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = y0.m_2.compose(composer) {
        TextButton(onClick = { onLoadMore() }, modifier = Modifier.fillMaxWidth()) {
            Text("${page.items.size} / ${page.total}")
        }
    }
}

/** The details list's header: a back button calling the given callback (told by no line). */
class HeaderContent(@Suppress("unused") private val kind: Int, private val onBack: () -> Any?) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = y0.m_2.compose(composer) {
        TextButton(onClick = { onBack() }) { Text("\u2190") }
    }
}

/** The extra data-usage section shown with "manage_devices"; told by no line: its values as text. */
class SectionContent(
    private val dataUsage: Any,
    @Suppress("unused") private val viewModel: Any?,
    @Suppress("unused") private val state: Any?,
    @Suppress("unused") private val kind: Int,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = y0.m_2.compose(composer) {
        Text(dataUsage.toString())
    }
}
