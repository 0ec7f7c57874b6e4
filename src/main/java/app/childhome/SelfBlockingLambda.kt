/*
 * Draws one of four blocks of Compose UI from a single class, picking the block by the variant tag
 * that the chosen constructor stores. The six slots are untyped, and invoke casts each slot back
 * to the type that constructor took. Every branch keeps the same skip rule: it draws only when the
 * low two bits of flags are not 2 or the composer is not skipping, and otherwise jumps to the
 * group end. Column and row nodes are built by hand in a fixed order: start the reusable node,
 * create it or reuse it, set the measure policy, locals, key hash and modifier, draw the children,
 * then close with end(true). Callbacks are kept in replace groups and built again only when their
 * keys change or the slot is still empty.
 */
package app.childhome

import app.theme.LocalAppColors
import androidx.compose.foundation.layout.c_2 as SizeKt
import app.dashboard.DashboardItem
import app.dashboard2.DashboardSingletons
import app.dashboard2.DashboardViewModel
import app.dashboard2.FormViewModel
import app.ui.FormUiState
import app.dashboard2.EntryClickLambda
import app.dashboard2.EntryFormSingletons
import app.dashboard2.EntryFormState
import app.dashboard2.EntryParser
import app.dashboard2.SelectedEntry
import com.welleren.data.model.SelfBlockingStatus
import composition.KeyHashUpdater
import font.FontFamily
import font.FontWeight
import format.DisplayNames
import format.TimeFormat
import helpers.ComposerGroups
import lambdas.ComposableLambdaKt
import layout.Arrangement
import layout.ColumnKt
import layout.RowKt
import layout.RowScopeInstance
import layout.SpacerKt
import material3.Buttons
import material3.TextFieldKt
import material3.TextKt
import node.ComposeUiNode
import runtime.Composer
import runtime.ComposerImpl
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import runtime.NodeUpdater
import scope.ActionScope
import text.TextStyle
import app.theme.AppColors
import app.theme.LocalAppFontFamily
import androidx.compose.ui.Alignment
import ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import widgets.ActionControls
import widgets.ButtonStyles
import widgets.StringResources
import widgets.TextFieldStyles
import widgets.TextUnits

/**
 * Composable content used by the child home screens; [variant] selects which block is drawn.
 */
class SelfBlockingLambda : Function2<Composer, Int, Unit> {
    /**
     * Set only by the constructors to 0, 1, 2 or 3; invoke's when sends every value other than 0,
     * 1 and 2 to the status block, so 3 is the only value that reaches it.
     */
    val variant: Int
    /**
     * Each slot means something different in each variant: input is a FormViewModel in 0, an
     * ActionScope in 1, a SelectedEntry? in 2 and a String in 3. The casts in invoke must match
     * the constructor that was used, or they throw ClassCastException.
     */
    val input: Any?
    val items: Any?
    val config: Any?
    val viewState: Any?
    val primary: Any?
    val status: Any?

    constructor(
        viewState: MutableState<*>,
        primary: MutableState<*>,
        input: FormViewModel,
        status: MutableState<*>,
        items: FormActions,
        config: Function0<*>
    ) {
        // In variant 0, viewState holds the field's String, primary holds a FormUiState, status is
        // the state the icon button toggles, items gives the actions, and config is the callback
        // passed on to them.
        variant = 0
        this.viewState = viewState
        this.primary = primary
        this.input = input
        this.status = status
        this.items = items
        this.config = config
    }

    /**
     * In variant 1, viewState's Boolean turns the button off when true, and the three states go to
     * the click callback along with the scope, view model and item.
     */
    constructor(
        input: ActionScope,
        items: DashboardViewModel,
        config: DashboardItem,
        viewState: MutableState<*>,
        primary: MutableState<*>,
        status: MutableState<*>
    ) {
        variant = 1
        this.input = input
        this.items = items
        this.config = config
        this.viewState = viewState
        this.primary = primary
        this.status = status
    }

