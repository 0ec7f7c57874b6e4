/*
 * Renders the coin screens: a child's balance card, a grant dialog, the main coins screen, a coin
 * settings form, and rows for pending redemptions, transfers and coin events. CoinsScreen collects
 * state from CoinsViewModel, TransfersViewModel and the redemption state, and routes their
 * messages into one snackbar. It hands plain data down to the smaller composables, which only draw
 * it and report taps back through callbacks to the view models. After each redemption decision the
 * coin data is reloaded. Two non-UI helpers sit at the end: one reads an error code from a JSON
 * error body, the other finds an item's current index in a lazy layout.
 */
package app.calllog

import app.biometric.ui.surfaceCard
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.launch
import app.errors.ErrorMapper
import app.dashboard2.SessionViewModel
import app.dashboard2.redemptionDecisionCoroutine
import com.welleren.data.api.CoinRedemptionDto
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.biometric.ui.GainIcon
import app.biometric.ui.ScreenScaffold
import app.biometric.ui.SectionHeader
import app.biometric.ui.ToneIcon
import app.biometric.ui.appTextFieldColors
import app.biometric.ui.formatTimestamp
import app.biometric.ui.toneButtonColors
import app.family.ui.Tone
import app.dashboard2.CoinChild
import app.dashboard2.CoinDraft
import app.dashboard2.CoinsViewModel
import app.dashboard2.ConfigKey
import app.dashboard2.GrantAmountRange
import app.dashboard2.TransfersViewModel
import app.dashboard2.UiState
import app.theme.LocalAppColors
import app.theme.LocalHeadingFontFamily
import com.welleren.R
import com.welleren.data.api.CoinBalanceDto
import com.welleren.data.api.CoinConfigDto
import com.welleren.data.api.CoinEventDto
import com.welleren.data.api.TransferAuditDto
import org.json.JSONObject

@Composable
fun BalanceSection(state: UiState, onGrant: ((CoinChild) -> Unit)? = null) {
    // Nothing is shown until the selected child is known.
    val child = state.children.firstOrNull { it.id == state.selectedChildId } ?: return
    // The card always draws for a known child. Inside it, only one branch of the when is shown,
    // checked in order.
    Column(Modifier.fillMaxWidth().surfaceCard(LocalAppColors.current).padding(16.dp)) {
        val balance: CoinBalanceDto? = state.balance
        // A balance that is already present wins over the loading and failure flags, so a reload
        // keeps the last numbers on screen. The spinner only appears when there is no balance and
        // neither flag is set.
        when {
            balance != null -> {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    ToneIcon(CoinIcon, Tone.WARN, 36)
                    Spacer(Modifier.width(10.dp))
                    Text(
                        child.name,
                        color = LocalAppColors.current.textPrimary,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
                Spacer(Modifier.height(10.dp))
                Text(
                    stringResource(R.string.coins_balance_label),
                    color = LocalAppColors.current.textSecondary,
                    fontSize = 12.sp,
                )
                // The balance is passed twice: once as the count that picks the plural form, and
                // once as the number formatted into the text.
                Text(
                    pluralStringResource(R.plurals.coins_amount, balance.balance, balance.balance),
                    color = LocalAppColors.current.accent,
                    fontSize = 26.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = LocalHeadingFontFamily.current,
                )
                Text(
                    stringResource(R.string.coins_lifetime, balance.lifetime_earned, balance.lifetime_spent),
                    color = LocalAppColors.current.textSecondary,
                    fontSize = 12.sp,
                )
                // The second argument is today's total cap, rebuilt as minutes already granted
                // plus minutes still allowed. For example, 20 used and 40 remaining gives 20 and
                // 60.
                Text(
                    stringResource(
                        R.string.coins_cap_today,
                        balance.bonus_today_minutes,
                        balance.bonus_today_minutes + balance.remaining_cap_today_minutes,
                    ),
                    color = LocalAppColors.current.textSecondary,
                    fontSize = 12.sp,
                )
            }
            state.loading -> Text(
                stringResource(R.string.coins_loading),
                color = LocalAppColors.current.textSecondary,
                fontSize = 13.sp,
            )
            state.loadFailed -> Text(
                stringResource(R.string.coins_load_error),
                color = LocalAppColors.current.accent,
                fontSize = 13.sp,
            )
            else -> CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = LocalAppColors.current.primary,
                strokeWidth = 2.dp,
            )
        }
        // Granting is only offered where the screen grants, to members who may manage rules.
        if (onGrant != null && state.permissions.has("manage_rules")) {
            Spacer(Modifier.height(10.dp))
            OutlinedButton(onClick = { onGrant(child) }, shape = LocalAppColors.current.buttonShape) {
                Text(stringResource(R.string.coins_grant))
            }
        }
    }
}

