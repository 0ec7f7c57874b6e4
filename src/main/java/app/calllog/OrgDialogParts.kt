package app.calllog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors
import com.welleren.R
import policy.Org
import policy.OrgPolicyState
import policy.OrgPolicyViewModel
import shared.linkButtonColors
import ui.SelectionButton
import ui.removeIcon

// The organization dialog's pieces (SelectionScaffold) and the add button's label, in their
// plainest form: a name field, a domain field with its add button, and the domains with remove.

@Composable
fun OrgDialogConfirmButton(
    viewModel: OrgPolicyViewModel,
    nameState: MutableState<String>,
    domainsState: MutableState<List<String>>,
    type: Int?,
    @Suppress("UNUSED_PARAMETER") state: OrgPolicyState,
) {
    val nameRequired = stringResource(R.string.org_name_required)
    TextButton(
        onClick = { viewModel.save(nameState.value, domainsState.value, type, nameRequired) },
        colors = linkButtonColors(),
    ) { Text(stringResource(R.string.org_save)) }
}

@Composable
fun OrgDialogDismissButton(viewModel: OrgPolicyViewModel) {
    TextButton(onClick = { viewModel.dismissDialog(viewModel.uiState.value) }, colors = linkButtonColors()) {
        Text(stringResource(R.string.cancel))
    }
}

@Composable
fun OrgDialogTitle(selection: Org?) {
    Text(stringResource(if (selection == null) R.string.org_dialog_new else R.string.org_dialog_edit))
}

@Composable
fun OrgDialogContent(
    nameState: MutableState<String>,
    @Suppress("UNUSED_PARAMETER") selection: Org?,
    @Suppress("UNUSED_PARAMETER") type: Int?,
    state: OrgPolicyState,
    domainsState: MutableState<List<String>>,
    domainInputState: MutableState<String>,
) {
    Column {
        OutlinedTextField(
            value = nameState.value,
            onValueChange = { nameState.value = it },
            label = { Text(stringResource(R.string.org_name_label)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = domainInputState.value,
                onValueChange = { domainInputState.value = it },
                label = { Text(stringResource(R.string.org_domain_label)) },
                singleLine = true,
                modifier = Modifier.weight(1f),
            )
            TextButton(onClick = {
                val domain = domainInputState.value.trim().lowercase()
                if (domain.isNotEmpty() && domain !in domainsState.value) domainsState.value = domainsState.value + domain
                domainInputState.value = ""
            }) { Text(stringResource(R.string.org_domain_add)) }
        }
        domainsState.value.forEach { domain ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(domain, Modifier.weight(1f), color = LocalAppColors.current.textPrimary)
                SelectionButton(
                    icon = removeIcon(),
                    onClick = { domainsState.value = domainsState.value - domain },
                    contentDescription = stringResource(R.string.policy_orgs_remove),
                )
            }
        }
        state.errorMessage?.let { Text(it, color = LocalAppColors.current.error, fontSize = 12.sp) }
    }
}

@Composable
fun AddOrgButtonContent() {
    Text(stringResource(R.string.org_add))
}
