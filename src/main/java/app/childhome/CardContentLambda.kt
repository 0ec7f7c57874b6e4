package app.childhome

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Body of a ChildTimeCard: only the given content.
internal fun childTimeCardContent(
    content: @Composable () -> Unit,
): @Composable ColumnScope.() -> Unit = { content() }

// Body of a PullToRefreshBox: only the given content.
internal fun pullToRefreshContent(
    content: @Composable () -> Unit,
): @Composable BoxScope.() -> Unit = { content() }

// Body of a DgCard: the content laid out in a padded column.
internal fun dgCardContent(
    content: @Composable ColumnScope.() -> Unit,
): @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The content runs in the inner Column's scope, so its children get 16dp padding and 12dp
        // spacing.
        content()
    }
}
