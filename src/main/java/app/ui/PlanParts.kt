package app.ui

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** Any plan but the free one (or none) is paid. */
fun isPaidPlan(plan: String?): Boolean = plan != null && plan != "free"

/** The reports entry on the child's page: a button that opens them. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun ReportsContent(onOpen: () -> Unit, compact: Boolean) {
    TextButton(onClick = onOpen) { Text(stringResource(com.welleren.R.string.child_detail_reports)) }
}