@Composable
fun GrantDialog(
    childName: String,
    busy: Boolean,
    onDismiss: () -> Unit,
    onGrant: (Int, String) -> Unit,
) {
    // Both fields start empty each time the dialog enters composition, because the state is
    // remembered only while it stays shown.
    var amountText by remember { mutableStateOf("") }
    var reason by remember { mutableStateOf("") }
    // Only a whole number inside the allowed range can be granted.
    val amount = amountText.trim().toIntOrNull()?.takeIf { it in GrantAmountRange }
    val palette = LocalAppColors.current
    // While a grant is in flight, outside taps, back presses and the cancel button are all
    // ignored, so the dialog cannot close mid-request.
    AlertDialog(
        onDismissRequest = { if (!busy) onDismiss() },
        confirmButton = {
            TextButton(
                onClick = { if (amount != null) onGrant(amount, reason) },
                enabled = amount != null && !busy,
            ) { Text(stringResource(R.string.coins_grant)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, enabled = !busy) {
                Text(stringResource(R.string.prefs_cancel))
            }
        },
        title = { Text(stringResource(R.string.coins_grant_title, childName)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The error state is shown only for non-blank text that fails to parse or falls
                // out of range, so an empty field is not flagged.
                OutlinedTextField(
                    value = amountText,
                    onValueChange = { amountText = it },
                    label = { Text(stringResource(R.string.coins_grant_amount)) },
                    isError = amountText.isNotBlank() && amount == null,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    singleLine = true,
                )
                // The reason is passed to onGrant exactly as typed, including when it is empty.
                OutlinedTextField(
                    value = reason,
                    onValueChange = { reason = it },
                    label = { Text(stringResource(R.string.coins_grant_reason)) },
                    singleLine = true,
                )
            }
        },
        containerColor = palette.dialogSurface,
        titleContentColor = palette.textPrimary,
        textContentColor = palette.textSecondary,
    )
}

@Composable
fun CoinsScreen(
    onBack: () -> Unit,
    onOpenConfig: (() -> Unit)?,
    showBack: Boolean,
    vm: CoinsViewModel = viewModel(),
) {
    // The view model owns all state. This composable reads it and forwards user actions back.
    val state by vm.state.collectAsState()
    val snackbar = remember { SnackbarHostState() }
    // Keyed on Unit, this runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { vm.load() }
    // showSnackbar suspends until the snackbar is gone, and only then is the message cleared. If a
    // new message arrives first, the effect restarts with the new key and the old one is dropped.
    LaunchedEffect(state.message) {
        val message = state.message ?: return@LaunchedEffect
        snackbar.showSnackbar(message)
        vm.clearMessage()
    }
    // Maps user id to display name for the redemption and transfer rows. It is rebuilt only when
    // the children list changes.
    val names = remember(state.children) { state.children.associate { it.id to it.name } }
    val canManage = state.permissions.has("manage_rules")
    val onMessage: (String) -> Unit = { vm.showMessage(it) }

    // Pending redemptions (loaded with the balances), each decided through the session view model.
    val redemptions by vm.mutableState.collectAsState()
    val session: SessionViewModel = viewModel()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Each decision runs in the composition's scope, so it is cancelled if the screen leaves
    // composition.
    val decide = { rd: CoinRedemptionDto, approve: Boolean ->
        scope.launch {
            // A successful decision yields a string resource id, which is turned into text. A
            // failure is turned into a readable message by ErrorMapper.
            val text = runCatching { redemptionDecisionCoroutine(vm.authRepository.requireToken(), approve, session, rd) }
                .fold({ context.getString(it) }, { ErrorMapper.message(context, it) })
            // The outcome message is shown and the coin data is reloaded whether the decision
            // succeeded or failed.
            vm.showMessage(text)
            vm.load()
        }
        Unit
    }

    val transfersVm: TransfersViewModel = viewModel()
    val transfers by transfersVm.state.collectAsState()
    // Transfers are reloaded whenever the manage permission changes, since that flag is passed
    // into the load.
    LaunchedEffect(canManage) { transfersVm.load(canManage) }
    // Transfer messages are moved into the coins view model's message, so both sources share the
    // one snackbar above.
    LaunchedEffect(transfers.message) {
        val message = transfers.message ?: return@LaunchedEffect
        onMessage(message)
        transfersVm.clearMessage()
    }

    ScreenScaffold(
        title = stringResource(R.string.coins_title),
        onBack = onBack,
        showBack = showBack,
        snackbarHost = { SnackbarHost(snackbar) },
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The grant callback only opens the dialog through the view model. The dialog itself
            // is drawn below, driven by grantTarget.
            BalanceSection(state, onGrant = { vm.openGrant(it) })
            if (onOpenConfig != null) {
                OutlinedButton(onClick = onOpenConfig) { Text(stringResource(R.string.coins_config_title)) }
            }
            // Unknown user ids show "?". Approve and deny buttons appear only for members who may
            // manage rules, and are disabled while that redemption id is in busyIds.
            redemptions?.items.orEmpty().forEach { rd ->
                ApprovalRow(stringResource(R.string.alerts_redemption_fmt, names[rd.user_id] ?: "?", rd.minutes_credited, rd.coins_spent),
                    formatDate(rd.requested_at), canManage, rd.id.toLong() in state.busyIds, { decide(rd, true) }, { decide(rd, false) })
            }
            // Transfers come after redemptions and coin events come last, all in one scrolling
            // column.
            transfers.requests.forEach { TransferAuditRow(it, transfers.userId, names) }
            state.events.forEach { CoinEventRow(it) }
        }
    }

    // Drawn outside the scaffold, so the dialog overlays the whole screen while a grant target is
    // set.
    val target = state.grantTarget
    if (target != null) {
        GrantDialog(
            target.name,
            state.granting,
            onDismiss = { vm.dismissGrant() },
            onGrant = { amount, reason -> vm.grant(amount, reason) },
        )
    }
}

