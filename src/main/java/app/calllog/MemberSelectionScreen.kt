/*
 * Shows the organisations from OrgPolicyViewModel's state that match a given type, each as a
 * checkbox row with move-up, move-down, remove and delete buttons, followed by an add button, an
 * inline error and a create/edit dialog. Selection is held by the caller: rows read the `selected`
 * keys and report toggles through `onToggle`, while every other action goes to the view model,
 * whose new uiState recomposes the list. The file also holds standalone helpers: widening an int
 * or long array to LongArray, turning raw row maps into Org objects, and substituting "%s"
 * placeholders in a template.
 */
package app.calllog

import com.welleren.R
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import policy.Org
import policy.OrgPolicyState
import policy.OrgPolicyViewModel

import app.theme.LocalAppColors

import ui.SelectionButton
import shared.SelectableRow as SelectionRow
import shared.linkButtonColors
import ui.deleteIcon
import ui.removeIcon

import app.family.ui.Tone
import widgets.SelectionControl

import java.io.Serializable
import java.util.logging.Level
import java.util.logging.Logger

@Composable
fun SelectionList(
    type: Int?,
    selected: List<String>,
    onToggle: (String) -> Unit,
    viewModel: OrgPolicyViewModel = hiltViewModel(),
) {
    val state = viewModel.uiState.collectAsState()
    // Keyed on Unit, so load() runs once when the list enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.load() }
    // Until orgs is non-null, nothing is drawn at all, not even the header or add button; an empty
    // list still shows the header and the empty message.
    val orgs = state.value.orgs ?: return

    // Orgs with no target user show for every type, and others only on an exact match: for type 3,
    // targets null, 3 and 5 keep the first two; for a null type, only null targets pass.
    val filtered = orgs.filter { it.targetUserId == null || it.targetUserId == type }

    Text(
        stringResource(R.string.policy_orgs_section),
        color = LocalAppColors.current.textPrimary,
        fontSize = 14.sp,
    )

    if (filtered.isEmpty()) {
        Text(
            stringResource(R.string.policy_orgs_empty),
            color = LocalAppColors.current.textSecondary,
            fontSize = 12.sp,
        )
    }

    // The index counts within the filtered list, and that list is what the move calls receive, so
    // ordering works on the visible rows only.
    filtered.forEachIndexed { index, org ->
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.weight(1f)) {
                // An org named Sales with two domains and a target user is labelled "Sales · 2 · "
                // followed by the sub-kind string.
                val kind = if (org.targetUserId != null) " · ${stringResource(R.string.org_kind_sub)}" else ""
                SelectionRow(
                    "${org.name} · ${org.domains.size}$kind",
                    selected.contains("org:${org.id}"),
                    SelectionControl.CHECKBOX,
                    { onToggle("org:${org.id}") },
                )
            }
            SelectionButton(
                icon = Icons.Filled.ArrowUpward,
                onClick = { viewModel.moveUp(filtered, org) },
                contentDescription = stringResource(R.string.policy_org_move_up),
                enabled = index > 0 && !state.value.isBusy,
            )
            SelectionButton(
                icon = Icons.Filled.ArrowDownward,
                onClick = { viewModel.moveDown(filtered, org) },
                contentDescription = stringResource(R.string.policy_org_move_down),
                enabled = index < filtered.lastIndex && !state.value.isBusy,
            )
            // Unlike the other three buttons, remove sets no enabled flag and so stays active
            // while busy.
            SelectionButton(
                icon = removeIcon(),
                onClick = { viewModel.remove(org) },
                contentDescription = stringResource(R.string.policy_orgs_remove),
            )
            SelectionButton(
                icon = deleteIcon(),
                onClick = { viewModel.delete(org) },
                contentDescription = stringResource(R.string.policy_orgs_delete),
                enabled = !state.value.isBusy,
                tone = Tone.DANGER,
            )
        }
    }
    TextButton(
        onClick = { viewModel.add() },
        colors = linkButtonColors(),
    ) {
        AddOrgButtonContent()
    }

    // The inline error shows only while no dialog is open.
    if (state.value.errorMessage != null && !state.value.isCreating && state.value.editingOrg == null) {
        Text(state.value.errorMessage!!, color = LocalAppColors.current.error, fontSize = 12.sp)
    }

    // Create/edit dialog
    if (state.value.isCreating || state.value.editingOrg != null) {
        SelectionScaffold(state.value, type, viewModel)
    }
}

