package app.dashboard2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors
import com.welleren.R
import com.welleren.data.model.InstalledAppDto

// The pieces AppListContent lays out, in their plainest form (what each draws is told by no line):
// a search field, the tabs, the last message; the selection's count with its actions; app rows
// with a box to select them.

/** The app categories, in the order their groups are listed. */
val APP_CATEGORY_SLUGS = listOf("social", "games", "video", "messaging", "education", "browsers", "music", "shopping", "productivity", "other")

/** How an app is held back; [Unrestricted] when it isn't. */
sealed interface AppRestriction
object Unrestricted : AppRestriction
data class Restricted(val kind: String) : AppRestriction

fun restrictionFor(packageName: String, restrictions: Map<String, AppRestriction>): AppRestriction =
    restrictions[packageName] ?: Unrestricted

/** What the app list's owner does with an app opened and with the selected apps. */
interface AppsSession {
    fun open(app: InstalledAppDto)
    fun applyToSelected(packages: Set<String>)
}

/** Kind 0 the search field, 1 the tabs, 2 the last message. */
@Composable
internal fun AppListHeader(@Suppress("UNUSED_PARAMETER") actions: AppsSession, state: MutableState<AppDetailsState>, kind: Int) {
    val s = state.value
    when (kind) {
        0 -> OutlinedTextField(
            value = s.installedSearch,
            onValueChange = { state.value = state.value.copy(installedSearch = it) },
            label = { Text(stringResource(R.string.apps_search)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        )
        1 -> TabRow(selectedTabIndex = s.installedFilter.ordinal) {
            AppTab.entries.forEach { tab ->
                Tab(selected = tab == s.installedFilter, onClick = { state.value = state.value.copy(installedFilter = tab) }, text = { Text(tab.name) })
            }
        }
        else -> s.message?.let { Text(it, Modifier.padding(horizontal = 16.dp), color = LocalAppColors.current.textSecondary) }
    }
}

/** The selection's count; it can be cleared, and (when restricted apps are shown) applied. */
@Composable
internal fun AppListSummary(
    @Suppress("UNUSED_PARAMETER") compact: Boolean,
    @Suppress("UNUSED_PARAMETER") showSummary: Boolean,
    showRestricted: Boolean,
    actions: AppsSession,
    state: MutableState<AppDetailsState>,
) {
    val selected = state.value.selected
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(R.string.apps_selected_count, selected.size), Modifier.weight(1f), color = LocalAppColors.current.textPrimary)
        if (showRestricted) {
            TextButton(onClick = { actions.applyToSelected(selected) }) { Text(stringResource(R.string.apps_apply_selection)) }
        }
        TextButton(onClick = { state.value = state.value.copy(selected = emptySet()) }) { Text(stringResource(R.string.apps_clear_selection)) }
    }
}

@Composable
internal fun AppListFooter() {
    Text(stringResource(R.string.apps_footer), Modifier.padding(horizontal = 16.dp, vertical = 4.dp), color = LocalAppColors.current.textSecondary)
}

/** No apps; the categories there are, if any. */
@Composable
internal fun EmptyAppsNotice(categories: List<String>) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(stringResource(R.string.apps_empty), color = LocalAppColors.current.textPrimary)
        if (categories.isNotEmpty()) Text(categories.joinToString(", "), color = LocalAppColors.current.textSecondary)
    }
}

/** An app's name (and, unless compact, its package); its box selects it, a tap opens it. */
@Composable
internal fun AppRow(
    app: InstalledAppDto,
    @Suppress("UNUSED_PARAMETER") showSummary: Boolean,
    @Suppress("UNUSED_PARAMETER") showRestricted: Boolean,
    actions: AppsSession,
    compact: Boolean,
    state: MutableState<AppDetailsState>,
) {
    val selected = app.package_name in state.value.selected
    Row(Modifier.fillMaxWidth().clickable { actions.open(app) }.padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = selected, onCheckedChange = {
            val s = state.value
            state.value = s.copy(selected = if (selected) s.selected - app.package_name else s.selected + app.package_name)
        })
        Column(Modifier.weight(1f)) {
            Text(app.app_name, color = LocalAppColors.current.textPrimary)
            if (!compact) Text(app.package_name, color = LocalAppColors.current.textSecondary)
        }
    }
}

/** A named group of apps in the list. */
internal data class Group(val name: String, val apps: List<InstalledAppDto>)
