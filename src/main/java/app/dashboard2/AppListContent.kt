/*
 * Builds the app list inside a lazy list: three header items, a sticky summary while any app is
 * selected, an optional footer, then either an empty-state notice or the apps themselves.
 * Everything reads stateHolder.value once, at the moment invoke runs. A non-blank search shows a
 * flat list. A blank search shows sections in a fixed order: restricted first, then each slug in
 * APP_CATEGORY_SLUGS order, then uncategorized. Groups with no apps are left out. Every app row,
 * flat or grouped, is drawn by the same row lambda.
 */
package app.dashboard2

import android.content.res.Resources
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.family.common.categoryLabel
import app.family.ui.BooleanPrefs
import app.family.widgets.appGroupSection
import com.welleren.data.model.InstalledAppDto

private class AppListContent(
    private val showRestricted: Boolean,
    private val showSummary: Boolean,
    private val apps: List<InstalledAppDto>,
    private val actions: AppsSession,
    private val stateHolder: MutableState<AppDetailsState>,
    private val compact: Boolean,
    private val categories: List<String>,
    private val resources: Resources,
    private val navigator: BooleanPrefs,
) : (LazyListScope) -> Unit {
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.item { AppListHeader(actions, stateHolder, 0) }
        lazyListScope.item { AppListHeader(actions, stateHolder, 1) }
        lazyListScope.item { AppListHeader(actions, stateHolder, 2) }

        // Summary line stays pinned at the top while scrolling.
        if (stateHolder.value.selected.isNotEmpty()) {
            lazyListScope.stickyHeader {
                AppListSummary(compact, showSummary, showRestricted, actions, stateHolder)
            }
        }

        if (showRestricted && showSummary) {
            lazyListScope.item { AppListFooter() }
        }

        if (apps.isEmpty()) {
            lazyListScope.item { EmptyAppsNotice(categories) }
        } else {
            val row: @Composable (InstalledAppDto) -> Unit = { app ->
                AppRow(app, showSummary, showRestricted, actions, compact, stateHolder)
            }
            // Grouped sections while the query is blank, a flat list otherwise.
            if (stateHolder.value.installedSearch.isNotBlank()) {
                // Items are keyed by package_name, and Compose lazy lists reject duplicate keys,
                // so each package may appear only once in apps.
                lazyListScope.items(apps, key = { it.package_name }) { app ->
                    row(app)
                }
            } else {
                // A null slug, or a slug missing from APP_CATEGORY_SLUGS, falls into
                // "uncategorized". For example, an app whose slug is not in that list lands there
                // and not in a group of its own.
                val byCategory = apps.groupBy { app ->
                    app.category_slug
                        ?.takeIf { it in APP_CATEGORY_SLUGS }
                        ?: "uncategorized"
                }
                // An app counts as restricted when it is hidden or its restriction differs from
                // Unrestricted. A null restrictions map counts as Unrestricted for every app.
                // Because the filter runs over all apps, a restricted app still stays in its
                // category group as well.
                val restricted = apps
                    .filter { app ->
                        app.hidden ||
                            (stateHolder.value.restrictions?.let { restrictionFor(app.package_name, it) }
                                ?: Unrestricted) != Unrestricted
                    }
                    .let { if (it.isEmpty()) null else Group("restricted", it) }
                // Concatenation fixes the section order. listOfNotNull, mapNotNull and orEmpty
                // drop the groups that have no apps.
                val groups = (listOfNotNull(restricted) +
                    APP_CATEGORY_SLUGS.mapNotNull {
                        byCategory[it]?.let { i ->
                            Group(it, i)
                        }
                    } +
                    byCategory["uncategorized"]?.let {
                        listOf(Group("uncategorized", it))
                    }.orEmpty())
                groups.forEach { group ->
                    val name = when (group.name) {
                        "restricted" -> resources.getString(com.welleren.R.string.section_restricted)
                        "uncategorized" -> resources.getString(com.welleren.R.string.section_uncategorized)
                        else -> categoryLabel(group.name, stateHolder.value.categoryNames) ?: group.name
                    }
                    // The flag is true for the restricted section, and for any section when it is
                    // the only one. Items are keyed by package name and built by index from
                    // group.apps.
                    lazyListScope.appGroupSection(
                        "apps.${group.name}",
                        name,
                        navigator,
                        group.apps.size,
                        group.name == "restricted" || groups.size == 1,
                        group.apps.size.toString(),
                        { index -> group.apps[index].package_name },
                    ) { index -> row(group.apps[index]) }
                }
            }
        }
    }
}