@Composable
fun SelectionScaffold(
    state: OrgPolicyState,
    type: Int?,
    viewModel: OrgPolicyViewModel,
) {
    val selection = state.editingOrg
    // Keyed by the edited org's id, so opening a different org, or switching to create (id null),
    // resets name and domains to that org's values; the domain input has no key and keeps its text
    // across such switches.
    val nameState = remember(selection?.id) { mutableStateOf(selection?.name ?: "") }
    val domainsState = remember(selection?.id) { mutableStateOf(selection?.domains ?: emptyList()) }
    val domainInputState = remember { mutableStateOf("") }

    val colorScheme = LocalAppColors.current
    val primary = colorScheme.primary
    val onSurface = colorScheme.onSurface
    val onSurfaceVariant = colorScheme.onSurfaceVariant

    // The confirm button and the dialog content get the same name and domain holders, so edits
    // made in the content are what confirm reads.
    AlertDialog(
        onDismissRequest = { viewModel.dismissDialog(state) },
        confirmButton = { OrgDialogConfirmButton(viewModel, nameState, domainsState, type, state) },
        dismissButton = { OrgDialogDismissButton(viewModel) },
        title = { OrgDialogTitle(selection) },
        text = { OrgDialogContent(nameState, selection, type, state, domainsState, domainInputState) },
        containerColor = colorScheme.surface,
        titleContentColor = onSurface,
        textContentColor = onSurfaceVariant,
    )
}

/**
 * An IntArray is copied element by element into a new LongArray ([1, 2] gives [1L, 2L]), a
 * LongArray is returned as the same instance, and any other type gives null.
 */
fun Serializable.toLongArray(): LongArray? = when (this) {
    is IntArray -> LongArray(size) { this[it].toLong() }
    is LongArray -> this
    else -> null
}

fun parseRows(rows: List<Map<*, *>>): ArrayList<Org> {
    val parsed = ArrayList<Org>()
    for (map in rows) {
        // Rows without a numeric id are skipped; a non-integer number is truncated, so 3.7 becomes
        // 3.
        val id = (map["id"] as? Number)?.toInt() ?: continue
        // A missing or non-string name becomes empty, a non-numeric target becomes null, and
        // domains that are not a list become empty.
        val orgName = map["name"] as? String ?: ""
        val targetUserId = (map["target_user_id"] as? Number)?.toInt()
        val domains = (map["domains"] as? List<String>) ?: emptyList()
        parsed += Org(id, orgName, targetUserId, domains)
    }
    return parsed
}

// Replaces each "%s" in order; arguments left over are appended in square brackets.
fun formatTemplate(template: String, vararg args: Any?): String {
    // Each argument is converted once before substitution: null becomes "null", and a toString
    // that throws is logged as a warning and replaced by "<ClassName@hexHash threw
    // ExceptionClass>".
    val formatted = args.map { arg ->
        if (arg == null) {
            "null"
        } else {
            try {
                arg.toString()
            } catch (e: Exception) {
                val objectToString = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                Logger.getLogger("com.google.common.base.Strings")
                    .logp(
                        Level.WARNING,
                        "com.google.common.base.Strings",
                        "lenientToString",
                        "Exception during lenientFormat for $objectToString",
                        e,
                    )
                "<$objectToString threw ${e.javaClass.name}>"
            }
        }
    }
    // Capacity is only a starting guess of 16 characters per argument; the builder grows past it
    // if needed.
    val capacity = template.length + formatted.size * 16
    return buildString(capacity) {
        var i = 0
        var argC = 0
        // The loop ends when arguments run out or no "%s" remains, so formatTemplate("%s and %s",
        // "x") gives "x and %s".
        while (argC < formatted.size) {
            val match = template.indexOf("%s", i).takeIf { it != -1 } ?: break
            append(template, i, match)
            append(formatted[argC])
            ++argC
            i = match + 2
        }
        append(template, i, template.length)
        // formatTemplate("a %s b", 1, 2, 3) fills one placeholder and appends the rest, giving "a
        // 1 b [2, 3]".
        if (argC < formatted.size) {
            append(" [")
            append(formatted[argC])
            var extra = argC + 1
            while (extra < formatted.size) {
                append(", ")
                append(formatted[extra])
                ++extra
            }
            append(']')
        }
    }
}
