/*
 * Renders one of many small Compose UI pieces, chosen by an integer kind. These include device
 * action buttons, rename and pairing forms, pickers, tab rows, the places screen, theme wrappers,
 * Glance widget status text and a tile icon. Each instance holds three untyped slots, and its
 * constructors store them under different parameter orders. Each time it is invoked, the matching
 * branch casts the slots to the types that branch expects and builds its UI from them. Many
 * branches wrap view-model or state calls in remembered click handlers keyed on the slot values
 * they capture.
 */
package app.family.ui

import app.biometric.ui.toneButtonColors
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Shapes
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.text.FontWeight as GlanceFontWeight
import androidx.glance.text.Text as GlanceText
import androidx.glance.text.TextStyle as GlanceTextStyle
import apps.AppListContent
import com.welleren.data.api.FamilyChildDto
import com.welleren.data.api.OrgMember
import com.welleren.data.model.InstalledAppDto
import com.welleren.service.ServiceConnector
import com.welleren.widget.ChildState
import com.welleren.widget.ChildWidgetState
import com.welleren.widget.DeviceWidgetState
import com.welleren.widget.RemainingTime
import app.family.widget.WidgetColors
import components.CallbackContent
import components.EnumLabel
import components.IntLabel
import components.IntStateContent
import components.PairAction
import components.StateContent
import components.StatePairAction
import components.StateUpdate
import components.ThemedContent
import components.TripleAction
import dialogs.ActionButtons
import app.biometric.ui.E7_2
import app.biometric.ui.j7_2
import app.biometric.ui.z6_2
import invites.InviteButtonContent
import java.time.Instant
import permissions.PermissionContent
import screens.CaptureAction
import screens.DeviceActionState
import screens.DeviceActionViewModel
import screens.DeviceScreenState
import app.dashboard2.DeviceTab
import screens.DeviceViewModel
import screens.GroupFormAction
import screens.GroupFormContent
import screens.GroupFormState
import screens.GroupFormViewModel
import screens.HostViewModel
import screens.InviteActions
import screens.InviteContent
import screens.InviteForm
import screens.InviteState
import screens.InviteViewModel
import screens.ManagedDevice
import screens.NoteCounter
import screens.OptionsState
import screens.PairDeviceContent
import screens.PlaceAction
import screens.PlacesAction
import screens.PlacesContent
import screens.PlacesState
import screens.PlacesViewModel
import screens.RemoveDeviceContent
import screens.RenameDeviceContent
import screens.ScheduleContent
import screens.ScheduleEntry
import screens.ShareAction
import screens.ShareState
import screens.ShareViewModel
import screens.SlotContent
import screens.SlotState
import screens.SlotViewModel
import screens.StateWriter
import screens.ViewModelAction
import screens.ZoneEditAction
import screens.ZoneToggleAction
import settings.ActivateAction
import settings.ReportContent
import settings.ReportPeriod
import settings.SaveAction
import settings.SettingsContent
import settings.SettingsItem
import settings.SettingsTabs
import settings.TabSelect
import shared.ConfirmButton
import shared.ErrorCard
import shared.HostScreen
import shared.OptionRow
import shared.PlaceRow
import shared.PlacesOverview
import shared.ScreenHeader
import shared.SelectableRow
import widgets.SelectionControl as SelectionStyle
import shared.StatusText
import shared.ZoneSection
import app.biometric.ui.appTextFieldColors
import shared.budgetColor
import app.biometric.ui.formatMinutes
import shared.formatUntil
import shared.linkButtonColors
import shared.roleLabel
import sharing.ShareSheet
import status.BatteryInfo
import app.theme.AppColors
import theme.CornerPresets
import theme.DefaultTypography
import theme.LargeTypography
import app.theme.LocalAppColors
import theme.ThemeScale
import theme.ThemeSettings
import app.theme.LocalAppFontFamily
import tiles.TileStyle

/**
 * Composable content shared by several screens and widgets; [kind] selects which one is rendered
 * and [first], [second] and [third] hold the values it works with.
 */
class FamilyScreenContent : @Composable () -> Unit {
    /**
     * Chooses the branch in invoke: 0 through 28 each have their own branch, and any other value,
     * including the 29 set by the TileStyle constructor, renders the tile icon in the else branch.
     */
    @JvmField
    val kind: Int
    /**
     * The meaning of first, second and third depends on kind alone. Each branch casts them to
     * concrete types, so a value of the wrong type for its kind throws ClassCastException when the
     * content is composed, not when the object is built.
     */
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?
    @JvmField
    val third: Any?

