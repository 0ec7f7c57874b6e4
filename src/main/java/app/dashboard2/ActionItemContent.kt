/*
 * Builds the body of a lazy-list item that shows a "See all" row. Index 0 opens the at-risk list,
 * and every other index opens the holidays list.
 */
package app.dashboard2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.calllog.SeeAllRow
import com.welleren.R

/**
 * Body for a section's "See all" action row.
 */
fun actionItemContent(
  index: Int,
  onAction: (Int) -> Unit,
): @Composable LazyItemScope.() -> Unit = {
  when (index) {
    // remember keyed on onAction keeps the same click lambda across recompositions until onAction
    // changes. The else branch always reports 1, so index 5 calls onAction(1).
    0 -> SeeAllRow(label = stringResource(R.string.dash2_see_all_at_risk), onClick = remember(onAction) { { onAction(0) } }, replaceWithInterstitial = false)
    else -> SeeAllRow(label = stringResource(R.string.dash2_view_all_holidays), onClick = remember(onAction) { { onAction(1) } }, replaceWithInterstitial = false)
  }
}
