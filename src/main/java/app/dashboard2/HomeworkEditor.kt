package app.dashboard2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.biometric.ui.surfaceCard
import app.childhome.ChoreTaskItem
import app.theme.LocalAppColors

// The homework editor's pieces are known only from ComposeContentLambda3 kind 1, which draws its
// list; no line tells where the items come from or what a row offers: each is in its plainest form.

/** The editor's list: loading, an error message, or the items. */
data class EditorState(
    val isLoading: Boolean = true,
    val error: String? = null,
    val items: List<ChoreTaskItem> = emptyList(),
)

/** Holds the editor's state; [reload] fills it from [load], keeping a failure's message. */
class HomeworkEditorStore(private val load: () -> List<ChoreTaskItem>) {
    val state: MutableState<EditorState> = mutableStateOf(EditorState())

    fun reload() {
        state.value = EditorState(isLoading = true)
        state.value = try {
            EditorState(isLoading = false, items = load())
        } catch (e: Exception) {
            EditorState(isLoading = false, error = e.message ?: e.toString())
        }
    }
}

/** A callback on the store; kind 1 (the error's retry) reloads it. */
class StoreCallback(private val store: HomeworkEditorStore, private val kind: Int) : () -> Unit {
    override fun invoke() = store.reload()
}

/** What a row's tap does. */
class HomeworkRowActions(val onOpen: (ChoreTaskItem) -> Unit)

/** The list's texts: the add button's label. */
class HomeworkRowLabels(val add: String)

/**
 * The editor's list: one row per item (its title, and its note from [notes] by id), then the add
 * button calling [onAdd].
 */
class HomeworkListContent(
    private val store: HomeworkEditorStore,
    private val actions: HomeworkRowActions,
    private val state: MutableState<EditorState>,
    private val onAdd: () -> Unit,
    private val notes: Map<*, *>,
    private val labels: HomeworkRowLabels,
    private val kind: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val items = state.value.items
        scope.items(items.size, key = { items[it].id }) { index ->
            val item = items[index]
            val colors = LocalAppColors.current
            Column(Modifier.fillMaxWidth().surfaceCard(colors).clickable { actions.onOpen(item) }.padding(12.dp)) {
                Text(item.title, color = colors.textPrimary)
                notes[item.id]?.let { Text(it.toString(), color = colors.textSecondary) }
            }
        }
        scope.item(key = "add") { TextButton(onClick = onAdd) { Text(labels.add) } }
    }
}