    constructor(first: Function<*>?, second: Any?, third: Any?, kind: Int) {
        // Because first is typed as Function, a call whose first argument is a lambda or function
        // resolves here, and that argument is stored in first. The four-argument overload below
        // would store it in second instead.
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * The parameter order differs from the other four-argument constructor: the first positional
     * argument goes into second and the second into first, so callers must match the order the
     * target branch reads.
     */
    constructor(second: Any?, first: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.second = second
        this.first = first
        this.third = third
    }

    /**
     * Fixes kind to 16. That branch passes second, third and first to HostScreen in that order, so
     * the argument types here line up with its casts.
     */
    constructor(second: s4.k_2?, third: HostViewModel?, first: (() -> Unit)?) {
        kind = 16
        this.second = second
        this.third = third
        this.first = first
    }

    /**
     * Sets kind to 29, which has no branch of its own and falls to the else branch. There, third
     * is the icon, second its content description and first supplies the tint.
     */
    constructor(first: TileStyle?, third: ImageVector?, second: String?) {
        kind = 29
        this.first = first
        this.third = third
        this.second = second
    }

    /**
     * Reads the slots again on every recomposition. Branches that read MutableState.value
     * subscribe this scope, so a state change re-runs only the branch for this kind.
     */
    @OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke() {
        when (kind) {
            // Title from second, back callback from first, and trailing row content from third.
            0 -> ScreenHeader(second as String, first as () -> Unit, third as @Composable RowScope.() -> Unit)
            1 -> {
                // Reading inProgress through the state makes the button disable itself while an
                // action runs and enable again once the flag clears, with no extra wiring.
                val enabled = !(third as MutableState<DeviceActionState>).value.inProgress
                val buttonColors = toneButtonColors(Tone.DANGER)
                val shape = LocalAppColors.current.buttonShape
                val viewModel = second as DeviceActionViewModel
                val onDone = first as () -> Unit
                // Keyed on the view model and the callback, so a new onDone instance from the
                // parent rebuilds the handler. Without the keys, clicks would keep calling the
                // first callback ever passed.
                val onClick = remember(viewModel, onDone) { PairAction(viewModel, 13, onDone) }
                Button(
                    onClick = onClick,
                    enabled = enabled,
                    shape = shape,
                    colors = buttonColors,
                    content = RemoveDeviceContent.label
                )
            }
            // The fourth argument to ActionButtons is passed as null here.
            2 -> ActionButtons(first as () -> Unit, second as () -> Unit, third as Function1<*, *>, null)
            3 -> {
                // With no keys, the handler is built once for this call site and keeps the two
                // MutableState objects it saw first. Callers must keep passing the same state
                // instances.
                val onClick = remember { StatePairAction(9, second as MutableState<*>, first as MutableState<*>) }
                // The confirm button is enabled only while the Boolean held in third is false.
                ConfirmButton(onClick, enabled = !(third as MutableState<Boolean>).value)
            }
            4 -> {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The heading text is formatted with the device's display name, taken from
                    // second.
                    Text(stringResource(2131821494, (second as ManagedDevice).displayName))
                    val nameState = first as MutableState<String>
                    val name = nameState.value
                    val fieldColors = appTextFieldColors()
                    val shape = LocalAppColors.current.fieldShape
                    // Keyed on the state object, so a different nameState instance gets a new
                    // updater instead of writing into the old one.
                    val onNameChange = remember(nameState) { StateUpdate(19, nameState) }
                    OutlinedTextField(
                        value = name,
                        onValueChange = onNameChange,
                        modifier = Modifier.fillMaxWidth(),
                        label = RenameDeviceContent.nameLabel,
                        singleLine = true,
                        shape = shape,
                        colors = fieldColors
                    )
                    // The error line appears only for a non-null value. An empty string still adds
                    // an empty Text under the field.
                    val error = (third as MutableState<String?>).value
                    if (error != null) {
                        Text(error, color = LocalAppColors.current.error, fontSize = 12.sp)
                    }
                }
            }
            5 -> {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    val codeState = first as MutableState<String>
                    val code = codeState.value
                    // A non-empty code that could not be parsed is shown as an error
                    val codeError = codeState.value.length > 0 && (second as Int?) == null
                    val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                    val codeColors = appTextFieldColors()
                    val codeShape = LocalAppColors.current.fieldShape
                    // Not keyed, so the updater is bound to the first codeState instance it
                    // receives.
                    val onCodeChange = remember { StateUpdate(21, codeState) }
                    OutlinedTextField(
                        value = code,
                        onValueChange = onCodeChange,
                        label = PairDeviceContent.codeLabel,
                        isError = codeError,
                        keyboardOptions = keyboardOptions,
                        singleLine = true,
                        shape = codeShape,
                        colors = codeColors
                    )
                    val nameState = third as MutableState<String>
                    val name = nameState.value
                    val nameColors = appTextFieldColors()
                    val nameShape = LocalAppColors.current.fieldShape
                    // Also unkeyed. Unlike the code field, the name field below is not singleLine
                    // and uses the default keyboard.
                    val onNameChange = remember { StateUpdate(22, nameState) }
                    OutlinedTextField(
                        value = name,
                        onValueChange = onNameChange,
                        label = PairDeviceContent.nameLabel,
                        shape = nameShape,
                        colors = nameColors
                    )
                    // Secondary helper text, shown under both fields whatever their contents.
                    Text(
                        stringResource(2131821595),
                        color = LocalAppColors.current.textSecondary,
                        fontSize = 12.sp
                    )
                }
            }
            6 -> {
                val onSave = second as Function1<*, *>
                val entry = first as ScheduleEntry
                // The keys cover the save callback and the entry but not the state in third, so a
                // new state instance alone does not rebuild the handler.
                val onClick = remember(onSave, entry) { TripleAction(16, onSave, entry, third as MutableState<*>) }
                TextButton(
                    onClick = onClick,
                    colors = linkButtonColors(LocalAppColors.current.error),
                    content = ScheduleContent.deleteLabel
                )
            }
            7 -> {
                Column {
                    Text(
                        stringResource(2131820903),
                        color = LocalAppColors.current.textSecondary,
                        fontSize = 12.sp
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    val onSelect = second as Function1<*, *>
                    val apps = first as List<*>
                    val app = third as InstalledAppDto
                    // AppListContent builds the lazy items from the app list, the selection
                    // callback and the current app. heightIn caps the list at 360dp so it scrolls
                    // inside that height instead of growing with the number of apps.
                    val content = remember(onSelect, apps, app) { AppListContent(apps, onSelect, app, 11) }
                    LazyColumn(modifier = Modifier.heightIn(max = 360.dp), content = content)
                }
            }
            8 -> {
                val viewModel = second as SlotViewModel
                val onDone = first as Function1<*, *>
                // Keyed on the view model and the completion callback, so a new callback from the
                // parent replaces the old one.
                val onClick = remember(viewModel, onDone) { ViewModelAction(viewModel, onDone) }
                val state = third as MutableState<SlotState>
                // Enabled only when a selection exists and no save is running. A null selection or
                // saving == true both disable it.
                TextButton(
                    onClick = onClick,
                    enabled = state.value.selection != null && !state.value.saving,
                    colors = linkButtonColors(),
                    content = SlotContent.confirmLabel
                )
            }
            9 -> {
                val state = second as MutableState<OptionsState>
                // The checks run in order: failure first, then loaded-and-ready, and anything else
                // shows a spinner. A failed state therefore shows its error even while loading,
                // and a null error renders as empty text.
                if (state.value.failed()) {
                    val error = state.value.error
                    Text(error ?: "", color = LocalAppColors.current.error)
                } else if (!state.value.loading && state.value.ready) {
                    // A ready state that reports unavailable shows a single message instead of the
                    // option controls.
                    if (!state.value.unavailable()) {
                        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            val selectedId = first as MutableState<Int?>
                            // The caption and the chip row appear only when options exist. The
                            // hint and the second chip row below are drawn either way.
                            if (!state.value.options.isEmpty()) {
                                Text(
                                    stringResource(2131821998),
                                    color = LocalAppColors.current.textSecondary,
                                    fontSize = 13.sp
                                )
                                FlowRow(
                                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                                    verticalArrangement = Arrangement.spacedBy(6.dp),
                                    content = StateContent(state, 25, selectedId)
                                )
                            }
                            // Matches the current selection id against the option list. A null id,
                            // or an id no longer in the list, yields null and picks the first
                            // hint.
                            val selected = state.value.options.firstOrNull { it.id == selectedId.value }
                            // The hint depends on the selection: none selected gives the first
                            // string, a selected and confirmed option the second, and a selected
                            // but unconfirmed one the third. For example, if selectedId is 5 and
                            // option 5 has confirmed false, the third string is shown.
                            val hint = stringResource(
                                if (selected == null) 2131821991 else if (selected.confirmed) 2131821992 else 2131821993
                            )
                            Text(hint, color = LocalAppColors.current.textSecondary, fontSize = 12.sp)
                            Spacer(modifier = Modifier.height(8.dp))
                            // The second chip row is driven by the integer state in third,
                            // independent of the option selection above.
                            FlowRow(
                                horizontalArrangement = Arrangement.spacedBy(6.dp),
                                verticalArrangement = Arrangement.spacedBy(6.dp),
                                content = IntStateContent(third as MutableIntState, 2)
                            )
                            // When an error is set, it is also shown under the controls in this
                            // non-failed path.
                            val error = state.value.error
                            if (error != null) {
                                Text(error, color = LocalAppColors.current.error, fontSize = 13.sp)
                            }
                        }
                    } else {
                        Text(stringResource(2131821995))
                    }
                } else {
                    CircularProgressIndicator(color = LocalAppColors.current.accent)
                }
            }
            10 -> {
                // Emits one Tab per DeviceTab in second. A tab is marked selected by equality with
                // the selectedTab of the screen state in third.
                for (tab in second as List<DeviceTab>) {
                    val selected = tab == (third as MutableState<DeviceScreenState>).value.selectedTab
                    val viewModel = first as DeviceViewModel
                    // Keyed on both the view model and the tab, so each Tab's handler stays bound
                    // to its own tab across recompositions.
                    val onClick = remember(viewModel, tab) { ViewModelAction(viewModel, 23, tab) }
                    Tab(
                        selected = selected,
                        onClick = onClick,
                        text = EnumLabel(tab, 16),
                        selectedContentColor = LocalAppColors.current.accent,
                        unselectedContentColor = LocalAppColors.current.textSecondary
                    )
                }
            }
            11 -> {
                val viewModel = second as InviteViewModel
                // Remembering the bound function reference keeps the same onClick instance across
                // recompositions while the view model is unchanged.
                val onClick = remember(viewModel) { viewModel::sendInvite }
                // Requires a valid form and no send in progress. Third is a plain InviteState
                // value rather than a MutableState, so the button updates only when the parent
                // recomposes with a new state.
                val valid = (first as InviteForm).isValid()
                val state = third as InviteState
                TextButton(
                    onClick = onClick,
                    enabled = valid && !state.sending,
                    colors = linkButtonColors(),
                    content = InviteButtonContent(state, 24)
                )
            }
            12 -> {
                val onConfirm = first as Function1<*, *>
                val value = second as String
                // Keyed on the confirm callback and the string value. The state in third is
                // captured only when the handler is first built.
                val onClick = remember(onConfirm, value) { TripleAction(19, onConfirm, value, third as MutableState<*>) }
                TextButton(
                    onClick = onClick,
                    colors = linkButtonColors(LocalAppColors.current.error),
                    content = InviteContent.removeLabel
                )
            }
            // The navigation icon comes from the callback in first. The actions combine the view
            // model in second with the state in third.
            13 -> TopAppBar(
                title = InviteContent.title,
                navigationIcon = CallbackContent(14, first as () -> Unit),
                actions = InviteActions(second as InviteViewModel, 4, third as MutableState<*>),
                colors = TopAppBarDefaults.topAppBarColors(containerColor = LocalAppColors.current.background)
            )
            14 -> {
                val onSave = second as Function1<*, *>
                val text = first as MutableState<String>
                // Keyed only on onSave, so the text state and the third state are those seen when
                // the handler was first built.
                val onClick = remember(onSave) { TripleAction(onSave, text, third as MutableState<*>, 23) }
                // isBlank disables saving for whitespace-only input, so "  " counts as empty.
                TextButton(
                    onClick = onClick,
                    enabled = !text.value.isBlank(),
                    colors = linkButtonColors(LocalAppColors.current.error),
                    content = PlacesContent.saveLabel
                )
            }
            // Builds a full screen: a scrolling column with a back header and then the places
            // content, which depends on the state in third.
            15 -> {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(LocalAppColors.current.background)
                        .verticalScroll(rememberScrollState())
                        .padding(16.dp)
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        IconButton(onClick = first as () -> Unit, content = PlacesContent.backIcon)
                        Text(
                            stringResource(2131823169),
                            color = LocalAppColors.current.textPrimary,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = LocalAppFontFamily.current
                        )
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                    val state = third as MutableState<PlacesState>
                    // Loading is checked before the error, so an error that arrives while loading
                    // is still true stays hidden behind the spinner.
                    if (state.value.loading) {
                        CircularProgressIndicator(
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            color = LocalAppColors.current.accent
                        )
                    } else {
                        val error = state.value.error
                        val viewModel = second as PlacesViewModel
                        if (error != null) {
                            // The retry handler is keyed on the view model, and the card receives
                            // the same error string that was just checked for null.
                            val onRetry = remember(viewModel) { PlacesAction(viewModel, 1) }
                            ErrorCard(onRetry = onRetry, message = state.value.error)
                        } else if (state.value.places.isEmpty() && state.value.zones.count() == 0) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(40.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                    Icon(
                                        E7_2.c(),
                                        null,
                                        modifier = Modifier.size(48.dp),
                                        tint = LocalAppColors.current.textMuted
                                    )
                                    Spacer(modifier = Modifier.height(8.dp))
                                    Text(
                                        stringResource(2131823162),
                                        color = LocalAppColors.current.textSecondary,
                                        fontSize = 14.sp
                                    )
                                    Text(
                                        stringResource(2131823163),
                                        color = LocalAppColors.current.textSecondary,
                                        fontSize = 13.sp
                                    )
                                }
                            }
                        } else {
                            // Places and zones are counted together. For example, 2 places and 1
                            // zone give 3, which is passed both as the plural quantity and as the
                            // format argument.
                            val count = state.value.places.size + state.value.zones.count()
                            Text(
                                pluralStringResource(2131689530, count, count),
                                color = LocalAppColors.current.accent,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                            Spacer(modifier = Modifier.height(12.dp))
                            // The overview is shown only for at least two places, and it is told
                            // whether any zones exist.
                            if (state.value.places.size >= 2) {
                                val places = state.value.places
                                val hasZones = state.value.zones.count() > 0
                                val onPlaceClick = remember(viewModel) { ViewModelCallback(viewModel, 26) }
                                PlacesOverview(places, hasZones, onPlaceClick)
                                Spacer(modifier = Modifier.height(8.dp))
                            }
                            for (place in state.value.places) {
                                // Each place gets its own edit and delete handlers, keyed on that
                                // place so they follow it when the list changes.
                                val onEdit = remember(viewModel, place) { PlaceAction(viewModel, place, 0) }
                                val onDelete = remember(viewModel, place) { PlaceAction(viewModel, place, 1) }
                                PlaceRow(place, onEdit, onDelete)
                            }
                            val zones = state.value.zones
                            // The four zone handlers are keyed only on the view model. ZoneSection
                            // receives the current zones list separately, so the handlers do not
                            // capture any one zone.
                            val onZoneEdit = remember(viewModel) { ZoneEditAction(viewModel, 0) }
                            val onZoneCreate = remember(viewModel) { ZoneEditAction(viewModel, 1) }
                            val onZoneToggle = remember(viewModel) { ZoneToggleAction(viewModel, 0) }
                            val onZoneRemove = remember(viewModel) { ZoneToggleAction(viewModel, 1) }
                            ZoneSection(zones, onZoneEdit, onZoneCreate, onZoneToggle, onZoneRemove)
                        }
                    }
                }
            }
            // Kind 16 is set by the three-argument HostViewModel constructor, and these casts
            // match its parameter types.
            16 -> HostScreen(second as s4.k_2, third as HostViewModel, first as () -> Unit)
            17 -> {
                // Reading the text through the state makes the sheet recompose when the share text
                // changes.
                val text = (third as MutableState<ShareState>).value.text
                val viewModel = second as ShareViewModel
                val onShare = remember(viewModel) { ShareAction(viewModel, 11) }
                ShareSheet(text, onShare, first as () -> Unit, null)
            }
            18 -> {
                Column(
                    modifier = Modifier.verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // The form is a plain value, so the field and the manager selection reflect
                    // whatever snapshot the parent passes in.
                    val form = second as GroupFormState
                    val name = form.name
                    val viewModel = first as GroupFormViewModel
                    // The bound reference is remembered per view model, so typing calls
                    // updateFormName on the current view model.
                    val onNameChange = remember(viewModel) { viewModel::updateFormName }
                    val fieldColors = appTextFieldColors()
                    val shape = LocalAppColors.current.fieldShape
                    OutlinedTextField(
                        value = name,
                        onValueChange = onNameChange,
                        label = GroupFormContent.nameLabel,
                        singleLine = true,
                        shape = shape,
                        colors = fieldColors
                    )
                    Text(
                        stringResource(2131824064),
                        color = LocalAppColors.current.textPrimary,
                        fontSize = 13.sp
                    )
                    // A null member list shows an error text instead of choices. An empty list
                    // still shows the "none" row alone.
                    val members = third as List<OrgMember>?
                    if (members == null) {
                        Text(
                            stringResource(2131824065),
                            color = LocalAppColors.current.error,
                            fontSize = 12.sp
                        )
                    } else {
                        // Capping the inner column at 240dp lets it scroll inside the outer
                        // scrolling column instead of receiving an unbounded height.
                        Column(
                            modifier = Modifier
                                .heightIn(max = 240.dp)
                                .verticalScroll(rememberScrollState())
                        ) {
                            val noneLabel = stringResource(2131824063)
                            val managerId = form.managerId
                            val onClearManager = remember(viewModel) { GroupFormAction(viewModel, 0) }
                            // The "none" row is selected exactly when no manager id is set, and
                            // its handler clears the choice through the view model.
                            OptionRow(noneLabel, managerId == null, onClearManager)
                            for (member in members) {
                                // Builds the label as the member's name followed by their role
                                // label in parentheses.
                                val label = member.name + " (" + roleLabel(member.roleName, false) + ")"
                                val id = member.id
                                // A member is selected only when a manager id is set and equals
                                // that member's id.
                                val selected = managerId != null && managerId == id
                                // Keyed per member, so each row's handler stays tied to the member
                                // it was built for.
                                val onSelect = remember(viewModel, member) { CaptureAction(viewModel, 19, member) }
                                OptionRow(label, selected, onSelect)
                            }
                        }
                    }
                    val error = form.error
                    if (error != null) {
                        Text(error, color = LocalAppColors.current.error, fontSize = 12.sp)
                    }
                }
            }
            19 -> {
                val place = (first as FamilyChildDto).place
                val colors = third as AppColors
                // The status text is dimmed to the secondary color only when the child has a place
                // and that place is stale.
                val color = if (place != null && place.stale) colors.textSecondary else colors.textPrimary
                StatusText(second as String, color)
            }
            20 -> {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    val battery = first as BatteryInfo
                    val colors = third as AppColors
                    // A low battery switches the text to the highlight color. Charging adds a
                    // small muted icon after it.
                    val color = if (battery.low) colors.highlight else colors.textPrimary
                    // The test tag lets UI tests find the battery text.
                    StatusText(second as String, color, Modifier.testTag("velin_battery"))
                    if (battery.charging) {
                        Icon(z6_2.i(), null, modifier = Modifier.size(14.dp), tint = colors.textMuted)
                    }
                }
            }
            21 -> {
                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    Text(stringResource(2131823699), fontSize = 13.sp)
                    Row(
                        modifier = Modifier.horizontalScroll(rememberScrollState()),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // One radio row per ReportPeriod entry. The when below is exhaustive, so
                        // adding a period forces a label mapping for it.
                        for (period in ReportPeriod.entries) {
                            val label = stringResource(
                                when (period) {
                                    ReportPeriod.DAILY -> 2131823703
                                    ReportPeriod.WEEKLY -> 2131823704
                                    ReportPeriod.MONTHLY -> 2131823705
                                }
                            )
                            val selectedPeriod = first as MutableState<ReportPeriod>
                            val selected = selectedPeriod.value == period
                            // Keyed on the period only, so each row's handler writes its own
                            // period into the state it captured.
                            val onSelect = remember(period) { CaptureAction(period, 22, selectedPeriod) }
                            SelectableRow(label, selected, SelectionStyle.RADIO, onSelect)
                        }
                    }
                    val note = third as MutableState<String>
                    val value = note.value
                    val fieldColors = appTextFieldColors()
                    val shape = LocalAppColors.current.fieldShape
                    // Unkeyed, so the writer stays bound to the first note state instance.
                    val onNoteChange = remember { StateWriter(27, note) }
                    // The fixed 130dp height and minLines 2 keep the field size stable. The
                    // supporting NoteCounter content reads the same note state.
                    OutlinedTextField(
                        value = value,
                        onValueChange = onNoteChange,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(130.dp),
                        label = ReportContent.noteLabel,
                        supportingText = NoteCounter(1, note),
                        minLines = 2,
                        shape = shape,
                        colors = fieldColors
                    )
                    // An optional error string in second is shown below the field when present.
                    val error = second as String?
                    if (error != null) {
                        Text(error, color = LocalAppColors.current.error, fontSize = 13.sp)
                    }
                }
            }
            22 -> {
                // Second holds Numbers, and each is converted with toInt to compare against the
                // selected tab index.
                for (tab in second as ArrayList<Number>) {
                    val index = tab.toInt()
                    val selectedTab = first as MutableIntState
                    val selected = selectedTab.intValue == index
                    val tabs = third as SettingsTabs
                    // Keyed on the index, the selection state and the tabs object, so any of them
                    // changing rebuilds that tab's handler.
                    val onClick = remember(index, selectedTab, tabs) { TabSelect(index, tabs, selectedTab, 0) }
                    Tab(
                        selected = selected,
                        onClick = onClick,
                        text = IntLabel(index, 5),
                        selectedContentColor = LocalAppColors.current.accent,
                        unselectedContentColor = LocalAppColors.current.textSecondary
                    )
                }
            }
            23 -> {
                val onChange = second as Function1<*, *>
                val item = first as SettingsItem
                // Keyed on the change callback and the item. The state in third is captured when
                // the handler is first built.
                val onClick = remember(onChange, item) { SaveAction(onChange, item, third as MutableState<*>, 1) }
                TextButton(
                    onClick = onClick,
                    colors = linkButtonColors(LocalAppColors.current.error),
                    content = SettingsContent.saveLabel
                )
            }
            24 -> {
                // Supplies both the context and its configuration, so string and configuration
                // lookups in the subtree resolve against this context's resources rather than the
                // enclosing one.
                val context = second as Context
                CompositionLocalProvider(
                    LocalContext provides context,
                    LocalConfiguration provides context.resources.configuration,
                    content = ThemedContent(first as ThemeSettings, 26, third as @Composable () -> Unit)
                )
            }
            25 -> {
                val scale = second as ThemeScale
                // SMALL and NORMAL share the default typography, and only LARGE switches to the
                // larger type.
                val typography = when (scale) {
                    ThemeScale.SMALL, ThemeScale.NORMAL -> DefaultTypography
                    ThemeScale.LARGE -> LargeTypography
                }
                // Built only when the scale changes. extraSmall and small both use the small
                // corner radius, while the other sizes use their own preset values.
                val shapes = remember(scale) {
                    val corners = when (scale) {
                        ThemeScale.SMALL -> CornerPresets.small
                        ThemeScale.NORMAL -> CornerPresets.normal
                        ThemeScale.LARGE -> CornerPresets.large
                    }
                    Shapes(
                        extraSmall = RoundedCornerShape(corners.small),
                        small = RoundedCornerShape(corners.small),
                        medium = RoundedCornerShape(corners.medium),
                        large = RoundedCornerShape(corners.large),
                        extraLarge = RoundedCornerShape(corners.extraLarge)
                    )
                }
                // The color scheme comes from first and the content to theme from third.
                MaterialTheme(
                    colorScheme = first as ColorScheme,
                    shapes = shapes,
                    typography = typography,
                    content = third as @Composable () -> Unit
                )
            }
            26 -> {
                val data = first as ChildWidgetState
                val state = data.state
                val context = second as Context
                val colors = third as WidgetColors
                // Checked in order: paused first, then an active override showing its end time,
                // and only then the remaining time.
                val (text, color) = if (state == ChildState.Paused) {
                    context.getString(2131824188) to colors.alert
                } else if (state is ChildState.Override) {
                    formatUntil(context, Instant.ofEpochMilli(state.untilMillis)) to colors.overridden
                } else {
                    // For a Seconds value, the minutes are found by integer division, which
                    // truncates: 119 seconds gives 1 minute and 59 seconds gives 0.
                    when (val remaining = data.remaining) {
                        RemainingTime.Loading -> "\u2026" to colors.muted
                        is RemainingTime.Seconds -> formatMinutes((remaining.seconds / 60L).toInt()) to colors.normal
                        is RemainingTime.Budget -> {
                            val minutes = remaining.usage.minutesLeft
                            // Zero minutes shows the out-of-time text in the alert color. Up to 15
                            // minutes uses the warning color and anything above uses the normal
                            // color, so 15 is a warning and 16 is normal. Values below zero also
                            // fall into the warning case.
                            if (minutes == 0) {
                                context.getString(2131824223) to colors.alert
                            } else if (minutes <= 15) {
                                formatMinutes(minutes) to colors.warning
                            } else {
                                formatMinutes(minutes) to colors.normal
                            }
                        }
                    }
                }
                // Glance text for a widget, limited to two lines.
                GlanceText(
                    text = text,
                    style = GlanceTextStyle(
                        color = color,
                        fontSize = 14.sp,
                        fontWeight = GlanceFontWeight.Bold,
                        textAlign = androidx.glance.text.TextAlign.Center
                    ),
                    maxLines = 2
                )
            }
            27 -> {
                val data = second as DeviceWidgetState
                val colors = third as WidgetColors
                val context = first as Context
                // Checked in order: offline, then an active override, then the first budget, then
                // a schedule, and finally a fallback message in the muted color.
                val (text, color) = if (!data.online) {
                    context.getString(2131824187) to colors.muted
                } else if (data.activeOverride != null) {
                    context.getString(2131824211) to colors.overridden
                } else {
                    // Only the first budget in the list decides the text. Any further budgets are
                    // ignored here.
                    val budget = data.budgets.firstOrNull()
                    if (budget != null) {
                        val minutes = budget.minutesLeft
                        if (minutes == 0) {
                            context.getString(2131824223) to colors.alert
                        } else {
                            // Non-zero minutes take their color from budgetColor, while zero uses
                            // the fixed alert text and color.
                            formatMinutes(minutes) to budgetColor(budget, colors)
                        }
                    } else if (data.schedule != null) {
                        // Reached only when there is no budget but a schedule exists, and it uses
                        // the alert color.
                        context.getString(2131824204) to colors.alert
                    } else {
                        context.getString(2131824208) to colors.muted
                    }
                }
                // Allows three lines, one more than the child widget text.
                GlanceText(
                    text = text,
                    style = GlanceTextStyle(
                        color = color,
                        fontSize = 14.sp,
                        fontWeight = GlanceFontWeight.Bold,
                        textAlign = androidx.glance.text.TextAlign.Center
                    ),
                    maxLines = 3
                )
            }
            28 -> {
                // Centered full-screen prompt with an icon, title, explanation, an optional error
                // and a grant button.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(32.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Icon(
                        j7_2.b(),
                        null,
                        modifier = Modifier.size(96.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    Text(
                        stringResource(2131820694),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = LocalAppFontFamily.current
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        stringResource(2131820693),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 14.sp
                    )
                    // The same error state is passed to ActivateAction below, so a message it
                    // writes appears here on the next recomposition.
                    val errorState = third as MutableState<String?>
                    val error = errorState.value
                    if (error != null) {
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(error, color = MaterialTheme.colorScheme.error, fontSize = 13.sp)
                    }
                    Spacer(modifier = Modifier.height(32.dp))
                    val buttonColors = toneButtonColors()
                    val shape = LocalAppColors.current.buttonShape
                    val service = second as ServiceConnector
                    val onDone = first as () -> Unit
                    // Keyed on the connector and the callback, so the action always uses the
                    // current ones together with the shared error state.
                    val onClick = remember(service, onDone) { ActivateAction(service, errorState, onDone) }
                    Button(
                        onClick = onClick,
                        shape = shape,
                        colors = buttonColors,
                        content = PermissionContent.grantLabel
                    )
                }
            }
            else -> {
                // Handles kind 29 and any unlisted kind. It draws the icon from third with the
                // optional description in second, tinted by the style in first.
                val style = first as TileStyle
                Icon(
                    third as ImageVector,
                    second as String?,
                    modifier = Modifier.size(28.dp),
                    tint = style.tint
                )
            }
        }
    }
}