    /**
     * In variant 2, viewState and status hold the two fields' Strings and primary holds the
     * List<String> of entries. input and items only decide whether the hint line shows, and config
     * supplies the error message.
     */
    constructor(
        viewState: MutableState<*>,
        input: SelectedEntry?,
        items: Int?,
        config: EntryFormState,
        primary: MutableState<*>,
        status: MutableState<*>
    ) {
        variant = 2
        this.viewState = viewState
        this.input = input
        this.items = items
        this.config = config
        this.primary = primary
        this.status = status
    }

    /**
     * In variant 3, primary is the end time and config is the current-time state that is
     * subtracted from it. status gives the expiry, input feeds the detail line and items lists the
     * names.
     */
    constructor(
        viewState: AppColors,
        primary: Long?,
        status: SelfBlockingStatus,
        input: String,
        items: List<*>,
        config: MutableLongState
    ) {
        variant = 3
        this.viewState = viewState
        this.primary = primary
        this.status = status
        this.input = input
        this.items = items
        this.config = config
    }

    /**
     * Only bits 0 and 1 of flags are read. For example, flags 2 with a skipping composer skips the
     * whole block, while flags 0 or 3 always draws it.
     */
    override fun invoke(composer: Composer, flags: Int): Unit {
        when (variant) {
            // Text field with its error line, a labelled toggle row and the action controls.
            0 -> if ((flags and 3) != 2 || !(composer as ComposerImpl).skipping) {
                val modifier = Modifier
                // The column stacks children from the top and aligns them to the start edge. With
                // no spacing set, the gaps come from the explicit Spacers below.
                val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val composerImpl = composer as ComposerImpl
                val columnHash = composerImpl.compoundKeyHash
                val columnLocals = composerImpl.currentCompositionLocalMap
                val columnModifier = ComposedModifierKt.materializeModifier(modifier, composer)
                val nodeConstructor = ComposeUiNode.Constructor
                // Emit the column node and apply its policy, locals, key hash and modifier.
                composerImpl.startReusableNode()
                // inserting is true on the first composition of this slot, so a new node is
                // created. Otherwise the existing node is reused, and the setters below update it
                // in place.
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeConstructor)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                NodeUpdater.set(setMeasurePolicy, columnPolicy, composer)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                NodeUpdater.set(setLocals, columnLocals, composer)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is written only when the node is new or the stored hash differs, so
                // an unchanged node does not get a redundant update.
                if (composerImpl.inserting || composerImpl.rememberedValue() != columnHash) {
                    KeyHashUpdater.update(columnHash, composerImpl, columnHash, setKeyHash)
                }
                val setModifier = ComposeUiNode.SetModifier
                NodeUpdater.set(setModifier, columnModifier, composer)
                val textState = viewState as MutableState<*>
                // The cast assumes viewState holds a String. Any other value type throws here.
                val text = textState.value as String
                val fieldModifier = SizeKt.fillMaxWidth(modifier, 1.0f)
                val textStyle = TextStyle(0L, TextUnits.sp(14), null, null, 0L, null, null, 0, 0L, 16777213)
                val uiState = primary as MutableState<*>
                // The field is disabled while the form is loading. The icon button and the action
                // control below use the same rule.
                val fieldEnabled = !(uiState.value as FormUiState).isLoading
                val fieldColors = TextFieldStyles.colors(composer)
                val colorsLocal = LocalAppColors
                val fieldShape = (composerImpl.consume(colorsLocal) as AppColors).fieldShape
                // The replace group keeps the remembered callback in a fixed slot. Its start and
                // end(false) must stay paired.
                composerImpl.startReplaceGroup(1243757563)
                val textChanged = composerImpl.changed(textState)
                var onTextChange = composerImpl.rememberedValue()
                val empty = Composer.Empty
                // Composer.Empty marks a slot with nothing stored yet. So the setter is built on
                // first composition and again whenever a different textState instance is passed.
                if (textChanged || onTextChange === empty) {
                    onTextChange = StateSetterLambda(0, textState)
                    composerImpl.updateRememberedValue(onTextChange)
                }
                composerImpl.end(false)
                val viewModel = input as FormViewModel
                // The placeholder is a remembered composable lambda built from the view model. The
                // trailing integers go with this exact argument list and must change if any
                // argument moves.
                TextFieldKt.TextField(
                    text,
                    onTextChange as Function1<String, Unit>,
                    fieldModifier,
                    fieldEnabled,
                    false,
                    textStyle,
                    null,
                    ComposableLambdaKt.rememberComposableLambda(328507254, PlaceholderLambda(viewModel, 1), composer),
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    null,
                    null,
                    null,
                    false,
                    6,
                    0,
                    null,
                    fieldShape,
                    fieldColors,
                    composer,
                    12779904,
                    113246208,
                    0,
                    1703760)
                // The group is opened whether or not hasError is true, so the slots that follow
                // keep the same positions in both cases.
                composerImpl.startReplaceGroup(1243777425)
                if ((uiState.value as FormUiState).hasError) {
                    SpacerKt.Spacer(SizeKt.height(modifier, 8.0f), composer)
                    // The message is drawn in the theme's error color, eight units below the
                    // field, only while hasError is set.
                    TextKt.Text(StringResources.stringResource(2131821300, composer), null, (composerImpl.consume(colorsLocal) as AppColors).error, TextUnits.sp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058)
                }
                composerImpl.end(false)
                // This spacer separates the field or its error line from the toggle row.
                SpacerKt.Spacer(SizeKt.height(modifier, 10.0f), composer)
                val centerVertically = Alignment.CenterVertically
                // Children sit 8 apart and are centered vertically. Node creation follows the same
                // steps as the column above, reusing its constructor and setters.
                val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.spacedBy(8.0f), centerVertically, composer, 54)
                val rowHash = composerImpl.compoundKeyHash
                val rowLocals = composerImpl.currentCompositionLocalMap
                val rowModifier = ComposedModifierKt.materializeModifier(modifier, composer)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeConstructor)
                } else {
                    composerImpl.useNode()
                }
                NodeUpdater.set(setMeasurePolicy, rowPolicy, composer)
                NodeUpdater.set(setLocals, rowLocals, composer)
                if (composerImpl.inserting || composerImpl.rememberedValue() != rowHash) {
                    KeyHashUpdater.update(rowHash, composerImpl, rowHash, setKeyHash)
                }
                NodeUpdater.set(setModifier, rowModifier, composer)
                val rowScope = RowScopeInstance
                val label = StringResources.stringResource(2131821306, composer)
                val labelColor = (composerImpl.consume(colorsLocal) as AppColors).textSecondary
                val labelSize = TextUnits.sp(12)
                // The label gets weight 1, so it takes whatever width the icon button and the
                // action control leave.
                TextKt.Text(label, rowScope.weight(modifier, 1.0f, true), labelColor, labelSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131056)
                composerImpl.startReplaceGroup(111428311)
                val toggleState = status as MutableState<*>
                val toggleChanged = composerImpl.changed(toggleState)
                var onToggle = composerImpl.rememberedValue()
                // The toggle callback is keyed on the status state instance and is built again
                // only when that instance changes.
                if (toggleChanged || onToggle === empty) {
                    onToggle = StateToggleLambda(7, toggleState)
                    composerImpl.updateRememberedValue(onToggle)
                }
                composerImpl.end(false)
                // The icon's content is a shared composable from
                // ChildHomeSingletons.buttonContent, so this call draws no icon of its own.
                Buttons.IconButton(onToggle as Function0<Unit>, null, !(uiState.value as FormUiState).isLoading, null, null, ChildHomeSingletons.buttonContent, composer, 196608, 26)
                composerImpl.startReplaceGroup(111446190)
                val actions = items as FormActions
                val actionsChanged = composerImpl.changedInstance(actions)
                val onDone = config as Function0<*>
                // The two change checks are combined with or, not ||, so both run every time and
                // each records its value in the composer's slots.
                val callbacksChanged = actionsChanged or composerImpl.changed(onDone)
                var onAction = composerImpl.rememberedValue()
                if (callbacksChanged || onAction === empty) {
                    // The callback captures the actions and the onDone callback. ActionControl
                    // calls it with two arguments.
                    onAction = ActionsLambda(actions, 0, onDone)
                    composerImpl.updateRememberedValue(onAction)
                }
                composerImpl.end(false)
                ActionControls.ActionControl(0, onAction as Function2<Any?, Any?, Unit>, composer, !(uiState.value as FormUiState).isLoading)
                // The first end(true) closes the row and the second closes the column. Their order
                // must mirror the two startReusableNode calls.
                composerImpl.end(true)
                composerImpl.end(true)
            } else {
                // When skipping, nothing is read from the slots, so the states are not read and
                // the casts are not checked.
                composer.skipToGroupEnd();
            }

            // Confirmation button.
            1 -> if ((flags and 3) != 2 || !(composer as ComposerImpl).skipping) {
                // Reading the state here ties this block to it. For example, a value of true
                // recomposes with the button disabled, and false turns it back on.
                val enabled = !((viewState as MutableState<*>).value as Boolean)
                val colorsLocal = LocalAppColors
                val composerImpl = composer as ComposerImpl
                // The button colors come from the theme's error color, taken from LocalAppColors.
                val buttonColors = ButtonStyles.colors((composerImpl.consume(colorsLocal) as AppColors).error, composer, 0)
                composerImpl.startReplaceGroup(-1879074448)
                val scope = input as ActionScope
                val scopeChanged = composerImpl.changedInstance(scope)
                val viewModel = items as DashboardViewModel
                val viewModelChanged = scopeChanged or composerImpl.changedInstance(viewModel)
                val item = config as DashboardItem
                // The scope, view model and item are the only keys. The three MutableStates are
                // captured as they are when the callback is built and are not compared.
                val anyChanged = viewModelChanged or composerImpl.changed(item)
                var onClick = composerImpl.rememberedValue()
                if (anyChanged || onClick === Composer.Empty) {
                    val thirdState = status as MutableState<*>
                    val firstState = viewState as MutableState<*>
                    val secondState = primary as MutableState<*>
                    // ConfirmLambda takes its arguments in a set order: the scope, viewState, the
                    // view model, the item, primary, status and the tag 2. Swapping any two
                    // changes which state it acts on.
                    onClick = ConfirmLambda(scope, firstState, viewModel, item, secondState, thirdState, 2)
                    composerImpl.updateRememberedValue(onClick)
                }
                composerImpl.end(false)
                // The button's content is the shared confirmButtonContent. This branch opens no
                // node group of its own, so the button goes into the caller's layout.
                Buttons.Button(onClick as Function0<Unit>, null, enabled, null, buttonColors, null, null, null, null, DashboardSingletons.confirmButtonContent, composerImpl, 805306368, 490)
            } else {
                composer.skipToGroupEnd();
            }

            // Entry form with two fields, an add button and the list of added entries.
            2 -> if ((flags and 3) != 2 || !(composer as ComposerImpl).skipping) {
                // Unlike variant 0, this column places its children 8 apart through its
                // arrangement, not through Spacers.
                val spacing = Arrangement.spacedBy(8.0f)
                val modifier = Modifier
                val columnPolicy = ColumnKt.columnMeasurePolicy(spacing, Alignment.Start, composer, 6)
                val composerImpl = composer as ComposerImpl
                val columnHash = composerImpl.compoundKeyHash
                val columnLocals = composerImpl.currentCompositionLocalMap
                val columnModifier = ComposedModifierKt.materializeModifier(modifier, composer)
                val nodeConstructor = ComposeUiNode.Constructor
                // Emit the column node and apply its policy, locals, key hash and modifier.
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeConstructor)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                NodeUpdater.set(setMeasurePolicy, columnPolicy, composer)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                NodeUpdater.set(setLocals, columnLocals, composer)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != columnHash) {
                    KeyHashUpdater.update(columnHash, composerImpl, columnHash, setKeyHash)
                }
                val setModifier = ComposeUiNode.SetModifier
                NodeUpdater.set(setModifier, columnModifier, composer)
                val firstState = viewState as MutableState<*>
                val firstValue = firstState.value as String
                val firstColors = TextFieldStyles.colors(composer)
                val colorsLocal = LocalAppColors
                val firstShape = (composerImpl.consume(colorsLocal) as AppColors).fieldShape
                val fieldModifier = SizeKt.fillMaxWidth(modifier, 1.0f)
                composerImpl.startReplaceGroup(790847350)
                // The first field's setter is keyed on the firstState instance, like the text
                // setter in variant 0.
                val firstChanged = composerImpl.changed(firstState)
                var onFirstChange = composerImpl.rememberedValue()
                val empty = Composer.Empty
                if (firstChanged || onFirstChange === empty) {
                    onFirstChange = StateSetterLambda(28, firstState)
                    composerImpl.updateRememberedValue(onFirstChange)
                }
                composerImpl.end(false)
                // Both fields take their labels from EntryFormSingletons and share the full-width
                // modifier only for the first field.
                TextFieldKt.TextField(
                    firstValue,
                    onFirstChange as Function1<String, Unit>,
                    fieldModifier,
                    false,
                    false,
                    null,
                    EntryFormSingletons.firstFieldLabel,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    null,
                    null,
                    null,
                    true,
                    0,
                    0,
                    null,
                    firstShape,
                    firstColors,
                    composer,
                    1573248,
                    12582912,
                    0,
                    1966008)
                val centerVertically = Alignment.CenterVertically
                // This row holds the second field and the add button, centered vertically with no
                // gaps set.
                val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                val rowHash = composerImpl.compoundKeyHash
                val rowLocals = composerImpl.currentCompositionLocalMap
                val rowModifier = ComposedModifierKt.materializeModifier(modifier, composer)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeConstructor)
                } else {
                    composerImpl.useNode()
                }
                NodeUpdater.set(setMeasurePolicy, rowPolicy, composer)
                NodeUpdater.set(setLocals, rowLocals, composer)
                if (composerImpl.inserting || composerImpl.rememberedValue() != rowHash) {
                    KeyHashUpdater.update(rowHash, composerImpl, rowHash, setKeyHash)
                }
                NodeUpdater.set(setModifier, rowModifier, composer)
                val rowScope = RowScopeInstance
                val secondState = status as MutableState<*>
                val secondValue = secondState.value as String
                val secondColors = TextFieldStyles.colors(composer)
                val secondShape = (composerImpl.consume(colorsLocal) as AppColors).fieldShape
                // Weight 1 lets the second field fill the row beside the add button.
                val secondModifier = rowScope.weight(modifier, 1.0f, true)
                composerImpl.startReplaceGroup(1744184717)
                var onSecondChange = composerImpl.rememberedValue()
                // This setter has no change key, so it is built once when the slot is empty and
                // keeps the secondState seen at that time.
                if (onSecondChange === empty) {
                    onSecondChange = StateSetterLambda(29, secondState)
                    composerImpl.updateRememberedValue(onSecondChange)
                }
                composerImpl.end(false)
                TextFieldKt.TextField(
                    secondValue,
                    onSecondChange as Function1<String, Unit>,
                    secondModifier,
                    false,
                    false,
                    null,
                    EntryFormSingletons.secondFieldLabel,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    null,
                    null,
                    null,
                    true,
                    0,
                    0,
                    null,
                    secondShape,
                    secondColors,
                    composer,
                    1572912,
                    12582912,
                    0,
                    1966008)
                composerImpl.startReplaceGroup(1744195164)
                val entriesState = primary as MutableState<*>
                val entriesChanged = composerImpl.changed(entriesState)
                var onAdd = composerImpl.rememberedValue()
                // The add callback captures the second field's state and the entries state, and is
                // built again only when the entries state instance changes.
                if (entriesChanged || onAdd === empty) {
                    onAdd = AddEntryLambda(10, secondState, entriesState)
                    composerImpl.updateRememberedValue(onAdd)
                }
                composerImpl.end(false)
                // The add button is enabled only when EntryParser.parse returns non-null for the
                // second field's current text. For example, text that parses to null leaves it
                // disabled until the text changes.
                Buttons.Button(onAdd as Function0<Unit>, null, EntryParser.parse(secondState.value as String) != null, null, ButtonStyles.colors(0L, composer, 1), null, null, null, null, EntryFormSingletons.addButtonContent, composer, 805306368, 490)
                // Closes the input row, opens the group of entry rows and reads the entries.
                for (entry in ComposerGroups.endAndRead(composerImpl, true, 790881482, entriesState) as List<String>) {
                    // Each entry gets its own row node, built with the same steps as the rows
                    // above. Each row holds the entry text and one icon button.
                    val entryPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                    val entryHash = composerImpl.compoundKeyHash
                    val entryLocals = composerImpl.currentCompositionLocalMap
                    val entryModifier = ComposedModifierKt.materializeModifier(modifier, composer)
                    val entryConstructor = ComposeUiNode.Constructor
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(entryConstructor)
                    } else {
                        composerImpl.useNode()
                    }
                    NodeUpdater.set(ComposeUiNode.SetMeasurePolicy, entryPolicy, composer)
                    NodeUpdater.set(ComposeUiNode.SetResolvedCompositionLocals, entryLocals, composer)
                    val entrySetKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composerImpl.inserting || composerImpl.rememberedValue() != entryHash) {
                        KeyHashUpdater.update(entryHash, composerImpl, entryHash, entrySetKeyHash)
                    }
                    NodeUpdater.set(ComposeUiNode.SetModifier, entryModifier, composer)
                    val entryColor = (composerImpl.consume(LocalAppColors) as AppColors).textPrimary
                    val entrySize = TextUnits.sp(14)
                    // The text shares the row through the weight modifier from RowScopeInstance,
                    // leaving room for the icon button.
                    TextKt.Text(entry, rowScope.weight(modifier, 1.0f, true), entryColor, entrySize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131056)
                    composerImpl.startReplaceGroup(-1057284361)
                    // The callback is keyed on both the entries state and this entry's String, so
                    // a row whose text changes gets a new callback bound to the new text.
                    val entryChanged = composerImpl.changed(entriesState) or composerImpl.changed(entry)
                    var onEntryClick = composerImpl.rememberedValue()
                    if (entryChanged || onEntryClick === empty) {
                        onEntryClick = EntryClickLambda(entry, entriesState, 2)
                        composerImpl.updateRememberedValue(onEntryClick)
                    }
                    composerImpl.end(false)
                    // The icon content is a remembered lambda built from the entry. The button is
                    // given false in the same position where variant 0 passes its loading check.
                    Buttons.IconButton(onEntryClick as Function0<Unit>, null, false, null, null, ComposableLambdaKt.rememberComposableLambda(1824728352, EntryIconLambda(entry, 9), composer), composer, 196608, 30)
                    // This closes the current entry's row node on each pass of the loop.
                    composerImpl.end(true)
                }
                // This end(false) closes the group that ComposerGroups.endAndRead opened before
                // the loop.
                composerImpl.end(false)
                composerImpl.startReplaceGroup(790897357)
                // The hint shows only when there is no selected entry and items is non-null. For
                // example, a null input with items 3 shows it, while items null hides it whatever
                // input is.
                if ((input as SelectedEntry?) == null && (items as Int?) != null) {
                    TextKt.Text(StringResources.stringResource(2131821743, composer), null, (composerImpl.consume(LocalAppColors) as AppColors).textSecondary, TextUnits.sp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058)
                }
                composerImpl.end(false)
                // A non-null errorMessage in the form state adds a line in the error color. When
                // it is null, only the empty group is recorded.
                val errorMessage = (config as EntryFormState).errorMessage
                composerImpl.startReplaceGroup(790902754)
                if (errorMessage != null) {
                    TextKt.Text(errorMessage, null, (composerImpl.consume(LocalAppColors) as AppColors).error, TextUnits.sp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058)
                }
                composerImpl.end(false)
                // This closes the outer column that was started at the top of this branch.
                composerImpl.end(true)
            } else {
                composer.skipToGroupEnd();
            }

            // Self-blocking status: title, remaining time, expiry date, a detail line and the listed items.
            else -> if ((flags and 3) != 2 || !(composer as ComposerImpl).skipping) {
                // The title is drawn bold at 18 in the error color, using the font family from
                // LocalAppFontFamily rather than the Text default.
                val title = StringResources.stringResource(2131823623, composer)
                val colors = viewState as AppColors
                val titleColor = colors.error
                val fontLocal = LocalAppFontFamily
                val composerImpl = composer as ComposerImpl
                val titleFont = composerImpl.consume(fontLocal) as FontFamily
                val titleSize = TextUnits.sp(18)
                val bold = FontWeight.Bold
                TextKt.Text(title, null, titleColor, titleSize, null, bold, titleFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 130962)
                composerImpl.startReplaceGroup(-224265554)
                // When endsAt is null, the remaining-time line is left out, but its group is still
                // opened and closed.
                val endsAt = primary as Long?
                if (endsAt != null) {
                    // The duration is endsAt minus the clock's longValue. For example, 10000 and
                    // 4000 pass 6000 to formatDuration. Reading longValue here makes the block
                    // recompose each time the clock state changes.
                    val remaining = StringResources.stringResource(
                        2131823634,
                        arrayOf<Any?>(TimeFormat.formatDuration(endsAt - (config as MutableLongState).longValue)),
                        composerImpl)
                    val remainingFont = composerImpl.consume(fontLocal) as FontFamily
                    val remainingSize = TextUnits.sp(28)
                    TextKt.Text(remaining, null, colors.textPrimary, remainingSize, null, bold, remainingFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 199680, 0, 130962)
                }
                composerImpl.end(false)
                // When formatDate returns null, the expiry line is skipped and only its empty
                // group is kept.
                val expiresAt = TimeFormat.formatDate((status as SelfBlockingStatus).expires_at)
                composerImpl.startReplaceGroup(-224254562)
                if (expiresAt != null) {
                    val expiresText = StringResources.stringResource(2131823641, arrayOf<Any?>(expiresAt), composerImpl)
                    val expiresSize = TextUnits.sp(13)
                    TextKt.Text(expiresText, null, colors.textSecondary, expiresSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 3072, 0, 131058)
                }
                composerImpl.end(false)
                // The detail line puts the result of DisplayNames.resolve for the input String
                // into a string resource.
                val detailText = StringResources.stringResource(2131823636, arrayOf<Any?>(DisplayNames.resolve(input as String, composerImpl)), composerImpl)
                val detailSize = TextUnits.sp(13)
                TextKt.Text(detailText, null, colors.textSecondary, detailSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 3072, 0, 131058)
                // The count is passed both as the plural quantity and as the single format
                // argument. For example, three names select the quantity for 3 and fill in 3.
                val formatArgs = arrayOfNulls<Any>(1)
                val names = items as List<*>
                val size = names.size
                formatArgs[0] = names.size
                val countText = StringResources.pluralStringResource(2131689546, size, formatArgs, composerImpl)
                val countSize = TextUnits.sp(14)
                val semiBold = FontWeight.SemiBold
                TextKt.Text(countText, null, colors.textPrimary, countSize, null, semiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 199680, 0, 131026)
                // Each name becomes its own Text line with no group around the loop. The list is
                // cast to List<String>, so any non-String element fails when it is drawn.
                for (name in names as List<String>) {
                    val nameSize = TextUnits.sp(13)
                    TextKt.Text(name, null, colors.textSecondary, nameSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 3072, 0, 131058)
                }
            } else {
                // A skipped composition leaves the status block as it was, so changes to the clock
                // state show only when this block recomposes.
                composer.skipToGroupEnd();
            }
        }
    }
}
