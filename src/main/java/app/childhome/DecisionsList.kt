package app.childhome

import androidx.compose.runtime.Composable
import app.biometric.ui.UnblockRequestItem

/** Newest first: by decision time, else by creation time (ISO strings sort by time). */
class RequestComparator : Comparator<UnblockRequest> {
    override fun compare(a: UnblockRequest, b: UnblockRequest) = (b.decidedAt ?: b.createdAt).compareTo(a.decidedAt ?: a.createdAt)
}

/** The older decisions of the inbox, one row each. */
@Composable
fun ParentScreenContent(items: List<UnblockRequest>, viewModel: DecisionsViewModel, uiState: DecisionsState) {
    items.forEach { UnblockRequestItem(request = it) }
}
