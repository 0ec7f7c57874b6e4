@file:JvmName("ScreenScaffoldKt")

package app.biometric.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.LocalAppColors

/** A screen's back arrow, tappable while [enabled]. */
@Composable
fun BackButton(onBack: () -> Unit, enabled: Boolean) {
    IconButton(onClick = onBack, enabled = enabled) {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = LocalAppColors.current.textPrimary)
    }
}

/**
 * A screen with a top bar (the back arrow when [showBack], [title], [actions]), a tab row of
 * [tabs] with [selectedTab] selected ([onSelectTab] gets the tapped index; none when the list is
 * empty), [bottomBar], and [content] given the scaffold's padding.
 */
@Composable
fun ScreenScaffold(
    tabs: List<*>,
    showBack: Boolean,
    onBack: () -> Unit,
    onSelectTab: (Int) -> Unit,
    selectedTab: Int,
    title: @Composable () -> Unit,
    actions: @Composable () -> Unit,
    bottomBar: @Composable () -> Unit,
    content: @Composable (PaddingValues) -> Unit,
) {
    Scaffold(
        topBar = {
            Column(Modifier.fillMaxWidth()) {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    if (showBack) BackButton(onBack, true)
                    Row(Modifier.weight(1f)) { title() }
                    actions()
                }
                if (tabs.isNotEmpty()) {
                    TabRow(selectedTabIndex = selectedTab.coerceIn(0, tabs.size - 1), containerColor = LocalAppColors.current.background) {
                        tabs.forEachIndexed { index, tab ->
                            Tab(selected = index == selectedTab, onClick = { onSelectTab(index) }, text = { Text(tab.toString()) })
                        }
                    }
                }
            }
        },
        bottomBar = bottomBar,
        containerColor = LocalAppColors.current.background,
        content = content,
    )
}