@Composable
fun CoinConfigForm(
    form: CoinDraft,
    original: CoinConfigDto,
    busy: Boolean,
    onChange: (CoinDraft) -> Unit,
    onSave: () -> Unit,
) {
    // Recomputed on every recomposition, so field errors follow each keystroke.
    val invalid = form.invalidFields()
    val palette = LocalAppColors.current
    Column(
        Modifier.fillMaxWidth().surfaceCard(palette).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Every edit produces a new copy of the draft through onChange. This form keeps no state
        // of its own.
        ToggleRow(stringResource(R.string.coins_cfg_enabled), form.enabled) {
            onChange(form.copy(enabled = it))
        }
        ToggleRow(stringResource(R.string.coins_cfg_redeem), form.redeemEnabled) {
            onChange(form.copy(redeemEnabled = it))
        }
        ConfigField(form, ConfigKey.RATE, R.string.coins_cfg_rate, invalid, onChange)
        ConfigField(form, ConfigKey.DAILY_CAP, R.string.coins_cfg_daily_cap, invalid, onChange)
        ConfigField(form, ConfigKey.BEDTIME_CUSHION, R.string.coins_cfg_cushion, invalid, onChange)

        HorizontalDivider(color = palette.outline)

        ToggleRow(stringResource(R.string.coins_cfg_transfers_enabled), form.transfersEnabled) {
            onChange(form.copy(transfersEnabled = it))
        }
        // The switch maps to the strings "require" and "auto". Any other stored value shows as
        // off, and switching it on writes "require".
        ToggleRow(
            stringResource(R.string.coins_cfg_require_approval),
            form.transferApproval == "require",
        ) { onChange(form.copy(transferApproval = if (it) "require" else "auto")) }
        ConfigField(form, ConfigKey.TRANSFERS_MAX_PER_DAY, R.string.coins_cfg_max_per_day, invalid, onChange)
        ConfigField(form, ConfigKey.TRANSFERS_MAX_AMOUNT, R.string.coins_cfg_max_amount, invalid, onChange)
        ConfigField(form, ConfigKey.TRANSFERS_MAX_TOTAL, R.string.coins_cfg_max_total, invalid, onChange)
        ConfigField(form, ConfigKey.COOLDOWN_THRESHOLD, R.string.coins_cfg_cooldown_threshold, invalid, onChange)
        ConfigField(form, ConfigKey.COOLDOWN_HOURS, R.string.coins_cfg_cooldown_hours, invalid, onChange)

        // Saving needs a valid form that differs from what the server has.
        val canSave = !busy && invalid.isEmpty() && form.changes(original).isNotEmpty()
        Button(
            onClick = onSave,
            modifier = Modifier.align(Alignment.End),
            enabled = canSave,
            shape = palette.buttonShape,
            colors = toneButtonColors(),
        ) { Text(stringResource(R.string.coins_config_save)) }
    }
}

