package app.dashboard2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.family.ui.BooleanPrefs
import app.family.ui.RowColors

/** Item content for a lazy list that renders the [PushRowHolder] at each index of [items]. */
fun composableItemLambda(
    items: ArrayList<PushRowHolder>,
    showHeader: Boolean,
    content: (Any, Any) -> Unit,
    enabled: Boolean,
    callbacks: BooleanPrefs,
    colors: RowColors
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    PushRowItem(
        items.get(index),
        !showHeader,
        content,
        enabled,
        callbacks,
        colors
    )
}
