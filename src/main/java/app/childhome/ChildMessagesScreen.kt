package app.childhome

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welleren.R

/** The child_messages route: the inbox, newest first (a voice message plays on a tap), with further pages on request. */
@Composable
fun ChildMessagesScreen(viewModel: MessagesController = viewModel()) {
    val state by viewModel.uiState.collectAsState()
    val playing by viewModel.playingId.collectAsState()
    LaunchedEffect(viewModel) {
        viewModel.load()
        viewModel.startLiveRefresh()
    }
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        state.error?.let { Text(it) }
        if (!state.isLoading && state.items.isEmpty()) Text(stringResource(R.string.child_messages_empty))
        LazyColumn(Modifier.weight(1f)) {
            items(state.items, key = { it.id }) { m ->
                Column(Modifier.padding(vertical = 6.dp)) {
                    if (m.text == null && m.voiceUrl != null) TextButton({ viewModel.play(m) }) {
                        Text(stringResource(if (playing == m.id) R.string.child_messages_playing else R.string.child_messages_voice))
                    } else Text(m.text ?: stringResource(R.string.child_messages_voice))
                    m.createdAt?.let { Text(it) }
                }
            }
            if (state.hasMore) item {
                TextButton({ viewModel.loadMore() }, enabled = !state.isLoadingMore) { Text(stringResource(R.string.child_messages_more)) }
            }
        }
    }
}
