/*
 * Renders sixteen different Compose bodies from one three-argument function object. A constructor
 * stores kind, captured, state and flag, and invoke then switches on kind: kinds 0 to 2 are drawn
 * inline, 3 to 15 go to the private render methods, and any other value draws the feed screen.
 * Every body casts p2 to the composer y0.m_2 and p3 to a Number of change bits, then either calls
 * P() to skip or emits content, and returns Unit. Six bodies (overview, status, settings, summary,
 * photo and feed) read isRefreshing from a MutableState UiState and build or reuse a refresh
 * action from their view model. They hand both to RefreshBox.render together with a PanelContent.
 * Rule status follows the same shape but orders the PanelContent arguments differently. Callbacks
 * passed to child composables are rebuilt only when their key changed or L() returns the marker
 * y0.l_2.a; otherwise the object read back from L() is reused.
 */
package app.dashboard

import X.E0_2
import app.battery.BatteryRows
import app.biometric.ui.Borders
import app.biometric.ui.ButtonColors
import app.biometric.ui.CheckIcon
import app.biometric.ui.ErrorPanel
import app.biometric.ui.RefreshBox
import app.biometric.ui.RuleTypeLabels
import app.biometric.ui.SafetyTabs
import app.biometric.ui.Scrolling
import app.biometric.ui.StatusPill
import app.biometric.ui.Strokes
import app.biometric.ui.ToneBadge
import app.biometric.ui.TopBackRow
import app.biometric.ui.FontSizes
import app.biometric.ui.WaitingState
import app.childhome.ButtonContent
import app.childhome.PanelContent
import app.childhome.SemanticsBlock
import app.compose.ComposeHelpers
import app.compose.outline.Outlines
import app.dashboard2.ButtonLabel
import app.dashboard2.DeviceActions
import app.dashboard2.DeviceContent
import app.dashboard2.DeviceUiState
import app.dashboard2.DeviceViewModel
import app.dashboard2.FeedActions
import app.dashboard2.FeedUiState
import app.dashboard2.FeedViewModel
import app.dashboard2.GroupItem
import app.dashboard2.GroupItemRow
import app.dashboard2.MemberColours
import app.dashboard2.OverviewActions
import app.dashboard2.OverviewUiState
import app.dashboard2.OverviewViewModel
import app.dashboard2.PhotoActions
import app.dashboard2.PhotoUiState
import app.dashboard2.PhotoViewModel
import app.dashboard2.RuleSections
import app.dashboard2.RuleStatusActions
import app.dashboard2.RuleStatusUiState
import app.dashboard2.RuleStatusViewModel
import app.dashboard2.RuleTemplate
import app.dashboard2.RulesSendAction
import app.dashboard2.RulesTemplateAction
import app.dashboard2.RulesUiState
import app.dashboard2.RulesViewModel
import app.dashboard2.SafetyActions
import app.dashboard2.SafetyComposables
import app.dashboard2.SafetyUiState
import app.dashboard2.SafetyViewModel
import app.dashboard2.SettingsActions
import app.dashboard2.SettingsUiState
import app.dashboard2.SettingsViewModel
import app.dashboard2.StatusActions
import app.dashboard2.StatusUiState
import app.dashboard2.StatusViewModel
import app.dashboard2.SummaryActions
import app.dashboard2.SummaryUiState
import app.dashboard2.SummaryViewModel
import app.dashboard2.TaskItem
import app.labels.LabelLambda
import app.onboarding.OnbItem
import app.onboarding.OnbWhenMappings
import app.theme.AppColors
import app.theme.LocalAppColors
import app.ui.HintKind
import app.ui.KeyClick
import app.ui.LabelContent
import app.family.ui.Tone
import app.ui.section.SectionHeader
import com.welleren.data.model.BatteryUsageDto
import d0.q0
import androidx.compose.ui.layout.MeasurePolicy as r0
import d0.t0_2
import app.calllog.R2_2
import app.calllog.S2_2
import app.calllog.W2_2
import app.calllog.X2_2
import app.calllog.b3_2
import app.calllog.f3_2
import app.calllog.o3_2
import app.calllog.q3
import app.calllog.r3_2
import app.calllog.v3_2
import app.calllog.y3_2
import java.util.Locale
import u0.H0_2
import u0.a1_2
import u0.h4_2
import u0.j2_2