@Composable
fun ApprovalRow(
    title: String,
    subtitle: String,
    showActions: Boolean,
    busy: Boolean,
    onApprove: () -> Unit,
    onDeny: () -> Unit,
) {
    Column(Modifier.fillMaxWidth().surfaceCard(LocalAppColors.current).padding(14.dp)) {
        Text(title, color = LocalAppColors.current.textPrimary, fontSize = 14.sp)
        // A blank subtitle is skipped entirely rather than drawn as an empty line.
        if (subtitle.isNotBlank()) {
            Text(subtitle, color = LocalAppColors.current.textSecondary, fontSize = 12.sp)
        }
        if (showActions) {
            Spacer(Modifier.height(8.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(
                    onClick = onApprove,
                    enabled = !busy,
                    shape = LocalAppColors.current.buttonShape,
                    colors = toneButtonColors(Tone.PRIMARY),
                ) { Text(stringResource(R.string.coins_approve)) }
                // The border colour is switched by hand while busy, because the disabled colours
                // set here cover only the content and not the border.
                OutlinedButton(
                    onClick = onDeny,
                    enabled = !busy,
                    shape = LocalAppColors.current.buttonShape,
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = LocalAppColors.current.error,
                        disabledContentColor = LocalAppColors.current.textDisabled,
                    ),
                    border = BorderStroke(
                        1.dp,
                        if (busy) LocalAppColors.current.outline else LocalAppColors.current.error,
                    ),
                ) { Text(stringResource(R.string.coins_deny)) }
            }
        }
    }
}

@Composable
fun CoinEventRow(e: CoinEventDto) {
    val palette = LocalAppColors.current
    Row(
        Modifier.fillMaxWidth().surfaceCard(palette).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A zero delta counts as a gain, so it gets the gain icon and the OK tone.
        ToneIcon(
            if (e.delta >= 0) GainIcon else LossIcon,
            if (e.delta >= 0) Tone.OK else Tone.DANGER,
            32,
        )
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            // Known reason codes get a translated label; others show as sent.
            val reason = when (e.reason) {
                "transfer_out" -> stringResource(R.string.coins_reason_transfer_out)
                "transfer_in" -> stringResource(R.string.coins_reason_transfer_in)
                "streak_100" -> stringResource(R.string.coins_reason_streak_100)
                "focus_long" -> stringResource(R.string.coins_reason_focus_long)
                "chore_missed" -> stringResource(R.string.coins_reason_chore_missed)
                "chore_reward_revoked" -> stringResource(R.string.coins_reason_chore_reward_revoked)
                "task_complete" -> stringResource(R.string.coins_reason_task_complete)
                "streak_30" -> stringResource(R.string.coins_reason_streak_30)
                "legacy_replay" -> stringResource(R.string.coins_reason_legacy_replay)
                "lexileo" -> stringResource(R.string.coins_reason_lexileo)
                "chore_complete" -> stringResource(R.string.coins_reason_chore_complete)
                "focus_session" -> stringResource(R.string.coins_reason_focus_session)
                "parent_grant" -> stringResource(R.string.coins_reason_parent_grant)
                "chore_forgiven" -> stringResource(R.string.coins_reason_chore_forgiven)
                "streak_7" -> stringResource(R.string.coins_reason_streak_7)
                "redemption" -> stringResource(R.string.coins_reason_redemption)
                else -> e.reason
            }
            Text(reason, color = palette.textPrimary, fontSize = 13.sp)
            Text(formatDate(e.created_at), color = palette.textSecondary, fontSize = 11.sp)
        }
        Column(horizontalAlignment = Alignment.End) {
            // Only positive values get an explicit plus. Negative numbers already carry their
            // minus from toString. So 5 shows "+5", -3 shows "-3", and 0 shows "0" in the success
            // colour.
            val sign = if (e.delta > 0) "+${e.delta}" else e.delta.toString()
            Text(
                sign,
                color = if (e.delta >= 0) palette.success else palette.error,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // The balance after this event, as sent with the event.
            Text(
                stringResource(R.string.coins_running_balance, e.running_balance),
                color = palette.textSecondary,
                fontSize = 11.sp,
            )
        }
    }
}

@Composable
fun DetailText(text: String, color: Color = LocalAppColors.current.textSecondary) {
    Text(text, color = color, fontSize = 13.sp)
}

@Composable
fun ConfigField(
    form: CoinDraft,
    key: ConfigKey,
    @StringRes label: Int,
    invalid: Set<ConfigKey>,
    onChange: (CoinDraft) -> Unit,
) {
    val isError = key in invalid
    // A key with no entry shows as an empty field.
    val input = form.values[key] ?: ""
    OutlinedTextField(
        value = input,
        onValueChange = { onChange(form.copy(values = form.values + (key to it))) },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(stringResource(label)) },
        supportingText = if (isError) {
            { Text(stringResource(key.errorRes)) }
        } else {
            null
        },
        isError = isError,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true,
        shape = LocalAppColors.current.fieldShape,
        colors = appTextFieldColors(),
    )
}

