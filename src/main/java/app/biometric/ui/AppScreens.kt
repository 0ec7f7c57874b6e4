/*
 * Shows a parent the decided unblock requests from DecisionsViewModel. The composable collects the
 * view model's state, starts one load on entry, drops pending requests and sorts the rest with
 * RequestComparator. It then shows one of three views. While nothing has loaded, it shows a
 * spinner, or an error with a retry. With no decided requests, it shows an empty state. Otherwise
 * it splits the list by age into a recent section and an older section, whose body is handed to
 * ParentScreenContent together with the same view model and state.
 */
package app.biometric.ui

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import app.theme.LocalAppFontFamily
import app.theme.LocalAppColors
import android.content.Context
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource as getStringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.childhome.DecisionsViewModel
import app.childhome.ParentScreenContent
import app.childhome.RequestComparator
import app.childhome.UnblockRequest
import app.calllog.StatusScaffold
import app.family.ui.LoginFormFields
import app.family.ui.SectionVariant
import app.family.ui.StatusIcon
import app.dashboard2.LoginViewModel
import com.welleren.R as AppR
import java.time.Duration
import java.time.Instant

@Composable
fun DecisionsScreen(
    viewModel: DecisionsViewModel = viewModel()
) {
    // Each new state emission recomposes the screen, so the filtering and age grouping below are
    // redone from the latest requests.
    val uiState by viewModel.state.collectAsState()

    // Keyed on Unit, the load runs once when the screen enters composition, not on every
    // recomposition; the retry actions call load() again explicitly.
    LaunchedEffect(Unit) {
        viewModel.load()
    }

    val requests = uiState.requests
    // Only decided (non-pending) requests are listed here
    val allItems = buildList {
        requests.forEach { req ->
            if (req.status != "pending") add(req)
        }
    }.sortedWith(RequestComparator())

    val parentColors = LocalAppColors.current
    val listShape = RectangleShape
    val listContentPadding = 16.dp

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(parentColors.background, listShape)
            .windowInsetsPadding(WindowInsets.safeDrawing)
            .padding(listContentPadding)
    ) {
        // The spinner replaces content only when no requests exist yet, so a reload with requests
        // already present keeps the list on screen.
        if (uiState.loading && requests.isEmpty()) {
            androidx.compose.material3.CircularProgressIndicator(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = parentColors.accent
            )
        } else if (uiState.error != null && requests.isEmpty()) {
            // The !! holds because this branch is reached only after error was checked to be
            // non-null.
            ErrorMessage(
                message = uiState.error!!,
                onRetry = { viewModel.load() }
            )
        } else {
            // Error banner if any (when there are also existing items)
            uiState.error?.let { error ->
                ErrorMessage(
                    message = error,
                    onRetry = { viewModel.load() }
                )
            }
            // Reached both when there are no requests at all and when every request is still
            // pending, since allItems excludes pending ones.
            if (allItems.isEmpty()) {
                EmptyStateContent(
                    title = getStringResource(AppR.string.child_decisions_empty),
                    subtitle = getStringResource(AppR.string.child_decisions_empty_subtitle),
                    icons = IconSet.default(),
                    iconDrawable = StatusIcon.CHECK
                )
            } else {
                val now = Instant.now()
                // The cutoff is exactly 7 × 24 hours before now, not a calendar boundary; a
                // request decided 8 days ago falls before it, one decided 6 days ago does not.
                val oneWeekAgo = now.minus(Duration.ofDays(7))

                val actionNeeded = mutableListOf<UnblockRequest>()
                val older = mutableListOf<UnblockRequest>()

                allItems.forEach { request ->
                    val displayTimeStr = request.decidedAt ?: request.createdAt
                    // A decided request is dated by decidedAt, falling back to createdAt when
                    // decidedAt is null.
                    val timestamp = ActionLogGrouping.parseTimestamp(displayTimeStr)

                    // A timestamp that fails to parse comes back null and lands in the recent list
                    // rather than being dropped, so every decided request appears in one of the
                    // two sections.
                    if (timestamp != null && timestamp.isBefore(oneWeekAgo)) {
                        older.add(request)
                    } else {
                        actionNeeded.add(request)
                    }
                }

                // Recent section (last 7 days)
                if (actionNeeded.isNotEmpty()) {
                    Text(
                        getStringResource(AppR.string.child_decisions_today),
                        modifier = Modifier.padding(bottom = 4.dp),
                        color = LocalAppColors.current.textPrimary,
                        fontSize = FontSizes.sp(16),
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = LocalAppFontFamily.current
                    )
                    // Items keep the order of allItems, so the comparator's ordering carries into
                    // each section.
                    actionNeeded.forEach { request ->
                        UnblockRequestItem(request = request)
                    }
                }

                // Older section; shown if there are local older items or more are available
                val showOlder = older.isNotEmpty() || uiState.hasMore
                // The section also appears with no older items when hasMore reports that further
                // items exist.
                if (showOlder) {
                    // The count is the older total, with a plus when more exist; for example, 3
                    // older items with hasMore gives "3+". isEmpty passes whether the recent list
                    // above is empty.
                    DateSectionContent(
                        sectionKey = "child.decisions.older",
                        label = getStringResource(AppR.string.child_log_older),
                        count = "${older.size}" + if (uiState.hasMore) "+" else "",
                        isEmpty = actionNeeded.isEmpty(),
                        variant = SectionVariant.PLAIN,
                        style = defaultSectionStyle()
                    ) {
                        // It gets the same view model and state the screen uses, so any state
                        // change it causes comes back here through uiState.
                        ParentScreenContent(
                            items = older,
                            viewModel = viewModel,
                            uiState = uiState
                        )
                    }
                }
            }
        }
    }
}

const val ZERO: Int = 0

/** DecisionsScreen with its view model as compiled code calls it (no default mask). */
@Suppress("UNUSED_PARAMETER")
fun DecisionsScreen(viewModel: DecisionsViewModel, composer: androidx.compose.runtime.Composer, changed: Int) =
    y0.m_2.compose(composer) { DecisionsScreen(viewModel) }
