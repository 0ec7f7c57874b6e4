package settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.welleren.R
import com.welleren.service.ServiceConnector

// The settings parts app.family.ui.FamilyScreenContent uses, written from its calls.

/** How often a report is sent. */
enum class ReportPeriod { DAILY, WEEKLY, MONTHLY }

/** A setting: its key and value, as its save button hands it on. */
data class SettingsItem(val key: String, val value: String)

/** The settings screen's tabs: the index of the tab shown last. */
class SettingsTabs {
    var lastSelected: Int = 0
}

object ReportContent {
    val noteLabel: @Composable () -> Unit = { Text(stringResource(R.string.label_note)) }
}

object SettingsContent {
    val saveLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.label_save)) }
}

/** Shows tab [index]. */
fun TabSelect(index: Int, tabs: SettingsTabs, selected: MutableIntState, kind: Int): () -> Unit = {
    tabs.lastSelected = index
    selected.intValue = index
}

/** Hands [item] to [onChange] and closes the dialog held in [dialog]. */
@Suppress("UNCHECKED_CAST")
fun SaveAction(onChange: Function1<*, *>, item: SettingsItem, dialog: MutableState<*>, kind: Int): () -> Unit = {
    (onChange as (Any?) -> Unit)(item)
    (dialog as MutableState<Any?>).value = if (dialog.value is Boolean) false else null
}

/** Connects [service]; on success calls [onDone], on failure puts the reason into [error]. */
fun ActivateAction(service: ServiceConnector, error: MutableState<String?>, onDone: () -> Unit): () -> Unit = {
    error.value = null
    try {
        service.connect()
        onDone()
    } catch (e: Exception) {
        error.value = e.message ?: e.toString()
    }
}