@Composable
fun SectionTitle(text: String) {
    SectionHeader(text)
}

@Composable
fun ToggleRow(label: String, checked: Boolean, onToggle: (Boolean) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            label,
            modifier = Modifier.weight(1f),
            color = LocalAppColors.current.textPrimary,
            fontSize = 14.sp,
        )
        Switch(checked = checked, onCheckedChange = onToggle)
    }
}

@Composable
fun TransferAuditRow(
    t: TransferAuditDto,
    userId: Int,
    names: Map<Int, String>,
) {
    // Any row whose sender is not this user is drawn as received, including rows where the user is
    // neither sender nor recipient.
    val isSender = t.sender_user_id == userId
    val palette = LocalAppColors.current
    Row(
        Modifier.fillMaxWidth().surfaceCard(palette).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ToneIcon(
            if (isSender) LossIcon else GainIcon,
            if (isSender) Tone.DANGER else Tone.OK,
            32,
        )
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            // The name shown is always the other party. An unknown id shows "?".
            val other = names[if (isSender) t.recipient_user_id else t.sender_user_id] ?: "?"
            val title = if (isSender) {
                stringResource(R.string.coins_transfer_sent_to, other)
            } else {
                stringResource(R.string.coins_transfer_received_from, other)
            }
            Text(title, color = palette.textPrimary, fontSize = 13.sp)
            val status = when (t.status) {
                "denied" -> stringResource(R.string.coins_transfer_status_denied)
                "expired" -> stringResource(R.string.coins_transfer_status_expired)
                "applied" -> stringResource(R.string.coins_transfer_status_applied)
                "pending" -> stringResource(R.string.coins_transfer_status_pending)
                else -> t.status
            }
            // A null or blank note is dropped, so the line holds two or three parts joined by a
            // middle dot.
            val bits = listOfNotNull(
                status,
                t.note?.takeIf { it.isNotBlank() },
                formatDate(t.requested_at),
            )
            Text(bits.joinToString(" · "), color = palette.textSecondary, fontSize = 11.sp)
        }
        // The sign is a true minus character rather than a hyphen, and it is prepended to the
        // amount as is.
        val delta = (if (isSender) "−" else "+") + t.amount
        // Only applied transfers are coloured; the rest stay neutral.
        val color = when {
            t.status != "applied" -> palette.textSecondary
            isSender -> palette.error
            else -> palette.success
        }
        Text(delta, color = color, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
    }
}

/** Reads `detail.error_code` from an error body; null when absent or unparsable. */
fun parseErrorCode(body: String?): String? {
    // Any failure is swallowed and returns null. That covers a body that is not valid JSON, where
    // JSONObject throws.
    return try {
        if (body == null) return null
        // For {"detail":"text"}, detail is not an object, so optJSONObject gives null and the
        // function returns null.
        val v = JSONObject(body).optJSONObject("detail") ?: return null
        // optString returns an empty string when the key is missing, and that is mapped to null
        // below. So {"detail":{"error_code":"x"}} yields "x", while {"detail":{}} yields null.
        val k = v.optString("error_code")
        if (k.isNullOrEmpty()) null else k
    } catch (_: Throwable) { null }
}

/** Index of [key] in [provider], preferring [lastKnownIndex] when it still
 * holds that key; falls back to [lastKnownIndex] when the key is gone. */
@OptIn(ExperimentalFoundationApi::class)
fun indexOfWithPredicate(lastKnownIndex: Int, provider: LazyLayoutItemProvider, key: Any?): Int {
    // A null key or an empty provider skips both lookups and falls through to lastKnownIndex.
    if (key != null && provider.itemCount != 0) {
        // The bounds check comes first, so getKey is never called with an index past the end after
        // items were removed.
        if (lastKnownIndex < provider.itemCount && key == provider.getKey(lastKnownIndex)) {
            return lastKnownIndex
        }
        // This is the slower path, taken only when the item has moved. For example, a key that was
        // at 3 and now sits at 5 returns 5.
        val index = provider.getIndex(key)
        if (index != -1) {
            return index
        }
    }
    // Reached when the key is absent from the provider, for example a removed item last seen at 3
    // still returns 3, even if that is now past the item count.
    return lastKnownIndex
}

/**
 * Delegates to the shared timestamp formatter, so dates here match the other screens.
 */
@Composable
fun formatDate(iso: String): String = formatTimestamp(iso)