/** Composable content lambdas for the parent screens; [kind] selects which body is rendered. */
@Suppress("UNCHECKED_CAST")
class ScreenLambda : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The meaning of captured, state and flag depends on kind. Kind 0 uses a Set or null of earned
     * keys with a Palette. Kind 1 uses an OnbItem with a Palette. Kinds 2, 4 and 8 use a String,
     * TaskItem or GroupItem with a callback. Kind 7 uses a BatteryUsageDto with a Locale. Kind 12
     * uses a click lambda with a ButtonLabel. Every other kind uses a view model with a MutableState
     * state holder.
     */
    @JvmField
    val kind: Int

    /**
     * Holds the per-kind input described in the kind note, and each body casts it to the type it
     * expects. The cast happens only when invoke runs, so a kind paired with the wrong value is
     * accepted at construction and fails later with ClassCastException inside the body.
     */
    @JvmField
    val captured: Any?

    @JvmField
    val state: Any?

    @JvmField
    val flag: Boolean

    /**
     * Used for view-model bodies: owner becomes captured and uiState becomes state. The refresh,
     * rules, device and tabs bodies cast state back to MutableState and read value on every
     * invocation, so a new value in the holder is seen the next time the body runs. flag is stored
     * as given. Most of these bodies pass it on to PanelContent. Kind 6 reads it as editing, and
     * kinds 13 and 14 drop the back row when it is true.
     */
    constructor(owner: androidx.lifecycle.ViewModel, uiState: androidx.compose.runtime.MutableState<Any?>, flag: Boolean, kind: Int) {
        this.kind = kind
        this.captured = owner
        this.state = uiState
        this.flag = flag
    }

    /**
     * Stores the same four fields with parameters in captured, flag, state order. The secondary
     * constructors differ only in argument order, and captured and state are both Any?, so
     * swapping them compiles and only fails later at a cast inside invoke.
     */
    constructor(captured: Any?, flag: Boolean, state: Any?, kind: Int) {
        this.kind = kind
        this.captured = captured
        this.flag = flag
        this.state = state
    }

    /**
     * Takes flag first. Values go straight into the fields with no checks, so any combination of
     * kind and values is accepted here.
     */
    constructor(flag: Boolean, captured: Any?, state: Any?, kind: Int) {
        this.kind = kind
        this.flag = flag
        this.captured = captured
        this.state = state
    }

    /**
     * Kind 3: fills the padded area with a refresh box for the overview screen. p1 must be
     * PaddingValues, and p3's low bits decide whether the body may skip. Worked case: p3 = 0 with
     * f(padding) false gives dirty = 0 or 2 = 2, and 2 and 0x13 = 2, which is not 18, so content
     * is emitted. With p3 = 18, bit 2 is already set, dirty stays 18 and the body skips through
     * P(), but only if C() also returns true.
     */
    private fun renderOverviewCard(p1: Any?, p2: Any?, p3: Any?): Any? {
        val padding = p1 as androidx.compose.foundation.layout.PaddingValues
        val composer = p2 as y0.m_2
        val changed = (p3 as Number).toInt()
        // When neither bit of mask 6 is set in changed, the result of f(padding) adds bit 4 when
        // true or bit 2 when false, so the skip test below always sees one of the two bits.
        val dirty = if ((changed and 6) == 0) changed or (if ((composer as y0.p_2).f(padding)) 4 else 2) else changed
        if ((dirty and 0x13) == 18 && (composer as y0.p_2).C()) {
            (composer as y0.p_2).P()
        } else {
            // state must hold an OverviewUiState here. A holder containing any other UiState type
            // fails this cast, even though the constructor accepts any MutableState.
            val uiState = state as androidx.compose.runtime.MutableState<Any?>
            // Read on every invocation from the holder's current value, so replacing the
            // OverviewUiState with one whose isRefreshing differs shows up on the next run.
            val refreshing = (uiState.value as OverviewUiState).isRefreshing
            val impl = composer as y0.p_2
            impl.W(-176912904)
            val vm = captured as OverviewViewModel
            // OverviewActions(vm, 0) is created only when h(vm) reports the view model changed or
            // L() still returns y0.l_2.a. The new object is stored through g0; otherwise the one
            // read from L() is reused.
            val vmChanged = impl.h(vm)
            var onRefresh = impl.L()
            if (vmChanged || onRefresh === y0.l_2.a) {
                onRefresh = OverviewActions(vm, 0)
                impl.g0(onRefresh)
            }
            // Closes the W group opened before the action was built, whether or not a new action
            // was stored.
            impl.p(false)
            // PanelContent gets flag, vm, the holder and 2. The sibling refresh bodies pass the
            // same shape with 4, 8, 9, 11 and 12, and rule status passes 7 with its arguments
            // reordered. Each content lambda is wrapped by G0.d_2.c under its own fixed key.
            RefreshBox.render(
                refreshing, onRefresh as () -> Unit,
                androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.c_2.c, padding),
                G0.d_2.c(-689313037, PanelContent(flag, vm, uiState, 2), impl), impl, 3072, 0,
            )
        }
        // Every path returns Unit, including the one that skipped through P().
        return Unit
    }

    /**
     * Kind 4: draws a row of action buttons for the TaskItem in captured. state is a callback that
     * receives the action keyword, and flag disables every button. p1 is ignored. The skip test is
     * mask 0x11 equal to 16: p3 = 16 may skip if C() is true, while p3 = 0 or 17 always draws.
     */
    private fun renderActionButtons(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as y0.m_2
        val changed = (p3 as Number).toInt()
        if ((changed and 0x11) == 16 && (composer as y0.p_2).C()) {
            (composer as y0.p_2).P()
        } else {
            val item = captured as TaskItem
            val status = item.status
            // Branches are checked in order. awaitingReview wins regardless of status and gives
            // reject only. Status charged gives complete and forgive. Any status other than
            // excused and forgiven gives complete and excuse. Excused and forgiven fall through to
            // complete alone. Example: status pending with awaitingReview false draws complete,
            // then excuse.
            val actions = when {
                item.awaitingReview -> listOf("reject")
                status == "charged" -> listOf("complete", "forgive")
                status != "excused" && status != "forgiven" -> listOf("complete", "excuse")
                else -> listOf("complete")
            }

            for (kind in actions) {
                // Any keyword other than complete, reject and excuse maps to the last id; given
                // the lists above, only forgive can reach it.
                val labelRes = when (kind) {
                    "complete" -> 2131821465
                    "reject" -> 2131821468
                    "excuse" -> 2131821466
                    else -> 2131821467
                }
                // The label id is resolved once per button, inside the loop, through h7.c5_2.i.
                val label = h7.c5_2.i(labelRes, composer)
                // Computed from flag on each pass, so every button in the row is enabled or
                // disabled together.
                val enabled = !flag
                val impl = composer as y0.p_2
                val colors: androidx.compose.material3.ButtonColors
                // reject is the only keyword built with Tone.DANGER, using its container and
                // content colours through u0.C_2.a. Every other keyword uses ButtonColors.forTone
                // with Tone.PRIMARY. Each branch opens and closes its own W key, so the two colour
                // paths never share a group key.
                if (kind == "reject") {
                    impl.W(-1022654022)
                    val tone = Tone.DANGER
                    colors = u0.C_2.a(tone.containerColor(impl), tone.contentColor(impl), 0L, 0L, impl, 12)
                    impl.p(false)
                } else {
                    impl.W(-587173422)
                    colors = ButtonColors.forTone(Tone.PRIMARY, impl, 6, 0)
                    impl.p(false)
                }
                // buttonShape comes from the AppColors currently provided through LocalAppColors,
                // so the shape follows the theme value rather than a constant.
                val shape = (impl.k(LocalAppColors) as AppColors).buttonShape
                val horizontal = 10f
                val vertical = 6f
                // Padding values are 10 horizontal and 6 vertical, passed to d0.m0_2 as left, top,
                // right, bottom.
                val contentPadding = d0.m0_2(horizontal, vertical, horizontal, vertical)
                impl.W(-587181878)
                val onAction = state as (Any?) -> Unit
                // Both the callback and the keyword act as keys. Kotlin's Boolean or evaluates
                // both f calls even when the first is already true. KeyClick(3, kind, onAction) is
                // rebuilt when either changed, which keeps each button's click tied to its own
                // keyword.
                val keyChanged = impl.f(onAction) or impl.f(kind)
                var onClick = impl.L()
                if (keyChanged || onClick === y0.l_2.a) {
                    onClick = KeyClick(3, kind, onAction)
                    impl.g0(onClick)
                }
                impl.p(false)
                // a1_2.b receives onClick, enabled, shape, colors and contentPadding in these
                // positions. The label content is G0.d_2.c over LabelContent(label, 2), and the
                // trailing integers are passed unchanged.
                a1_2.b(
                    onClick as () -> Unit, null, enabled, shape, colors, null, null, contentPadding, null,
                    G0.d_2.c(646655924, LabelContent(label, 2), impl), impl, 817889280, 354,
                )
            }
        }
        return Unit
    }

    /**
     * Kind 5: same steps as the overview body but for the status screen. It uses StatusUiState,
     * StatusViewModel and StatusActions(vm, 0), with the same mask test and the same rule for
     * rebuilding the refresh action.
     */
    private fun renderStatusCard(p1: Any?, p2: Any?, p3: Any?): Any? {
        val padding = p1 as androidx.compose.foundation.layout.PaddingValues
        val composer = p2 as y0.m_2
        val changed = (p3 as Number).toInt()
        val dirty = if ((changed and 6) == 0) changed or (if ((composer as y0.p_2).f(padding)) 4 else 2) else changed
        if ((dirty and 0x13) == 18 && (composer as y0.p_2).C()) {
            (composer as y0.p_2).P()
        } else {
            val uiState = state as androidx.compose.runtime.MutableState<Any?>
            // Like the overview body, this fails at the cast if the holder holds anything but a
            // StatusUiState.
            val refreshing = (uiState.value as StatusUiState).isRefreshing
            val impl = composer as y0.p_2
            impl.W(-708965017)
            val vm = captured as StatusViewModel
            // StatusActions(vm, 0) is rebuilt only when h(vm) reports a change or the slot holds
            // y0.l_2.a.
            val vmChanged = impl.h(vm)
            var onRefresh = impl.L()
            if (vmChanged || onRefresh === y0.l_2.a) {
                onRefresh = StatusActions(vm, 0)
                impl.g0(onRefresh)
            }
            impl.p(false)
            // PanelContent gets index 4 here, with flag first and the holder third.
            RefreshBox.render(
                refreshing, onRefresh as () -> Unit,
                androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.c_2.c, padding),
                G0.d_2.c(1325652824, PanelContent(flag, vm, uiState, 4), impl), impl, 3072, 0,
            )
        }
        return Unit
    }

    /**
     * Kind 6: the rule editor, one scrolling padded column. From top to bottom it holds the title
     * and target picker, then the templates (only when flag is false), then the rule type, then
     * either a setup-unavailable message or the editor with summary, message field, result, status
     * and send button, and finally a bottom spacer. captured must be a RulesViewModel and state a
     * MutableState holding RulesUiState. Every branch re-reads uiState.value, so each read sees
     * whatever value is current at that moment.
     */
    private fun renderRulesPanel(p1: Any?, p2: Any?, p3: Any?): Any? {
        val padding = p1 as androidx.compose.foundation.layout.PaddingValues
        val composer = p2 as y0.m_2
        val changed = (p3 as Number).toInt()
        val dirty = if ((changed and 6) == 0) changed or (if ((composer as y0.p_2).f(padding)) 4 else 2) else changed
        if ((dirty and 0x13) == 18 && (composer as y0.p_2).C()) {
            (composer as y0.p_2).P()
        } else {
            // modifier is the bare Modifier companion. The send button and the closing spacer
            // start from it, not from the scroll chain, so neither gets the column's padding or
            // scroll.
            val modifier = androidx.compose.ui.Modifier
            val scrolled = Scrolling.verticalScroll(
                androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.c_2.c, padding),
                Scrolling.rememberState(composer),
            )
            val spacing = 16f
            val padded = androidx.compose.foundation.layout.a_2.l(scrolled, spacing, 8f)
            // spacing 16 goes both into the column arrangement built by d0.m_2.g and into the
            // first value given to a_2.l, so changing it affects both.
            val columnPolicy = d0.y.a(d0.m_2.g(spacing), androidx.compose.ui.Alignment.Start, composer, 6)
            val impl = composer as y0.p_2
            // Opens the column. keyHash and locals are taken before a0, and impl.O chooses
            // l(constructor) over j0(). The measure policy, locals, key hash and materialized
            // modifier are then written in that order; the key hash is written only when impl.O is
            // true or the stored value differs. The p(true) at the end of the method, after the
            // spacer, closes this node.
            val keyHash = impl.P
            val locals = impl.m()
            val materialized = K0.a_2.d(padded, composer)
            val constructor = j1.j.b
            impl.a0()
            if (impl.O) {
                impl.l(constructor)
            } else {
                impl.j0()
            }
            y0.d_2.Z(j1.j.f, columnPolicy, composer)
            y0.d_2.Z(j1.j.e, locals, composer)
            val setKeyHash = j1.j.g
            if (impl.O || impl.L() != keyHash) {
                ComposeHelpers.setCompositeKeyHash(keyHash, impl, keyHash, setKeyHash)
            }
            y0.d_2.Z(j1.j.d, materialized, composer)
            // The first section title precedes the target picker, for both new and edited rules.
            RuleSections.sectionTitle(h7.c5_2.i(2131823354, composer), composer, 0)
            val uiState = state as androidx.compose.runtime.MutableState<Any?>
            val rules = uiState.value as RulesUiState
            val vm = captured as RulesViewModel
            // targetPicker receives the current RulesUiState value and the view model, not the
            // holder.
            RuleSections.targetPicker(rules, vm, composer, 0)
            // This W group wraps the optional template block and is closed right after it, whether
            // or not the block ran.
            impl.W(-1272229492)
            val empty = y0.l_2.a
            // flag means editing in this body only; elsewhere it carries other meanings per kind.
            val editing = flag
            // Templates are only offered while creating a new rule.
            if (!editing) {
                RuleSections.sectionTitle(h7.c5_2.i(2131823389, composer), composer, 0)
                // Six templates, in this order, each paired with its own title id. The map is
                // built anew on every run because it is not stored through g0.
                val templates = mapOf(
                    RuleTemplate.BEDTIME to 2131823391,
                    RuleTemplate.SCHOOL_HOURS to 2131823394,
                    RuleTemplate.SOCIAL_CURFEW to 2131823395,
                    RuleTemplate.GAMING_LIMIT to 2131823392,
                    RuleTemplate.HOMEWORK to 2131823393,
                    RuleTemplate.ADULT_BLOCK to 2131823390,
                )
                impl.W(-1272209976)
                // RulesTemplateAction(1, vm) is rebuilt only when the view model changed or the
                // slot holds y0.l_2.a. It is handed to RuleSections.templates as a one-argument
                // callback.
                val templateVmChanged = impl.h(vm)
                var onActivate = impl.L()
                if (templateVmChanged || onActivate === empty) {
                    onActivate = RulesTemplateAction(1, vm)
                    impl.g0(onActivate)
                }
                impl.p(false)
                RuleSections.templates(templates, onActivate as (Any?) -> Unit, composer, 0)
            }
            impl.p(false)
            RuleSections.sectionTitle(h7.c5_2.i(2131823423, composer), composer, 0)
            // While editing, the type cannot be picked. It is shown as Medium text in the accent
            // colour at FontSizes.sp(14), using the label from RuleTypeLabels.label for the
            // current ruleType.
            if (editing) {
                impl.W(-783545825)
                val typeLabel = RuleTypeLabels.label((uiState.value as RulesUiState).ruleType, composer)
                h4_2.b(
                    typeLabel, null, ((composer as y0.p_2).k(LocalAppColors) as AppColors).accent, FontSizes.sp(14),
                    null, androidx.compose.ui.text.font.FontWeight.Medium, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131026,
                )
                impl.p(false)
            } else {
                impl.W(-783269026)
                // Pairs of keyword and display text. The keywords must match the strings tested in
                // the editor switch below, because the current ruleType is compared against those
                // same strings.
                val allTypes = listOf(
                    "app_block" to h7.c5_2.i(2131823396, composer),
                    "daily_limit" to h7.c5_2.i(2131823399, composer),
                    "schedule" to h7.c5_2.i(2131823401, composer),
                    "category_block" to h7.c5_2.i(2131823398, composer),
                    "break_reminder" to h7.c5_2.i(2131823397, composer),
                    "website_block" to h7.c5_2.i(2131823402, composer),
                    "wifi_only" to h7.c5_2.i(2131823403, composer),
                )
                // The W group around the optional extra entry closes right after it is decided,
                // before the two lists are joined.
                impl.W(-1272170648)
                // "radio_silence" is offered only when supportsMineZa is true, and it is
                // always appended after the seven fixed types.
                val extra = if (RuleSections.supportsMineZa(uiState.value as RulesUiState)) {
                    listOf("radio_silence" to h7.c5_2.i(2131823400, composer))
                } else {
                    emptyList()
                }
                impl.p(false)
                // types has seven entries, or eight with radio_silence last. This is the order
                // handed to typePicker.
                val types = allTypes + extra
                val selected = (uiState.value as RulesUiState).ruleType
                impl.W(-1272163873)
                val typeVmChanged = impl.h(vm)
                var onSelect = impl.L()
                if (typeVmChanged || onSelect === empty) {
                    // The bound reference vm::setRuleType is the picker's callback. Like the other
                    // callbacks, it is rebuilt only on a view model change or when the slot holds
                    // y0.l_2.a.
                    onSelect = vm::setRuleType
                    impl.g0(onSelect)
                }
                impl.p(false)
                RuleSections.typePicker(types, selected, onSelect as (Any?) -> Unit, composer, 0)
                impl.p(false)
            }

            // setupUnavailable replaces the whole lower area with one Medium text in textPrimary
            // at FontSizes.sp(15). In that case no editor, summary, message field, result, status
            // message or send button is drawn.
            if ((uiState.value as RulesUiState).setupUnavailable) {
                impl.W(-782275166)
                val text = h7.c5_2.i(2131823300, composer)
                h4_2.b(
                    text, null, ((composer as y0.p_2).k(LocalAppColors) as AppColors).textPrimary, FontSizes.sp(15),
                    null, androidx.compose.ui.text.font.FontWeight.Medium, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131026,
                )
                impl.p(false)
            } else {
                impl.W(-781814568)
                // Selects the editor by ruleType keyword, each under its own W key. app_block is
                // the only editor given an extra true argument and the flags 384, 0. A keyword not
                // listed here draws no editor, but the summary and everything after it still
                // render.
                when ((uiState.value as RulesUiState).ruleType) {
                    "radio_silence" -> {
                        impl.W(-1272128147)
                        RuleSections.mineZaEditor(uiState.value as RulesUiState, vm, composer, 0)
                        impl.p(false)
                    }
                    "schedule" -> {
                        impl.W(-1272140087)
                        RuleSections.scheduleEditor(uiState.value as RulesUiState, vm, composer, 0)
                        impl.p(false)
                    }
                    "daily_limit" -> {
                        impl.W(-1272142293)
                        RuleSections.dailyLimitEditor(uiState.value as RulesUiState, vm, composer, 0)
                        impl.p(false)
                    }
                    "website_block" -> {
                        impl.W(-1272132947)
                        RuleSections.websiteBlockEditor(uiState.value as RulesUiState, vm, composer, 0)
                        impl.p(false)
                    }
                    "break_reminder" -> {
                        impl.W(-1272135410)
                        RuleSections.breakReminderEditor(uiState.value as RulesUiState, vm, composer, 0)
                        impl.p(false)
                    }
                    "wifi_only" -> {
                        impl.W(-1272130551)
                        RuleSections.wifiOnlyEditor(uiState.value as RulesUiState, vm, composer, 0)
                        impl.p(false)
                    }
                    "app_block" -> {
                        impl.W(-1272145093)
                        RuleSections.appBlockEditor(uiState.value as RulesUiState, vm, true, composer, 384, 0)
                        impl.p(false)
                    }
                    "category_block" -> {
                        impl.W(-1272137751)
                        RuleSections.categoryBlockEditor(uiState.value as RulesUiState, vm, composer, 0)
                        impl.p(false)
                    }
                    else -> {
                        impl.W(-781214439)
                        impl.p(false)
                    }
                }

                // The summary follows the editor for every ruleType, including unknown ones.
                RuleSections.summary(uiState.value as RulesUiState, composer, 0)
                impl.W(-1272124226)
                // radio_silence is the only type without a message field. For every other type,
                // the current blockingMessage is shown and the field's callback is
                // vm::setBlockingMessage.
                if ((uiState.value as RulesUiState).ruleType != "radio_silence") {
                    val message = (uiState.value as RulesUiState).blockingMessage
                    impl.W(-1272119546)
                    val messageVmChanged = impl.h(vm)
                    var onMessage = impl.L()
                    if (messageVmChanged || onMessage === empty) {
                        onMessage = vm::setBlockingMessage
                        impl.g0(onMessage)
                    }
                    impl.p(false)
                    RuleSections.messageField(
                        0, onMessage as (Any?) -> Unit, message, h7.c5_2.i(2131823265, composer), composer,
                    )
                }
                impl.p(false)

                // result may be null. In that case neither the lookup nor the text happens, but
                // the surrounding W group is still opened and closed.
                val result = (uiState.value as RulesUiState).result
                impl.W(-1272114206)
                if (result != null) {
                    impl.W(-512549333)
                    // Maps the result by ordinal to a message id. Ordinals 0 to 11 each have an
                    // id; any higher ordinal throws NoWhenBranchMatchedException, so a new
                    // constant in that enum needs an entry here. The ids are not in ordinal order,
                    // so match entries by position, not by id value.
                    val resultRes = when (result.ordinal) {
                        0 -> 2131823308
                        1 -> 2131823309
                        2 -> 2131823306
                        3 -> 2131823303
                        4 -> 2131823313
                        5 -> 2131823314
                        6 -> 2131823304
                        7 -> 2131823307
                        8 -> 2131823311
                        9 -> 2131823310
                        10 -> 2131823305
                        11 -> 2131823312
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val text = h7.c5_2.i(resultRes, impl)
                    impl.p(false)
                    h4_2.b(
                        text, null, ((composer as y0.p_2).k(LocalAppColors) as AppColors).warning, FontSizes.sp(13),
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058,
                    )
                }
                impl.p(false)

                // statusMessage is drawn as given in the warning colour, independently of result,
                // so both lines can appear together.
                val statusMessage = (uiState.value as RulesUiState).statusMessage
                impl.W(-1272109265)
                if (statusMessage != null) {
                    h4_2.b(
                        statusMessage, null, ((composer as y0.p_2).k(LocalAppColors) as AppColors).warning,
                        FontSizes.sp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072,
                        0, 131058,
                    )
                }
                impl.p(false)

                // The send button's modifier starts from the plain Modifier with 1.0f through
                // c_2.f and 50f through c_2.h, outside the padded scroll chain.
                val buttonModifier = androidx.compose.foundation.layout.c_2.h(
                    androidx.compose.foundation.layout.c_2.f(modifier, 1.0f), 50f,
                )
                // The button is enabled only while both isSaving and isLoading are false. For
                // example, isSaving true with isLoading false still disables it.
                val enabled = !(uiState.value as RulesUiState).isSaving && !(uiState.value as RulesUiState).isLoading
                // A null tone with flags 0 and 1 is passed here, unlike the Tone.PRIMARY call used
                // for the task buttons.
                val colors = ButtonColors.forTone(null, composer, 0, 1)
                val shape = ((composer as y0.p_2).k(LocalAppColors) as AppColors).buttonShape
                impl.W(-1272104287)
                val sendVmChanged = impl.h(vm)
                var onSend = impl.L()
                if (sendVmChanged || onSend === empty) {
                    // RulesSendAction(4, vm) is the click. The label comes from ButtonContent(11,
                    // uiState), which receives the holder rather than its value.
                    onSend = RulesSendAction(4, vm)
                    impl.g0(onSend)
                }
                impl.p(false)
                a1_2.b(
                    onSend as () -> Unit, buttonModifier, enabled, shape, colors, null, null, null, null,
                    G0.d_2.c(-1002110942, ButtonContent(11, uiState), composer), composer, 805306416, 480,
                )
                impl.p(false)
            }

            // The trailing spacer, built from the plain Modifier with 32f, is emitted after both
            // the unavailable branch and the editor branch. p(true) then closes the column opened
            // at the start.
            d0.e_2.b(androidx.compose.foundation.layout.c_2.h(modifier, 32f), composer)
            impl.p(true)
        }
        return Unit
    }

    /**
     * Kind 7: the details for one BatteryUsageDto held in captured. state is the Locale for the
     * app rows, and flag means measured. It stacks a status pill and subtitle, optional lines
     * about the measuring window, a short-data warning, the drain percent, and then either an
     * empty note or a header followed by up to twelve app rows.
     */
    private fun renderDetailCard(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as y0.m_2
        val changed = (p3 as Number).toInt()
        if ((changed and 0x11) == 16 && (composer as y0.p_2).C()) {
            (composer as y0.p_2).P()
        } else {
            // measured chooses between two id pairs and the tone: Tone.OK when true and Tone.WARN
            // when false, for both the pill text and its subtitle.
            val measured = flag
            StatusPill.render(
                h7.c5_2.i(if (measured) 2131820964 else 2131820960, composer),
                StatusPill.toneColor(if (measured) Tone.OK else Tone.WARN, composer), null, null, null, androidx.compose.ui.text.font.FontWeight.SemiBold,
                null, null, false, 0L, null, composer, 196608, 0, 2012,
            )
            // The subtitle always follows the pill in textMuted at FontSizes.sp(12).
            val subtitle = h7.c5_2.i(if (measured) 2131820966 else 2131820961, composer)
            val paletteLocal = LocalAppColors
            val impl = composer as y0.p_2
            h4_2.b(
                subtitle, null, (impl.k(paletteLocal) as AppColors).textMuted, FontSizes.sp(12), null, null, null, 0L, null,
                null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058,
            )
            // Each optional line below sits in its own W group, which opens and closes even when
            // its line is not drawn.
            impl.W(1321139970)
            val item = captured as BatteryUsageDto
            val measuredFrom = item.measured_from
            // The measured-from line needs both measured and a non-null measured_from, so an
            // unmeasured item never shows it even when the timestamp exists.
            if (measured && measuredFrom != null) {
                h4_2.b(
                    h7.c5_2.j(2131820965, arrayOf<Any?>(BatteryRows.formatTimestamp(measuredFrom)), impl), null,
                    (impl.k(paletteLocal) as AppColors).textMuted, FontSizes.sp(12), null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, impl, 3072, 0, 131058,
                )
            }
            impl.p(false)
            impl.W(1321146867)
            // When measurement_stopped is set, the time shown is measured_to, or date_to when
            // measured_to is null, drawn in the warning colour.
            if (item.measurement_stopped) {
                val measuredTo = item.measured_to
                h4_2.b(
                    h7.c5_2.j(
                        2131820968, arrayOf<Any?>(BatteryRows.formatTimestamp(measuredTo ?: item.date_to)), impl,
                    ),
                    null, (impl.k(paletteLocal) as AppColors).warning, FontSizes.sp(12), null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, null, impl, 3072, 0, 131058,
                )
            }
            impl.p(false)
            impl.W(1321155248)
            // All three conditions must hold. Example: 1799 foreground seconds with two apps
            // warns, while 1800 does not. Zero apps never warns, and the empty-list note shows
            // further down instead.
            val source = item.source
            val seconds = item.foreground_seconds_total
            // apps counts every app in the item, not only the twelve drawn below.
            val apps = item.apps.size
            // Estimates from fewer than 30 minutes of foreground time get a warning.
            if (source == "estimated" && apps > 0 && seconds < 1800L) {
                h4_2.b(
                    h7.c5_2.i(2131820963, impl), null, (impl.k(paletteLocal) as AppColors).warning, FontSizes.sp(12),
                    null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 3072, 0, 131058,
                )
            }
            impl.p(false)
            val percent = item.measured_drain_percent
            impl.W(1321163474)
            if (percent != null) {
                // The percent goes through toInt before formatting, so a fractional value such as
                // 42.9 appears as 42.
                h4_2.b(
                    h7.c5_2.j(2131820959, arrayOf<Any?>(percent.toInt()), impl), null,
                    (impl.k(paletteLocal) as AppColors).textPrimary, FontSizes.sp(13), null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, impl, 3072, 0, 131058,
                )
            }
            impl.p(false)
            // With no apps, a single muted note replaces both the header and the rows, and state
            // is never cast to Locale.
            if (item.apps.isEmpty()) {
                impl.W(-1993444777)
                h4_2.b(
                    h7.c5_2.i(2131820967, impl), null, (impl.k(paletteLocal) as AppColors).textMuted, FontSizes.sp(13),
                    null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 3072, 0, 131058,
                )
                impl.p(false)
            } else {
                impl.W(-1993310733)
                // The header subtitle depends first on drain data. Without measured_drain_percent,
                // the first id is used regardless of measured; otherwise measured picks the second
                // id and unmeasured the third.
                val subtitleRes = if (item.measured_drain_percent == null) {
                    2131820958
                } else if (measured) {
                    2131820957
                } else {
                    2131820956
                }
                SectionHeader.render(
                    h7.c5_2.i(2131820997, impl), h7.c5_2.i(subtitleRes, impl),
                    (impl.k(paletteLocal) as AppColors).textMuted, impl, 0, 0,
                )
                // Only the first twelve apps are drawn, in list order. state is cast to Locale on
                // each pass, so a wrong state fails only when the list is non-empty.
                for (app in item.apps.take(12)) {
                    val locale = state as Locale
                    BatteryRows.appRow(app, locale, impl, 0)
                }
                impl.p(false)
            }
        }
        return Unit
    }

    /**
     * Kind 8: passes the GroupItem in captured, flag and the callback in state straight to
     * GroupItemRow.render. The layout lives entirely in that call.
     */
    private fun renderItemGroup(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as y0.m_2
        val changed = (p3 as Number).toInt()
        if ((changed and 0x11) == 16 && (composer as y0.p_2).C()) {
            (composer as y0.p_2).P()
        } else {
            val onChange = state as (Any?) -> Unit
            GroupItemRow.render(captured as GroupItem, flag, onChange, composer, 0)
        }
        return Unit
    }

    /**
     * Kind 9: the refresh body for rule status, using RuleStatusActions(vm, 0). Unlike its
     * siblings, it passes PanelContent the holder first and flag third, with index 7, so this
     * argument order must be kept.
     */
    private fun renderRuleStatus(p1: Any?, p2: Any?, p3: Any?): Any? {
        val padding = p1 as androidx.compose.foundation.layout.PaddingValues
        val composer = p2 as y0.m_2
        val changed = (p3 as Number).toInt()
        val dirty = if ((changed and 6) == 0) changed or (if ((composer as y0.p_2).f(padding)) 4 else 2) else changed
        if ((dirty and 0x13) == 18 && (composer as y0.p_2).C()) {
            (composer as y0.p_2).P()
        } else {
            val uiState = state as androidx.compose.runtime.MutableState<Any?>
            // isRefreshing from RuleStatusUiState drives the box exactly as in the other refresh
            // bodies.
            val refreshing = (uiState.value as RuleStatusUiState).isRefreshing
            val impl = composer as y0.p_2
            impl.W(928107686)
            val vm = captured as RuleStatusViewModel
            val vmChanged = impl.h(vm)
            var onRefresh = impl.L()
            if (vmChanged || onRefresh === y0.l_2.a) {
                onRefresh = RuleStatusActions(vm, 0)
                impl.g0(onRefresh)
            }
            impl.p(false)
            // Keep the PanelContent argument order of this call distinct from the flag-first form
            // used by the sibling refresh bodies.
            RefreshBox.render(
                refreshing, onRefresh as () -> Unit,
                androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.c_2.c, padding),
                G0.d_2.c(1874515126, PanelContent(uiState, vm, flag, 7), impl), impl, 3072, 0,
            )
        }
        return Unit
    }

    /**
     * Kind 10: the same refresh shape for settings, with SettingsUiState, SettingsViewModel and
     * SettingsActions(vm, 0).
     */
    private fun renderSettingsCard(p1: Any?, p2: Any?, p3: Any?): Any? {
        val padding = p1 as androidx.compose.foundation.layout.PaddingValues
        val composer = p2 as y0.m_2
        val changed = (p3 as Number).toInt()
        val dirty = if ((changed and 6) == 0) changed or (if ((composer as y0.p_2).f(padding)) 4 else 2) else changed
        if ((dirty and 0x13) == 18 && (composer as y0.p_2).C()) {
            (composer as y0.p_2).P()
        } else {
            val uiState = state as androidx.compose.runtime.MutableState<Any?>
            val refreshing = (uiState.value as SettingsUiState).isRefreshing
            val impl = composer as y0.p_2
            impl.W(993378836)
            val vm = captured as SettingsViewModel
            val vmChanged = impl.h(vm)
            var onRefresh = impl.L()
            if (vmChanged || onRefresh === y0.l_2.a) {
                onRefresh = SettingsActions(vm, 0)
                impl.g0(onRefresh)
            }
            impl.p(false)
            // PanelContent index 8 here.
            RefreshBox.render(
                refreshing, onRefresh as () -> Unit,
                androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.c_2.c, padding),
                G0.d_2.c(-1384151887, PanelContent(flag, vm, uiState, 8), impl), impl, 3072, 0,
            )
        }
        return Unit
    }

    /**
     * Kind 11: the same refresh shape for the summary, with SummaryUiState, SummaryViewModel and
     * SummaryActions(vm, 0).
     */
    private fun renderSummaryCard(p1: Any?, p2: Any?, p3: Any?): Any? {
        val padding = p1 as androidx.compose.foundation.layout.PaddingValues
        val composer = p2 as y0.m_2
        val changed = (p3 as Number).toInt()
        val dirty = if ((changed and 6) == 0) changed or (if ((composer as y0.p_2).f(padding)) 4 else 2) else changed
        if ((dirty and 0x13) == 18 && (composer as y0.p_2).C()) {
            (composer as y0.p_2).P()
        } else {
            val uiState = state as androidx.compose.runtime.MutableState<Any?>
            val refreshing = (uiState.value as SummaryUiState).isRefreshing
            val impl = composer as y0.p_2
            impl.W(2080546766)
            val vm = captured as SummaryViewModel
            val vmChanged = impl.h(vm)
            var onRefresh = impl.L()
            if (vmChanged || onRefresh === y0.l_2.a) {
                onRefresh = SummaryActions(vm, 0)
                impl.g0(onRefresh)
            }
            impl.p(false)
            // PanelContent index 9 here.
            RefreshBox.render(
                refreshing, onRefresh as () -> Unit,
                androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.c_2.c, padding),
                G0.d_2.c(-197640277, PanelContent(flag, vm, uiState, 9), impl), impl, 3072, 0,
            )
        }
        return Unit
    }

    /**
     * Kind 12: a full-width bordered button. captured is the click lambda and is passed as is,
     * without storing it through g0. state is the ButtonLabel, and flag disables the button.
     */
    private fun renderOutlinedAction(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as y0.m_2
        val changed = (p3 as Number).toInt()
        if ((changed and 0x11) == 16 && (composer as y0.p_2).C()) {
            (composer as y0.p_2).P()
        } else {
            val enabled = !flag
            val fullWidth = androidx.compose.foundation.layout.c_2.f(androidx.compose.ui.Modifier, 1.0f)
            val paletteLocal = LocalAppColors
            val impl = composer as y0.p_2
            val shape = (impl.k(paletteLocal) as AppColors).buttonShape
            // u0.C_2.f receives textPrimary as its second value, with 13 as the final argument.
            val colors = u0.C_2.f(0L, (impl.k(paletteLocal) as AppColors).textPrimary, 0L, 0L, composer, 13)
            val border = Strokes.of(1f, (impl.k(paletteLocal) as AppColors).divider)
            // state is cast to ButtonLabel only here, and is drawn through LabelLambda with 25.
            val content = G0.d_2.c(-1887179680, LabelLambda(state as ButtonLabel, 25), composer)
            a1_2.j(
                captured as () -> Unit, fullWidth, enabled, shape, colors, null, border, null, null, content, composer,
                805306416, 416,
            )
        }
        return Unit
    }

    /**
     * Kind 13: a column holding an optional back row and a weighted box. The box's single child is
     * chosen from state in this order: loading indicator, error panel with retry, waiting state,
     * then device content. Because of that order, isLoading hides any error, and an error hides
     * isWaiting.
     */
    private fun renderDeviceSection(p1: Any?, p2: Any?, p3: Any?): Any? {
        val padding = p1 as androidx.compose.foundation.layout.PaddingValues
        val composer = p2 as y0.m_2
        val changed = (p3 as Number).toInt()
        val dirty = if ((changed and 6) == 0) changed or (if ((composer as y0.p_2).f(padding)) 4 else 2) else changed
        if ((dirty and 0x13) == 18 && (composer as y0.p_2).C()) {
            (composer as y0.p_2).P()
        } else {
            val modifier = androidx.compose.ui.Modifier
            val fill: androidx.compose.ui.Modifier = androidx.compose.foundation.layout.c_2.c
            val padded = androidx.compose.foundation.layout.a_2.j(fill, padding)
            val columnPolicy = d0.y.a(d0.m_2.c, androidx.compose.ui.Alignment.Start, composer, 0)
            val impl = composer as y0.p_2
            // The setter values taken for this outer column (setMeasurePolicy, setLocals,
            // setKeyHash, setModifier) and its constructor are reused for the weighted box and the
            // loading and error boxes below.
            val keyHash = impl.P
            val locals = impl.m()
            val materialized = K0.a_2.d(padded, composer)
            val constructor = j1.j.b
            impl.a0()
            if (impl.O) {
                impl.l(constructor)
            } else {
                impl.j0()
            }
            val setMeasurePolicy = j1.j.f
            y0.d_2.Z(setMeasurePolicy, columnPolicy, composer)
            val setLocals = j1.j.e
            y0.d_2.Z(setLocals, locals, composer)
            val setKeyHash = j1.j.g
            if (impl.O || impl.L() != keyHash) {
                ComposeHelpers.setCompositeKeyHash(keyHash, impl, keyHash, setKeyHash)
            }
            val setModifier = j1.j.d
            y0.d_2.Z(setModifier, materialized, composer)
            impl.W(-1432696787)
            val empty = y0.l_2.a
            val vm = captured as DeviceViewModel
            // The back row is drawn only when flag is false, with DeviceActions(vm, 0) as its
            // action. The surrounding W group is closed after the if in both cases.
            if (!flag) {
                impl.W(-1432695114)
                val backVmChanged = impl.h(vm)
                var onBack = impl.L()
                if (backVmChanged || onBack === empty) {
                    onBack = DeviceActions(vm, 0)
                    impl.g0(onBack)
                }
                impl.p(false)
                TopBackRow.render(onBack as () -> Unit, null, null, composer, 0, 6)
            }
            impl.p(false)

            // The box modifier is d0.B_2.b applied to the plain Modifier. The box aligns TopStart
            // and takes its own key hash and locals before the shared setters run.
            val weighted = d0.B_2.b(modifier)
            val center = androidx.compose.ui.Alignment.TopStart
            val boxPolicy = d0.r_2.e(center, false)
            val boxKeyHash = impl.P
            val boxLocals = impl.m()
            val boxModifier = K0.a_2.d(weighted, composer)
            impl.a0()
            if (impl.O) {
                impl.l(constructor)
            } else {
                impl.j0()
            }
            y0.d_2.Z(setMeasurePolicy, boxPolicy, composer)
            y0.d_2.Z(setLocals, boxLocals, composer)
            if (impl.O || impl.L() != boxKeyHash) {
                ComposeHelpers.setCompositeKeyHash(boxKeyHash, impl, boxKeyHash, setKeyHash)
            }
            y0.d_2.Z(setModifier, boxModifier, composer)

            val uiState = state as androidx.compose.runtime.MutableState<Any?>
            // The loading and error branches each open a nested node on the fill modifier and
            // close it with p(true) before their p(false). The waiting and content branches open
            // no node and place their content directly in the weighted box.
            if ((uiState.value as DeviceUiState).isLoading) {
                impl.W(-669190832)
                val loadingPolicy = d0.r_2.e(androidx.compose.ui.Alignment.Center, false)
                val loadingKeyHash = impl.P
                val loadingLocals = impl.m()
                val loadingModifier = K0.a_2.d(fill, composer)
                impl.a0()
                if (impl.O) {
                    impl.l(constructor)
                } else {
                    impl.j0()
                }
                y0.d_2.Z(setMeasurePolicy, loadingPolicy, composer)
                y0.d_2.Z(setLocals, loadingLocals, composer)
                if (impl.O || impl.L() != loadingKeyHash) {
                    ComposeHelpers.setCompositeKeyHash(loadingKeyHash, impl, loadingKeyHash, setKeyHash)
                }
                y0.d_2.Z(setModifier, loadingModifier, composer)
                j2_2.a(
                    null, ((composer as y0.p_2).k(LocalAppColors) as AppColors).accent, 0.0f, 0L, 0, composer,
                    0, 29,
                )
                impl.p(true)
                impl.p(false)
            } else if ((uiState.value as DeviceUiState).error != null) {
                impl.W(-669015248)
                val errorPolicy = d0.r_2.e(center, false)
                val errorKeyHash = impl.P
                val errorLocals = impl.m()
                val errorModifier = K0.a_2.d(fill, composer)
                impl.a0()
                if (impl.O) {
                    impl.l(constructor)
                } else {
                    impl.j0()
                }
                y0.d_2.Z(setMeasurePolicy, errorPolicy, composer)
                y0.d_2.Z(setLocals, errorLocals, composer)
                if (impl.O || impl.L() != errorKeyHash) {
                    ComposeHelpers.setCompositeKeyHash(errorKeyHash, impl, errorKeyHash, setKeyHash)
                }
                y0.d_2.Z(setModifier, errorModifier, composer)
                impl.W(1412699284)
                val retryVmChanged = impl.h(vm)
                var onRetry = impl.L()
                if (retryVmChanged || onRetry === empty) {
                    // DeviceActions with 0, 1 and 2 serve back, retry and refresh here, each built
                    // under its own W key.
                    onRetry = DeviceActions(vm, 1)
                    impl.g0(onRetry)
                }
                impl.p(false)
                ErrorPanel.render(onRetry as () -> Unit, null, (uiState.value as DeviceUiState).error, composer, 0, 2)
                impl.p(true)
                impl.p(false)
            } else if ((uiState.value as DeviceUiState).isWaiting) {
                impl.W(-668818026)
                WaitingState.render(null, composer, 0, 1)
                impl.p(false)
            } else {
                impl.W(-668768364)
                // The whole DeviceUiState goes to DeviceContent together with DeviceActions(vm,
                // 2).
                val device = uiState.value as DeviceUiState
                impl.W(-991403083)
                val refreshVmChanged = impl.h(vm)
                var onRefresh = impl.L()
                if (refreshVmChanged || onRefresh === empty) {
                    onRefresh = DeviceActions(vm, 2)
                    impl.g0(onRefresh)
                }
                impl.p(false)
                DeviceContent.render(device, onRefresh as () -> Unit, composer, 0)
                impl.p(false)
            }
            // These two p(true) calls close the weighted box and then the outer column, in the
            // reverse of the order they were opened.
            impl.p(true)
            impl.p(true)
        }
        return Unit
    }

    /**
     * Kind 14: a column with an optional back row, shown when flag is false, followed by
     * SafetyTabs. SafetyTabs is given the current SafetyUiState and four view model callbacks.
     * Each callback has its own W key and is rebuilt only when the view model changed or the slot
     * holds y0.l_2.a.
     */
    private fun renderTabsContent(p1: Any?, p2: Any?, p3: Any?): Any? {
        val padding = p1 as androidx.compose.foundation.layout.PaddingValues
        val composer = p2 as y0.m_2
        val changed = (p3 as Number).toInt()
        val dirty = if ((changed and 6) == 0) changed or (if ((composer as y0.p_2).f(padding)) 4 else 2) else changed
        if ((dirty and 0x13) == 18 && (composer as y0.p_2).C()) {
            (composer as y0.p_2).P()
        } else {
            val padded = androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.c_2.c, padding)
            val columnPolicy = d0.y.a(d0.m_2.c, androidx.compose.ui.Alignment.Start, composer, 0)
            val impl = composer as y0.p_2
            val keyHash = impl.P
            val locals = impl.m()
            val materialized = K0.a_2.d(padded, composer)
            val constructor = j1.j.b
            impl.a0()
            if (impl.O) {
                impl.l(constructor)
            } else {
                impl.j0()
            }
            y0.d_2.Z(j1.j.f, columnPolicy, composer)
            y0.d_2.Z(j1.j.e, locals, composer)
            val setKeyHash = j1.j.g
            if (impl.O || impl.L() != keyHash) {
                ComposeHelpers.setCompositeKeyHash(keyHash, impl, keyHash, setKeyHash)
            }
            y0.d_2.Z(j1.j.d, materialized, composer)
            impl.W(-2043889042)
            val empty = y0.l_2.a
            val vm = captured as SafetyViewModel
            // The back row follows the same rule as the device body: absent when flag is true,
            // with its W group closed either way.
            if (!flag) {
                impl.W(-2043887369)
                val backVmChanged = impl.h(vm)
                var onBack = impl.L()
                if (backVmChanged || onBack === empty) {
                    // The back action here is SafetyActions(vm, 1), index 1 rather than 0.
                    onBack = SafetyActions(vm, 1)
                    impl.g0(onBack)
                }
                impl.p(false)
                TopBackRow.render(onBack as () -> Unit, null, null, composer, 0, 6)
            }
            impl.p(false)
            // ui is read once per run, and SafetyTabs gets this value rather than the holder.
            val ui = (state as androidx.compose.runtime.MutableState<Any?>).value as SafetyUiState
            impl.W(-2043884044)
            val tabVmChanged = impl.h(vm)
            var onTab = impl.L()
            if (tabVmChanged || onTab === empty) {
                onTab = vm::setTab
                impl.g0(onTab)
            }
            impl.p(false)
            impl.W(-2043882671)
            val askVmChanged = impl.h(vm)
            var onAsk = impl.L()
            if (askVmChanged || onAsk === empty) {
                onAsk = vm::ask
                impl.g0(onAsk)
            }
            impl.p(false)
            // SafetyComposables.content is passed through unchanged as SafetyTabs' fourth
            // argument.
            val content = SafetyComposables.content
            impl.W(-2043873130)
            val originalVmChanged = impl.h(vm)
            var onOpenOriginal = impl.L()
            if (originalVmChanged || onOpenOriginal === empty) {
                onOpenOriginal = vm::original
                impl.g0(onOpenOriginal)
            }
            impl.p(false)
            impl.W(-2043871395)
            val harmlessVmChanged = impl.h(vm)
            var onShowHarmless = impl.L()
            if (harmlessVmChanged || onShowHarmless === empty) {
                onShowHarmless = vm::setShowHarmless
                impl.g0(onShowHarmless)
            }
            impl.p(false)
            // The arguments are positional, and all callbacks are typed as one-argument functions,
            // so swapping two of them still compiles. Keep the order: tab, ask, content,
            // open-original, show-harmless.
            SafetyTabs.render(
                ui, onTab as (Any?) -> Unit, onAsk as (Any?) -> Unit, content, onOpenOriginal as (Any?) -> Unit,
                onShowHarmless as (Any?) -> Unit, composer, 3072,
            )
            impl.p(true)
        }
        return Unit
    }

    /**
     * Kind 15: the same refresh shape for photos, with PhotoUiState, PhotoViewModel and
     * PhotoActions(vm, 0).
     */
    private fun renderPhotoCard(p1: Any?, p2: Any?, p3: Any?): Any? {
        val padding = p1 as androidx.compose.foundation.layout.PaddingValues
        val composer = p2 as y0.m_2
        val changed = (p3 as Number).toInt()
        val dirty = if ((changed and 6) == 0) changed or (if ((composer as y0.p_2).f(padding)) 4 else 2) else changed
        if ((dirty and 0x13) == 18 && (composer as y0.p_2).C()) {
            (composer as y0.p_2).P()
        } else {
            val uiState = state as androidx.compose.runtime.MutableState<Any?>
            val refreshing = (uiState.value as PhotoUiState).isRefreshing
            val impl = composer as y0.p_2
            impl.W(-399316451)
            val vm = captured as PhotoViewModel
            val vmChanged = impl.h(vm)
            var onRefresh = impl.L()
            if (vmChanged || onRefresh === y0.l_2.a) {
                onRefresh = PhotoActions(vm, 0)
                impl.g0(onRefresh)
            }
            impl.p(false)
            // PanelContent index 11 here.
            RefreshBox.render(
                refreshing, onRefresh as () -> Unit,
                androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.c_2.c, padding),
                G0.d_2.c(-582634694, PanelContent(flag, vm, uiState, 11), impl), impl, 3072, 0,
            )
        }
        return Unit
    }

    /**
     * Dispatch point. modifier and empty are shared by the inline branches below. Kinds 0, 1 and 2
     * are drawn inline, 3 to 15 go to the private bodies, and any other value, negatives included,
     * reaches the feed body.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val modifier = androidx.compose.ui.Modifier
        val empty = y0.l_2.a
        return when (kind) {
            // Kind 0: a badge grid. If captured is null and flag is true, only a hint is shown.
            // Otherwise every Badge entry is paired with whether its key is in the earned set,
            // with a null set treated as empty. A present but empty set adds a note under the
            // grid.
            0 -> {
                val composer = p2 as y0.m_2
                val changed = (p3 as Number).toInt()
                // Mask 0x11 equal to 16 allows skipping. changed = 16 skips when C() is true;
                // changed = 0 or 17 always draws.
                if ((changed and 0x11) == 16) {
                    val impl = composer as y0.p_2
                    if (impl.C()) {
                        impl.P()
                        return Unit
                    }
                }
                val impl = composer as y0.p_2
                impl.W(30629241)
                // earned is a Set or null. A null set with flag false still draws the grid, with
                // every badge unearned and no note.
                val earned = captured as Set<Any?>?
                if (earned == null && flag) {
                    Hints.show(HintKind.BADGE_HELPER, h7.c5_2.i(2131822095, impl), impl, 6)
                    impl.p(false)
                } else {
                    impl.p(false)
                    impl.W(30634922)
                    val setChanged = impl.f(earned)
                    var badges = impl.L()
                    if (setChanged || badges === empty) {
                        val owned = earned ?: emptySet<Any?>()
                        // The list keeps Badge.entries order. Example: with three entries and an
                        // earned set holding one matching key, the list has three BadgeState items
                        // and one is marked earned. The list is stored through g0 and rebuilt only
                        // when f(earned) reports a change or the slot holds y0.l_2.a.
                        val list = Badge.entries.map { BadgeState(it, owned.contains(it.key)) }
                        impl.g0(list)
                        badges = list
                    }
                    val badgeList = badges as List<*>
                    impl.p(false)
                    // The density of the current LocalDensity value is passed to PlayCardContent
                    // together with the badge list.
                    val density = (impl.k(androidx.compose.ui.platform.LocalDensity) as androidx.compose.ui.unit.Density).density
                    d0.e_2.a(
                        androidx.compose.foundation.layout.c_2.f(modifier, 1.0f), null, false,
                        G0.d_2.c(1369829142, PlayCardContent(2, density, badgeList), impl), impl, 3078,
                    )
                    // The note needs a non-null, empty set; a null set never shows it. state is
                    // cast to AppColors only here, so it is read only when the note is drawn.
                    if (earned != null && earned.isEmpty()) {
                        h4_2.b(
                            h7.c5_2.i(2131822096, impl), null, (state as AppColors).textMuted, FontSizes.sp(12), null,
                            androidx.compose.ui.text.font.FontWeight.Medium, null, 0L, null, null, FontSizes.sp(15), 0, false, 0, 0, null, null, impl, 199680, 6,
                            130002,
                        )
                    }
                }
                Unit
            }
            // Kind 1: one onboarding row. It holds a tone badge icon chosen from the OnbItem's
            // category, a 12 spacer, the title, an 8 spacer and a status label. flag switches the
            // icon tone between OK and PRIMARY, and the label between OK with one id and WARN with
            // another.
            1 -> {
                val composer = p2 as y0.m_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16) {
                    val impl = composer as y0.p_2
                    if (impl.C()) {
                        impl.P()
                        return Unit
                    }
                }
                val alignment = androidx.compose.ui.Alignment.CenterVertically
                // Centres the row vertically with the d0.m_2.a arrangement. The row is opened here
                // and closed by the p(true) after the label.
                val rowPolicy: r0 = q0.b(d0.m_2.a, alignment, composer, 48)
                val impl = composer as y0.p_2
                val keyHash = impl.P
                val locals = impl.m()
                val materialized = K0.a_2.d(modifier, composer)
                val constructor = j1.j.b
                impl.a0()
                if (impl.O) {
                    impl.l(constructor)
                } else {
                    impl.j0()
                }
                y0.d_2.Z(j1.j.f, rowPolicy, composer)
                y0.d_2.Z(j1.j.e, locals, composer)
                val setKeyHash = j1.j.g
                if (impl.O || impl.L() != keyHash) {
                    ComposeHelpers.setCompositeKeyHash(keyHash, impl, keyHash, setKeyHash)
                }
                y0.d_2.Z(j1.j.d, materialized, composer)
                // rowScope is used only to build the title's modifier.
                val rowScope = t0_2.a
                val item = captured as OnbItem
                val category = item.category
                // categoryCases maps the category ordinal to a case number, and a null category
                // becomes -1, which draws the Security icon. Cases 6 and 7 share one icon, as do
                // 11 and 12. Case 0 and any other unlisted value throw
                // NoWhenBranchMatchedException.
                val icon: androidx.compose.ui.graphics.vector.ImageVector = when (if (category == null) -1 else OnbWhenMappings.categoryCases[category.ordinal]) {
                    -1 -> y3_2.a ?: run {
                        // Built only on first use: y3_2.a stays null until this block stores the
                        // finished vector, after which later calls return the stored one. The
                        // other inline icons follow the same pattern, each with its own holder
                        // field.
                        val builder = X0.f_2("Outlined.Security", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val brush = R0.U_2(R0.t_2.b)
                        val path = E0_2()
                        path.h(12.0f, 1.0f)
                        path.f(3.0f, 5.0f)
                        path.m(6.0f)
                        path.c(0.0f, 5.55f, 3.84f, 10.74f, 9.0f, 12.0f)
                        path.c(5.16f, -1.26f, 9.0f, -6.45f, 9.0f, -12.0f)
                        path.f(21.0f, 5.0f)
                        path.g(-9.0f, -4.0f)
                        path.a()
                        path.h(12.0f, 11.99f)
                        path.e(7.0f)
                        path.c(-0.53f, 4.12f, -3.28f, 7.79f, -7.0f, 8.94f)
                        path.f(12.0f, 12.0f)
                        path.f(5.0f, 12.0f)
                        path.f(5.0f, 6.3f)
                        path.g(7.0f, -3.11f)
                        path.m(8.8f)
                        path.a()
                        // The path's node list path.m is added with 0 and the brush, and b() then
                        // finishes the vector that is stored.
                        X0.f_2.a(builder, path.m, 0, brush)
                        val built = builder.b()
                        y3_2.a = built
                        built
                    }
                    1 -> W2_2.b ?: run {
                        // BarChart is built from three separate node lists, one per bar. Each gets
                        // its own brush of the same black and shares the single Close node.
                        val builder = X0.f_2("Outlined.BarChart", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val black = R0.t_2.b
                        val brush = R0.U_2(black)
                        val first = ArrayList<Any?>(32)
                        first.add(androidx.compose.ui.graphics.vector.PathNode.MoveTo(4.0f, 9.0f))
                        first.add(androidx.compose.ui.graphics.vector.PathNode.RelativeHorizontalTo(4.0f))
                        first.add(androidx.compose.ui.graphics.vector.PathNode.RelativeVerticalTo(11.0f))
                        first.add(androidx.compose.ui.graphics.vector.PathNode.RelativeHorizontalTo(-4.0f))
                        val close = androidx.compose.ui.graphics.vector.PathNode.Close
                        first.add(close)
                        X0.f_2.a(builder, first, 0, brush)
                        val secondBrush = R0.U_2(black)
                        val second = ArrayList<Any?>(32)
                        second.add(androidx.compose.ui.graphics.vector.PathNode.MoveTo(16.0f, 13.0f))
                        second.add(androidx.compose.ui.graphics.vector.PathNode.RelativeHorizontalTo(4.0f))
                        second.add(androidx.compose.ui.graphics.vector.PathNode.RelativeVerticalTo(7.0f))
                        second.add(androidx.compose.ui.graphics.vector.PathNode.RelativeHorizontalTo(-4.0f))
                        second.add(close)
                        X0.f_2.a(builder, second, 0, secondBrush)
                        val thirdBrush = R0.U_2(black)
                        val third = ArrayList<Any?>(32)
                        third.add(androidx.compose.ui.graphics.vector.PathNode.MoveTo(10.0f, 4.0f))
                        third.add(androidx.compose.ui.graphics.vector.PathNode.RelativeHorizontalTo(4.0f))
                        third.add(androidx.compose.ui.graphics.vector.PathNode.RelativeVerticalTo(16.0f))
                        third.add(androidx.compose.ui.graphics.vector.PathNode.RelativeHorizontalTo(-4.0f))
                        third.add(close)
                        X0.f_2.a(builder, third, 0, thirdBrush)
                        val built = builder.b()
                        W2_2.b = built
                        built
                    }
                    // Cases 2, 6 and 7, and 8 take their icons from r3_2.a(), v3_2.d() and q3.c()
                    // instead of building them here.
                    2 -> r3_2.a()
                    // One path with two closed subpaths, stored in X2_2.b after the first build.
                    3 -> X2_2.b ?: run {
                        val builder = X0.f_2(
                            "Outlined.BatteryChargingFull", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96,
                        )
                        val brush = R0.U_2(R0.t_2.b)
                        val path = E0_2()
                        path.h(15.67f, 4.0f)
                        path.d(14.0f)
                        path.l(2.0f)
                        path.e(-4.0f)
                        path.m(2.0f)
                        path.d(8.33f)
                        path.b(7.6f, 4.0f, 7.0f, 4.6f, 7.0f, 5.33f)
                        path.m(15.33f)
                        path.b(7.0f, 21.4f, 7.6f, 22.0f, 8.33f, 22.0f)
                        path.e(7.33f)
                        path.c(0.74f, 0.0f, 1.34f, -0.6f, 1.34f, -1.33f)
                        path.l(5.33f)
                        path.b(17.0f, 4.6f, 16.4f, 4.0f, 15.67f, 4.0f)
                        path.a()
                        path.h(11.0f, 20.0f)
                        path.m(-5.5f)
                        path.d(9.0f)
                        path.f(13.0f, 7.0f)
                        path.m(5.5f)
                        path.e(2.0f)
                        path.f(11.0f, 20.0f)
                        path.a()
                        X0.f_2.a(builder, path.m, 0, brush)
                        val built = builder.b()
                        X2_2.b = built
                        built
                    }
                    4 -> o3_2.a ?: run {
                        val builder = X0.f_2("Outlined.Layers", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val brush = R0.U_2(R0.t_2.b)
                        val path = E0_2()
                        path.h(11.99f, 18.54f)
                        path.g(-7.37f, -5.73f)
                        path.f(3.0f, 14.07f)
                        path.g(9.0f, 7.0f)
                        path.g(9.0f, -7.0f)
                        path.g(-1.63f, -1.27f)
                        path.a()
                        path.h(12.0f, 16.0f)
                        path.g(7.36f, -5.73f)
                        path.f(21.0f, 9.0f)
                        path.g(-9.0f, -7.0f)
                        path.g(-9.0f, 7.0f)
                        path.g(1.63f, 1.27f)
                        path.f(12.0f, 16.0f)
                        path.a()
                        path.h(12.0f, 4.53f)
                        path.f(17.74f, 9.0f)
                        path.f(12.0f, 13.47f)
                        // Outlines.appendLinesAndClose finishes the last subpath before the node
                        // list is added.
                        Outlines.appendLinesAndClose(path, 6.26f, 9.0f, 12.0f, 4.53f)
                        X0.f_2.a(builder, path.m, 0, brush)
                        val built = builder.b()
                        o3_2.a = built
                        built
                    }
                    5 -> R2_2.a ?: run {
                        val builder = X0.f_2("Outlined.Accessibility", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val brush = R0.U_2(R0.t_2.b)
                        // This icon starts from Outlines.startPath rather than a fresh E0_2, and
                        // is stored in R2_2.a.
                        val path = Outlines.startPath(12.0f, 2.0f)
                        path.c(1.1f, 0.0f, 2.0f, 0.9f, 2.0f, 2.0f)
                        path.k(-0.9f, 2.0f, -2.0f, 2.0f)
                        path.k(-2.0f, -0.9f, -2.0f, -2.0f)
                        path.k(0.9f, -2.0f, 2.0f, -2.0f)
                        path.a()
                        path.h(21.0f, 9.0f)
                        path.e(-6.0f)
                        path.m(13.0f)
                        path.e(-2.0f)
                        path.m(-6.0f)
                        path.e(-2.0f)
                        path.m(6.0f)
                        path.f(9.0f, 22.0f)
                        path.f(9.0f, 9.0f)
                        path.f(3.0f, 9.0f)
                        Outlines.appendEdgeAndClose(path, 3.0f, 7.0f, 18.0f, 2.0f)
                        X0.f_2.a(builder, path.m, 0, brush)
                        val built = builder.b()
                        R2_2.a = built
                        built
                    }
                    6, 7 -> v3_2.d()
                    8 -> q3.c()
                    // Built from three node lists, each added with 1 instead of the 0 used by the
                    // other inline icons; stored in S2_2.a.
                    9 -> S2_2.a ?: run {
                        val builder = X0.f_2(
                            "Outlined.AdminPanelSettings", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96,
                        )
                        val black = R0.t_2.b
                        val brush = R0.U_2(black)
                        val dot = ArrayList<Any?>(32)
                        dot.add(androidx.compose.ui.graphics.vector.PathNode.MoveTo(17.0f, 15.5f))
                        dot.add(androidx.compose.ui.graphics.vector.PathNode.RelativeMoveTo(-1.12f, 0.0f))
                        dot.add(androidx.compose.ui.graphics.vector.PathNode.RelativeArcTo(1.12f, 1.12f, 0.0f, true, true, 2.24f, 0.0f))
                        dot.add(androidx.compose.ui.graphics.vector.PathNode.RelativeArcTo(1.12f, 1.12f, 0.0f, true, true, -2.24f, 0.0f))
                        X0.f_2.a(builder, dot, 1, brush)
                        val shoulderBrush = R0.U_2(black)
                        val shoulders = ArrayList<Any?>(32)
                        shoulders.add(androidx.compose.ui.graphics.vector.PathNode.MoveTo(17.0f, 17.5f))
                        shoulders.add(androidx.compose.ui.graphics.vector.PathNode.RelativeCurveTo(-0.73f, 0.0f, -2.19f, 0.36f, -2.24f, 1.08f))
                        shoulders.add(androidx.compose.ui.graphics.vector.PathNode.RelativeCurveTo(0.5f, 0.71f, 1.32f, 1.17f, 2.24f, 1.17f))
                        shoulders.add(androidx.compose.ui.graphics.vector.PathNode.RelativeReflectiveCurveTo(1.74f, -0.46f, 2.24f, -1.17f))
                        shoulders.add(androidx.compose.ui.graphics.vector.PathNode.CurveTo(19.19f, 17.86f, 17.73f, 17.5f, 17.0f, 17.5f))
                        shoulders.add(androidx.compose.ui.graphics.vector.PathNode.Close)
                        X0.f_2.a(builder, shoulders, 1, shoulderBrush)
                        val shieldBrush = R0.U_2(black)
                        val path = E0_2()
                        path.h(18.0f, 11.09f)
                        path.l(6.27f)
                        path.f(10.5f, 3.0f)
                        path.f(3.0f, 6.27f)
                        path.m(4.91f)
                        path.c(0.0f, 4.54f, 3.2f, 8.79f, 7.5f, 9.82f)
                        path.c(0.55f, -0.13f, 1.08f, -0.32f, 1.6f, -0.55f)
                        path.b(13.18f, 21.99f, 14.97f, 23.0f, 17.0f, 23.0f)
                        path.c(3.31f, 0.0f, 6.0f, -2.69f, 6.0f, -6.0f)
                        path.b(23.0f, 14.03f, 20.84f, 11.57f, 18.0f, 11.09f)
                        path.a()
                        path.h(11.0f, 17.0f)
                        path.c(0.0f, 0.56f, 0.08f, 1.11f, 0.23f, 1.62f)
                        path.c(-0.24f, 0.11f, -0.48f, 0.22f, -0.73f, 0.3f)
                        path.c(-3.17f, -1.0f, -5.5f, -4.24f, -5.5f, -7.74f)
                        path.m(-3.6f)
                        path.g(5.5f, -2.4f)
                        path.g(5.5f, 2.4f)
                        path.m(3.51f)
                        path.b(13.16f, 11.57f, 11.0f, 14.03f, 11.0f, 17.0f)
                        path.a()
                        path.h(17.0f, 21.0f)
                        path.c(-2.21f, 0.0f, -4.0f, -1.79f, -4.0f, -4.0f)
                        path.c(0.0f, -2.21f, 1.79f, -4.0f, 4.0f, -4.0f)
                        path.k(4.0f, 1.79f, 4.0f, 4.0f)
                        path.b(21.0f, 19.21f, 19.21f, 21.0f, 17.0f, 21.0f)
                        path.a()
                        X0.f_2.a(builder, path.m, 1, shieldBrush)
                        val built = builder.b()
                        S2_2.a = built
                        built
                    }
                    // One body path plus two wheel lists, each added separately with 0; stored in
                    // f3_2.a.
                    10 -> f3_2.a ?: run {
                        val builder = X0.f_2("Outlined.DirectionsCar", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val black = R0.t_2.b
                        val brush = R0.U_2(black)
                        val path = Outlines.startPath(18.92f, 6.01f)
                        path.b(18.72f, 5.42f, 18.16f, 5.0f, 17.5f, 5.0f)
                        path.e(-11.0f)
                        path.c(-0.66f, 0.0f, -1.21f, 0.42f, -1.42f, 1.01f)
                        path.f(3.0f, 12.0f)
                        path.m(8.0f)
                        path.c(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                        path.e(1.0f)
                        path.c(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                        path.m(-1.0f)
                        path.e(12.0f)
                        path.m(1.0f)
                        path.c(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                        path.e(1.0f)
                        path.c(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                        path.m(-8.0f)
                        path.g(-2.08f, -5.99f)
                        path.a()
                        path.h(6.85f, 7.0f)
                        path.e(10.29f)
                        path.g(1.08f, 3.11f)
                        path.d(5.77f)
                        path.f(6.85f, 7.0f)
                        path.a()
                        path.h(19.0f, 17.0f)
                        path.d(5.0f)
                        path.m(-5.0f)
                        path.e(14.0f)
                        path.m(5.0f)
                        path.a()
                        X0.f_2.a(builder, path.m, 0, brush)
                        val leftWheelBrush = R0.U_2(black)
                        val leftWheel = ArrayList<Any?>(32)
                        leftWheel.add(androidx.compose.ui.graphics.vector.PathNode.MoveTo(7.5f, 14.5f))
                        leftWheel.add(androidx.compose.ui.graphics.vector.PathNode.RelativeMoveTo(-1.5f, 0.0f))
                        leftWheel.add(androidx.compose.ui.graphics.vector.PathNode.RelativeArcTo(1.5f, 1.5f, 0.0f, true, true, 3.0f, 0.0f))
                        leftWheel.add(androidx.compose.ui.graphics.vector.PathNode.RelativeArcTo(1.5f, 1.5f, 0.0f, true, true, -3.0f, 0.0f))
                        X0.f_2.a(builder, leftWheel, 0, leftWheelBrush)
                        val rightWheelBrush = R0.U_2(black)
                        val rightWheel = ArrayList<Any?>(32)
                        rightWheel.add(androidx.compose.ui.graphics.vector.PathNode.MoveTo(16.5f, 14.5f))
                        rightWheel.add(androidx.compose.ui.graphics.vector.PathNode.RelativeMoveTo(-1.5f, 0.0f))
                        rightWheel.add(androidx.compose.ui.graphics.vector.PathNode.RelativeArcTo(1.5f, 1.5f, 0.0f, true, true, 3.0f, 0.0f))
                        rightWheel.add(androidx.compose.ui.graphics.vector.PathNode.RelativeArcTo(1.5f, 1.5f, 0.0f, true, true, -3.0f, 0.0f))
                        X0.f_2.a(builder, rightWheel, 0, rightWheelBrush)
                        val built = builder.b()
                        f3_2.a = built
                        built
                    }
                    // Shared by cases 11 and 12 and stored in b3_2.a after the first build.
                    11, 12 -> b3_2.a ?: run {
                        val builder = X0.f_2("Outlined.Call", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val brush = R0.U_2(R0.t_2.b)
                        val path = Outlines.startPath(6.54f, 5.0f)
                        path.c(0.06f, 0.89f, 0.21f, 1.76f, 0.45f, 2.59f)
                        path.g(-1.2f, 1.2f)
                        path.c(-0.41f, -1.2f, -0.67f, -2.47f, -0.76f, -3.79f)
                        path.e(1.51f)
                        path.i(9.86f, 12.02f)
                        path.c(0.85f, 0.24f, 1.72f, 0.39f, 2.6f, 0.45f)
                        path.m(1.49f)
                        path.c(-1.32f, -0.09f, -2.59f, -0.35f, -3.8f, -0.75f)
                        path.g(1.2f, -1.19f)
                        path.h(7.5f, 3.0f)
                        path.d(4.0f)
                        path.c(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                        path.c(0.0f, 9.39f, 7.61f, 17.0f, 17.0f, 17.0f)
                        path.c(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                        path.m(-3.49f)
                        path.c(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                        path.c(-1.24f, 0.0f, -2.45f, -0.2f, -3.57f, -0.57f)
                        path.c(-0.1f, -0.04f, -0.21f, -0.05f, -0.31f, -0.05f)
                        path.c(-0.26f, 0.0f, -0.51f, 0.1f, -0.71f, 0.29f)
                        path.g(-2.2f, 2.2f)
                        path.c(-2.83f, -1.45f, -5.15f, -3.76f, -6.59f, -6.59f)
                        path.g(2.2f, -2.2f)
                        path.c(0.28f, -0.28f, 0.36f, -0.67f, 0.25f, -1.02f)
                        path.b(8.7f, 6.45f, 8.5f, 5.25f, 8.5f, 4.0f)
                        path.c(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                        path.a()
                        X0.f_2.a(builder, path.m, 0, brush)
                        val built = builder.b()
                        b3_2.a = built
                        built
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                // The badge is size 44 with flags 384 and 0. flag gives Tone.OK, otherwise
                // Tone.PRIMARY.
                ToneBadge.icon(icon, if (flag) Tone.OK else Tone.PRIMARY, 44f, composer, 384, 0)
                d0.e_2.b(androidx.compose.foundation.layout.c_2.r(modifier, 12f), composer)
                // item.titleRes gives the title text, which takes rowScope.a(modifier, 1.0f, true)
                // as its modifier and is drawn SemiBold in textPrimary.
                val title = h7.c5_2.i(item.titleRes, composer)
                val color = (state as AppColors).textPrimary
                val fontSize = FontSizes.sp(15)
                val lineHeight = FontSizes.sp(20)
                val weight = androidx.compose.ui.text.font.FontWeight.SemiBold
                h4_2.b(
                    title, rowScope.a(modifier, 1.0f, true), color, fontSize, null, weight, null, 0L, null, null,
                    lineHeight, 0, false, 0, 0, null, null, composer, 199680, 6, 130000,
                )
                d0.e_2.b(androidx.compose.foundation.layout.c_2.r(modifier, 8f), composer)
                // flag picks both the label id and its tone: OK when true, WARN when false.
                ToneBadge.label(
                    h7.c5_2.i(if (flag) 2131822618 else 2131822634, composer),
                    if (flag) Tone.OK else Tone.WARN, null, composer, 0,
                )
                // Closes the row node opened before the icon.
                impl.p(true)
                Unit
            }
            // Kind 2: one colour swatch per key in MemberColours.keys, in list order. captured is
            // the selected key, and null matches none. state is the pick callback, and flag goes
            // to MemberColours.colour. Each swatch is an outer selectable, test-tagged box named
            // for screen readers, containing a coloured circle that shows a check when selected.
            2 -> {
                val composer = p2 as y0.m_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16) {
                    val impl = composer as y0.p_2
                    if (impl.C()) {
                        impl.P()
                        return Unit
                    }
                }
                // Each pass opens its own groups and nodes and closes them at endGroups, so
                // nothing stays open between iterations. An empty key list draws nothing.
                for (key in MemberColours.keys as List<String>) {
                    // The colour is computed per key with flag and used both for the selected ring
                    // and for the fill.
                    val colour = MemberColours.colour(0, key, flag)
                    val selected = key == (captured as String?)
                    val impl = composer as y0.p_2
                    impl.W(2113577228)
                    // Keys outside the eight named colours fall back to the last id.
                    val nameRes = when (key) {
                        "violet" -> 2131822376
                        "yellow" -> 2131822377
                        "blue" -> 2131822370
                        "pink" -> 2131822374
                        "teal" -> 2131822375
                        "amber" -> 2131822369
                        "coral" -> 2131822371
                        "green" -> 2131822372
                        else -> 2131822373
                    }
                    val colourName = h7.c5_2.i(nameRes, impl)
                    impl.p(false)
                    val size = androidx.compose.foundation.layout.c_2.n(modifier, 48f)
                    val circle = j0.e_2.a
                    val clipped = i7.w_2.a(size, circle)
                    val role = q1.g_2(3)
                    impl.W(-968010584)
                    val onPick = state as (Any?) -> Unit
                    // As in kind 4, Boolean or evaluates both f calls. KeyClick(1, key, onPick) is
                    // rebuilt when either the callback or the key changed, keeping each swatch's
                    // click bound to its own key.
                    val pickChanged = impl.f(onPick) or impl.f(key)
                    var onClick = impl.L()
                    if (pickChanged || onClick === empty) {
                        onClick = KeyClick(1, key, onPick)
                        impl.g0(onClick)
                    }
                    impl.p(false)
                    val selectable = androidx.compose.foundation.selection.b_2.b(
                        clipped, selected, role, onClick as () -> Unit, 2,
                    )
                    impl.W(-968008747)
                    // SemanticsBlock(colourName, 19) is rebuilt only when the resolved name
                    // changes. It is attached through q1.l_2.b with false.
                    val nameChanged = impl.f(colourName)
                    var semantics = impl.L()
                    if (nameChanged || semantics === empty) {
                        semantics = SemanticsBlock(colourName, 19)
                        impl.g0(semantics)
                    }
                    impl.p(false)
                    // The tag is the fixed prefix plus the key; for example, the key teal gives
                    // members-appearance-colour-teal.
                    val tagged = androidx.compose.ui.platform.a_2.a(
                        q1.l_2.b(selectable, false, semantics as (Any?) -> Unit),
                        "members-appearance-colour-" + key,
                    )
                    val centre = androidx.compose.ui.Alignment.Center
                    val outerPolicy = d0.r_2.e(centre, false)
                    val outerKeyHash = impl.P
                    val outerLocals = impl.m()
                    val outerModifier = K0.a_2.d(tagged, impl)
                    val constructor = j1.j.b
                    impl.a0()
                    if (impl.O) {
                        impl.l(constructor)
                    } else {
                        impl.j0()
                    }
                    val setMeasurePolicy = j1.j.f
                    y0.d_2.Z(setMeasurePolicy, outerPolicy, impl)
                    val setLocals = j1.j.e
                    y0.d_2.Z(setLocals, outerLocals, impl)
                    val setKeyHash = j1.j.g
                    if (impl.O || impl.L() != outerKeyHash) {
                        ComposeHelpers.setCompositeKeyHash(outerKeyHash, impl, outerKeyHash, setKeyHash)
                    }
                    val setModifier = j1.j.d
                    y0.d_2.Z(setModifier, outerModifier, impl)
                    // The selected swatch gets a ring; others are inset so all swatches keep the same size.
                    val swatchModifier = androidx.compose.foundation.a_2.b(
                        i7.w_2.a(
                            androidx.compose.foundation.layout.c_2.n(modifier, 40f).j(
                                if (selected) {
                                    // Selected swatch: Borders.border at width 3 in the swatch
                                    // colour, then 5 through a_2.k.
                                    androidx.compose.foundation.layout.a_2.k(Borders.border(modifier, 3f, colour, circle), 5f)
                                } else {
                                    // Unselected swatch: only 4 through a_2.k, with no border.
                                    androidx.compose.foundation.layout.a_2.k(modifier, 4f)
                                },
                            ),
                            circle,
                        ),
                        colour, R0.M_2.a,
                    )
                    val innerPolicy = d0.r_2.e(centre, false)
                    val innerKeyHash = impl.P
                    val innerLocals = impl.m()
                    val innerModifier = K0.a_2.d(swatchModifier, impl)
                    impl.a0()
                    if (impl.O) {
                        impl.l(constructor)
                    } else {
                        impl.j0()
                    }
                    y0.d_2.Z(setMeasurePolicy, innerPolicy, impl)
                    y0.d_2.Z(setLocals, innerLocals, impl)
                    if (impl.O || impl.L() != innerKeyHash) {
                        ComposeHelpers.setCompositeKeyHash(innerKeyHash, impl, innerKeyHash, setKeyHash)
                    }
                    y0.d_2.Z(setModifier, innerModifier, impl)
                    impl.W(-1769619442)
                    // Only the selected swatch draws the check icon, at size 18 and tinted
                    // onAccent.
                    if (selected) {
                        val check = CheckIcon.icon()
                        val tint = (impl.k(LocalAppColors) as AppColors).onAccent
                        H0_2.a(check, null, androidx.compose.foundation.layout.c_2.n(modifier, 18f), tint, impl, 432, 0)
                    }
                    // Sits where this pass's open W group and its two a0 nodes close; the flags
                    // false, true, true line up with that inner-to-outer order.
                    Outlines.endGroups(impl, false, true, true)
                }
                // Returns Unit after all swatches, or at once when keys is empty.
                Unit
            }
            // Kinds 3 to 15 receive the raw p1, p2 and p3 and do their own casting; bodies that
            // ignore p1 still accept it.
            3 -> renderOverviewCard(p1, p2, p3)
            4 -> renderActionButtons(p1, p2, p3)
            5 -> renderStatusCard(p1, p2, p3)
            6 -> renderRulesPanel(p1, p2, p3)
            7 -> renderDetailCard(p1, p2, p3)
            8 -> renderItemGroup(p1, p2, p3)
            9 -> renderRuleStatus(p1, p2, p3)
            10 -> renderSettingsCard(p1, p2, p3)
            11 -> renderSummaryCard(p1, p2, p3)
            12 -> renderOutlinedAction(p1, p2, p3)
            13 -> renderDeviceSection(p1, p2, p3)
            14 -> renderTabsContent(p1, p2, p3)
            15 -> renderPhotoCard(p1, p2, p3)
            else -> {
                // Fallback for every kind not matched above: the feed refresh body, the same shape
                // as the overview with FeedUiState, FeedViewModel, FeedActions(vm, 0) and
                // PanelContent index 12. Because it is the else branch, a mistyped kind lands here
                // and fails at the FeedUiState or FeedViewModel cast rather than at dispatch.
                val padding = p1 as androidx.compose.foundation.layout.PaddingValues
                val composer = p2 as y0.m_2
                val changed = (p3 as Number).toInt()
                val dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as y0.p_2).f(padding)) 4 else 2)
                } else {
                    changed
                }
                // Skips only if dirty and 0x13 equals 18 and C() also returns true. The early
                // return yields Unit, the same value as the normal path.
                if ((dirty and 0x13) == 18) {
                    val impl = composer as y0.p_2
                    if (impl.C()) {
                        impl.P()
                        return Unit
                    }
                }
                val uiState = state as androidx.compose.runtime.MutableState<Any?>
                val refreshing = (uiState.value as FeedUiState).isRefreshing
                val impl = composer as y0.p_2
                impl.W(-580726935)
                val vm = captured as FeedViewModel
                val vmChanged = impl.h(vm)
                var onRefresh = impl.L()
                if (vmChanged || onRefresh === empty) {
                    onRefresh = FeedActions(vm, 0)
                    impl.g0(onRefresh)
                }
                impl.p(false)
                RefreshBox.render(
                    refreshing, onRefresh as () -> Unit,
                    androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.c_2.c, padding),
                    G0.d_2.c(1210058214, PanelContent(flag, vm, uiState, 12), impl), impl, 3072, 0,
                )
                Unit
            }
        }
    }
}
