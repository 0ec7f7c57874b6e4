/*
 * Implements a composable Function2 whose kind field picks one of five bodies. Kind 0 maps an enum
 * ordinal to one of three screens. Kinds 1 and 2 each emit one action control, enabled only for
 * non-blank text. Kind 3 draws a scrolling screen through renderContent, and any other kind turns
 * alert records into list items. The six fields are untyped and each branch casts them its own
 * way, so callers must pass values that match the kind. Callbacks are cached in the composer: the
 * value from L() is replaced and written back with g0 only when a tracked input changed or it is
 * the y0.l_2.a sentinel.
 */
package app.childhome

import V5.Cc
import V5.Ee
import V5.Gd
import V5.Hc
import V5.I6_2
import V5.K6_2
import V5.Mc
import V5.R4_2
import V5.Rb
import V5.Sc
import V5.Vd
import V5.W3_2
import V5.b4_2
import V5.le
import V5.u4
import V5.uc
import V5.yc
import V5.z7_2
import android.content.Context
import androidx.compose.ui.platform.LocalContext
import app.biometric.ui.A5_2
import app.biometric.ui.StatusPill
import app.biometric.ui.B5_2
import app.biometric.ui.C6_2
import app.biometric.ui.E7_2
import app.biometric.ui.ErrorPanel
import app.biometric.ui.InstantParser
import app.biometric.ui.Q7_2
import app.biometric.ui.TopBackRow
import app.biometric.ui.WaitingState
import app.biometric.ui.Y6_2
import app.biometric.ui.Z6_2
import app.biometric.ui.a7_2
import h7.c5_2
import app.biometric.ui.f7_2
import app.family.ui.Tone
import app.theme.LocalAppColors
import app.biometric.ui.n6_2
import app.biometric.ui.x6_2
import app.biometric.ui.y6_2
import app.biometric.ui.surfaceCard
import app.calllog.P3_2
import java.time.Instant
import java.util.Locale
import java.util.WeakHashMap
import androidx.compose.material3.TextFieldColors as c4_2
import u0.h4_2

// Composable content lambdas of the dashboard screens; [kind] selects which one runs.
class DashboardContent(
    @JvmField val viewModel: Any?,
    @JvmField val state: Any?,
    @JvmField val coinsState: Any?,
    @JvmField val query: Any?,
    @JvmField val extra: Any?,
    @JvmField val kind: Int
) : Function2<y0.m_2, Int, Unit> {

    /**
     * Body for kind 3, with these casts: viewModel to Sc, state to a MutableState holding an Mc,
     * coinsState to a MutableState, query to a MutableState holding a String, and extra to a
     * MutableState holding a Boolean. It builds an outer column holding a scrolling inner column
     * with the back row and an optional card. After that comes one status view: a spinner, an
     * error panel, a waiting state, an empty text, or the filtered list.
     */
    private fun renderContent(composer: y0.m_2, changed: Int) {
        // The body is cut short after P() only when the low two bits of changed equal 2 and C()
        // returns true. For example, changed = 6 gives 6 and 3 = 2. Values such as 0 or 1 always
        // run the full body. The other kinds run the same guard inside invoke, so kind 3 depends
        // on this copy.
        if ((changed and 3) == 2 && (composer as y0.p_2).C()) {
            composer.P()
            return
        }
        val modifier = androidx.compose.ui.Modifier
        // fillModifier is used only for the outermost column; every other modifier chain in this
        // method starts from the bare Modifier companion held in modifier.
        val fillModifier: androidx.compose.ui.Modifier = androidx.compose.foundation.layout.c_2.c
        val topArrangement = d0.m_2.c
        val startAlignment = androidx.compose.ui.Alignment.Start
        // Column measure policy built from topArrangement and Alignment.Start; the inner column,
        // the card and the list column build theirs from the same pair.
        val measurePolicy = d0.y.a(topArrangement, startAlignment, composer, 0)
        val composerImpl = composer as y0.p_2
        val compositeKeyHash = composerImpl.P
        val localMap = composerImpl.m()
        val materialized = K0.a_2.d(fillModifier, composerImpl)
        val nodeConstructor = j1.j.b
        // Every column and row in this method is emitted with the same sequence: a0, then l with
        // the node constructor when O is true or j0 otherwise, then the measure policy, the local
        // map, the key hash and finally the materialized modifier, in that order.
        composerImpl.a0()
        if (composerImpl.O) {
            composerImpl.l(nodeConstructor)
        } else {
            composerImpl.j0()
        }
        val setMeasurePolicy = j1.j.f
        y0.d_2.Z(setMeasurePolicy, measurePolicy, composerImpl)
        val setLocalMap = j1.j.e
        y0.d_2.Z(setLocalMap, localMap, composerImpl)
        val setCompositeKeyHash = j1.j.g
        // The key-hash setter runs only when O is true or the value from L() differs from
        // compositeKeyHash; otherwise the stored hash is left as it is.
        if (composerImpl.O || composerImpl.L() != compositeKeyHash) {
            L5.m_2.p(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }
        val setModifier = j1.j.d
        y0.d_2.Z(setModifier, materialized, composerImpl)
        // One scroll state is shared by the effect registered below and the scrolling modifier of
        // the inner column, so both act on the same scroll position.
        val scrollState: androidx.compose.foundation.ScrollState = Z6_2.c(composerImpl)
        composerImpl.W(1903871506)
        val scrollChanged = composerImpl.f(scrollState)
        var scrollEffect = composerImpl.L()
        val empty = y0.l_2.a
        // Hc(scrollState, null) is rebuilt only when f reports that scrollState changed or the
        // slot is still empty. The resulting block goes to y0.d_2.f with scrollState as its key.
        if (scrollChanged || scrollEffect === empty) {
            scrollEffect = Hc(scrollState, null)
            composerImpl.g0(scrollEffect)
        }
        val scrollEffectBlock = scrollEffect as Function2<*, *, *>
        composerImpl.p(false)
        y0.d_2.f(scrollEffectBlock, scrollState, composerImpl)
        // The inner column fills the width with fraction 1.0 and scrolls with scrollState, so the
        // back row and the optional card move together inside it.
        val scrollingModifier = Z6_2.d(androidx.compose.foundation.layout.c_2.f(modifier, 1.0f), scrollState)
        val innerMeasurePolicy = d0.y.a(topArrangement, startAlignment, composerImpl, 0)
        val innerKeyHash = composerImpl.P
        val innerLocalMap = composerImpl.m()
        val innerMaterialized = K0.a_2.d(scrollingModifier, composerImpl)
        composerImpl.a0()
        if (composerImpl.O) {
            composerImpl.l(nodeConstructor)
        } else {
            composerImpl.j0()
        }
        y0.d_2.Z(setMeasurePolicy, innerMeasurePolicy, composerImpl)
        y0.d_2.Z(setLocalMap, innerLocalMap, composerImpl)
        if (composerImpl.O || composerImpl.L() != innerKeyHash) {
            L5.m_2.p(innerKeyHash, composerImpl, innerKeyHash, setCompositeKeyHash)
        }
        y0.d_2.Z(setModifier, innerMaterialized, composerImpl)
        composerImpl.W(1084024462)
        // viewModel must be an Sc. It is a change key for every cached callback in this method, so
        // passing a different Sc instance rebuilds them all. The integer given to Cc differs per
        // use: 3 here, then 4, 5 and 6 further down.
        val screenModel = viewModel as Sc
        val modelChanged = composerImpl.h(screenModel)
        var headerAction = composerImpl.L()
        if (modelChanged || headerAction === empty) {
            headerAction = Cc(screenModel, 3)
            composerImpl.g0(headerAction)
        }
        val onHeaderAction = headerAction as Function0<Unit>
        composerImpl.p(false)
        TopBackRow.render(onHeaderAction, null, null, composerImpl, 0, 6)
        composerImpl.W(1084034164)
        // state must be a MutableState holding an Mc. Each check below casts uiState.value again
        // instead of keeping one snapshot, so every condition reads the value the state holds at
        // that moment.
        val uiState: androidx.compose.runtime.State<Any?> = state as androidx.compose.runtime.MutableState<Any?>
        // The card appears only when both c and j of the Mc are true. It holds the template chips,
        // the attachment, the reply label, the text field, the toggle or hint, and the actions. If
        // either flag is false, the inner column holds only the back row.
        if ((uiState.value as Mc).c && (uiState.value as Mc).j) {
            val cardModifier = androidx.compose.foundation.layout.a_2.k(
                androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.layout.c_2.f(modifier, 1.0f), 16f, 8f)
                    .surfaceCard(composerImpl.k(LocalAppColors)),
                12f
            )
            val cardMeasurePolicy = d0.y.a(topArrangement, startAlignment, composerImpl, 0)
            val cardKeyHash = composerImpl.P
            val cardLocalMap = composerImpl.m()
            val cardMaterialized = K0.a_2.d(cardModifier, composerImpl)
            composerImpl.a0()
            if (composerImpl.O) {
                composerImpl.l(nodeConstructor)
            } else {
                composerImpl.j0()
            }
            y0.d_2.Z(setMeasurePolicy, cardMeasurePolicy, composerImpl)
            y0.d_2.Z(setLocalMap, cardLocalMap, composerImpl)
            if (composerImpl.O || composerImpl.L() != cardKeyHash) {
                L5.m_2.p(cardKeyHash, composerImpl, cardKeyHash, setCompositeKeyHash)
            }
            y0.d_2.Z(setModifier, cardMaterialized, composerImpl)
            // The template chips sit in their own row with a scroll state fresh from Z6_2.c,
            // separate from scrollState, and the row policy puts 6 units between chips, aligned to
            // the top.
            val chipsModifier = Z6_2.b(androidx.compose.foundation.layout.c_2.f(modifier, 1.0f), Z6_2.c(composerImpl))
            val spacing = 6f
            val chipsRowPolicy: androidx.compose.ui.layout.MeasurePolicy = d0.q0.b(d0.m_2.g(spacing), androidx.compose.ui.Alignment.Top, composerImpl, 6)
            val chipsKeyHash = composerImpl.P
            val chipsLocalMap = composerImpl.m()
            val chipsMaterialized = K0.a_2.d(chipsModifier, composerImpl)
            composerImpl.a0()
            if (composerImpl.O) {
                composerImpl.l(nodeConstructor)
            } else {
                composerImpl.j0()
            }
            y0.d_2.Z(setMeasurePolicy, chipsRowPolicy, composerImpl)
            y0.d_2.Z(setLocalMap, chipsLocalMap, composerImpl)
            if (composerImpl.O || composerImpl.L() != chipsKeyHash) {
                L5.m_2.p(chipsKeyHash, composerImpl, chipsKeyHash, setCompositeKeyHash)
            }
            y0.d_2.Z(setModifier, chipsMaterialized, composerImpl)
            composerImpl.W(271275099)
            // Quick-reply templates
            for (templateRes in listOf(2131822497, 2131822498, 2131822495, 2131822494, 2131822496)) {
                // Each of the five resource IDs is resolved to text. Its click callback
                // W3_2(screenModel, 29, template) is keyed on both screenModel and the resolved
                // string, so a change in either rebuilds it. Chip colours come from surface,
                // textPrimary and outline of LocalAppColors, with size LARGE and type BUTTON.
                val template = c5_2.i(templateRes, composerImpl)
                val colors = composerImpl.k(LocalAppColors)
                val borderColor = colors.outline
                val chipColors = H5.t_2(colors.surface, colors.textPrimary, borderColor)
                val chipSize = H5.x_2.LARGE
                composerImpl.W(-563938464)
                val templateChanged = composerImpl.h(screenModel) or composerImpl.f(template)
                var templateAction = composerImpl.L()
                if (templateChanged || templateAction === empty) {
                    templateAction = W3_2(screenModel, 29, template)
                    composerImpl.g0(templateAction)
                }
                val onTemplateClick = templateAction as Function0<Unit>
                composerImpl.p(false)
                StatusPill.render(
                    template, chipColors, null, chipSize, null, null, onTemplateClick, H5.w_2.BUTTON, false, 0L, null,
                    composerImpl, 12585984, 0, 1844
                )
            }
            composerImpl.p(false)
            composerImpl.p(true)
            // Spacer after the chip row, sized from the same spacing value of 6 that separates the
            // chips.
            d0.e_2.b(androidx.compose.foundation.layout.c_2.h(modifier, spacing), composerImpl)
            val attachmentName = (uiState.value as Mc).n
            composerImpl.W(1120313150)
            val rowScope = d0.t0_2.a
            val centerVertically = androidx.compose.ui.Alignment.CenterVertically
            // The attachment row and its trailing spacer are emitted only when n is non-null. When
            // shown, n is drawn as text between an icon and a 20-unit control whose callback is
            // Cc(screenModel, 4), cached on screenModel.
            if (attachmentName != null) {
                val attachmentFill = androidx.compose.foundation.layout.c_2.f(modifier, 1.0f)
                val themeLocal = LocalAppColors
                // The row's look comes from buttonShape and surfaceMuted of LocalAppColors, read
                // from the composer on each pass, so a theme change restyles it without other
                // inputs changing.
                val attachmentModifier = androidx.compose.foundation.layout.a_2.l(
                    androidx.compose.foundation.a_2.b(
                        i7.w_2.a(attachmentFill, composerImpl.k(themeLocal).buttonShape),
                        composerImpl.k(themeLocal).surfaceMuted,
                        R0.M_2.a
                    ),
                    10f,
                    4f
                )
                val attachmentRowPolicy: androidx.compose.ui.layout.MeasurePolicy = d0.q0.b(d0.m_2.a, centerVertically, composerImpl, 48)
                val attachmentKeyHash = composerImpl.P
                val attachmentLocalMap = composerImpl.m()
                val attachmentMaterialized = K0.a_2.d(attachmentModifier, composerImpl)
                val attachmentConstructor = j1.j.b
                composerImpl.a0()
                if (composerImpl.O) {
                    composerImpl.l(attachmentConstructor)
                } else {
                    composerImpl.j0()
                }
                y0.d_2.Z(j1.j.f, attachmentRowPolicy, composerImpl)
                y0.d_2.Z(j1.j.e, attachmentLocalMap, composerImpl)
                val attachmentSetKeyHash = j1.j.g
                if (composerImpl.O || composerImpl.L() != attachmentKeyHash) {
                    L5.m_2.p(attachmentKeyHash, composerImpl, attachmentKeyHash, attachmentSetKeyHash)
                }
                y0.d_2.Z(j1.j.d, attachmentMaterialized, composerImpl)
                val attachmentIcon: androidx.compose.ui.graphics.vector.ImageVector = A5_2.b()
                val iconTint = composerImpl.k(themeLocal).textSecondary
                u0.H0_2.a(attachmentIcon, null, androidx.compose.foundation.layout.c_2.n(modifier, 14f), iconTint, composerImpl, 432, 0)
                d0.e_2.b(androidx.compose.foundation.layout.c_2.r(modifier, spacing), composerImpl)
                val nameColor = composerImpl.k(themeLocal).textSecondary
                val nameSize = B5_2.e(12)
                h4_2.b(
                    attachmentName, rowScope.a(modifier, 1.0f, true), nameColor, nameSize, null, null, null, 0L, null, null,
                    0L, 2, false, 1, 0, null, null, composerImpl, 3072, 3120, 120816
                )
                composerImpl.W(-563897198)
                val removeChanged = composerImpl.h(screenModel)
                var removeAction = composerImpl.L()
                if (removeChanged || removeAction === empty) {
                    removeAction = Cc(screenModel, 4)
                    composerImpl.g0(removeAction)
                }
                val onRemoveAttachment = removeAction as Function0<Unit>
                composerImpl.p(false)
                u0.a1_2.h(
                    onRemoveAttachment, androidx.compose.foundation.layout.c_2.n(modifier, 20f), false, null, null, R4_2.d,
                    composerImpl, 196656, 28
                )
                composerImpl.p(true)
                d0.e_2.b(androidx.compose.foundation.layout.c_2.h(modifier, spacing), composerImpl)
            }
            composerImpl.p(false)
            val replyTarget = (uiState.value as Mc).q
            composerImpl.W(1120350977)
            // The reply label is shown only when q is non-null. It formats resource 2131822502
            // with two arguments: first one of two strings chosen by r, then q itself.
            if (replyTarget != null) {
                val replyLabel = c5_2.j(
                    2131822502,
                    arrayOf<Any?>(c5_2.i(if ((uiState.value as Mc).r) 2131822478 else 2131822479, composerImpl), replyTarget),
                    composerImpl
                )
                val replyColor = composerImpl.k(LocalAppColors).textSecondary
                val replySize = B5_2.e(12)
                h4_2.b(
                    replyLabel, androidx.compose.foundation.layout.a_2.o(modifier, 0.0f, 0.0f, 0.0f, 4f, 7), replyColor,
                    replySize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 3120, 0, 131056
                )
            }
            composerImpl.p(false)
            // The text field shows d and reports edits through yc(screenModel, 1), cached on
            // screenModel only. Its shape is fieldShape and its colours come from C6_2.b.
            val draftText = (uiState.value as Mc).d
            val inputModifier = androidx.compose.foundation.layout.c_2.f(modifier, 1.0f)
            val inputShape: androidx.compose.ui.graphics.Shape = composerImpl.k(LocalAppColors).fieldShape
            val inputColors: c4_2 = C6_2.b(composerImpl)
            composerImpl.W(1120367740)
            val textChanged = composerImpl.h(screenModel)
            var textAction = composerImpl.L()
            if (textChanged || textAction === empty) {
                textAction = yc(screenModel, 1)
                composerImpl.g0(textAction)
            }
            val onTextChange = textAction as Function1<Any?, Unit>
            composerImpl.p(false)
            u0.X1_2.a(
                draftText, onTextChange, inputModifier, false, false, null, R4_2.e, null, null, null, null, null, null, false,
                null, null, null, false, 0, 0, null, inputShape, inputColors, composerImpl, 1573248, 0, 0, 2097080
            )
            // r switches between two layouts. True shows a single hint text. False shows a row
            // with a toggle bound to e, whose change callback yc(screenModel, 2) is cached on
            // screenModel, followed by its label. The same r later hides the attach controls, so
            // with r true the actions row holds only the spacer and send.
            if ((uiState.value as Mc).r) {
                composerImpl.W(372314124)
                val hint = c5_2.i(2131822483, composerImpl)
                val hintColor = composerImpl.k(LocalAppColors).textSecondary
                val hintSize = B5_2.e(12)
                h4_2.b(
                    hint, androidx.compose.foundation.layout.a_2.m(modifier, 0.0f, spacing, 1), hintColor, hintSize, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 3120, 0, 131056
                )
                composerImpl.p(false)
            } else {
                composerImpl.W(1120395777)
                val toggleRowPolicy: androidx.compose.ui.layout.MeasurePolicy = d0.q0.b(d0.m_2.a, centerVertically, composerImpl, 48)
                val toggleKeyHash = composerImpl.P
                val toggleLocalMap = composerImpl.m()
                val toggleMaterialized = K0.a_2.d(modifier, composerImpl)
                val toggleConstructor = j1.j.b
                composerImpl.a0()
                if (composerImpl.O) {
                    composerImpl.l(toggleConstructor)
                } else {
                    composerImpl.j0()
                }
                y0.d_2.Z(j1.j.f, toggleRowPolicy, composerImpl)
                y0.d_2.Z(j1.j.e, toggleLocalMap, composerImpl)
                val toggleSetKeyHash = j1.j.g
                if (composerImpl.O || composerImpl.L() != toggleKeyHash) {
                    L5.m_2.p(toggleKeyHash, composerImpl, toggleKeyHash, toggleSetKeyHash)
                }
                y0.d_2.Z(j1.j.d, toggleMaterialized, composerImpl)
                val checked = (uiState.value as Mc).e
                composerImpl.W(271396063)
                val checkChanged = composerImpl.h(screenModel)
                var checkAction = composerImpl.L()
                if (checkChanged || checkAction === empty) {
                    checkAction = yc(screenModel, 2)
                    composerImpl.g0(checkAction)
                }
                val onCheckedChange = checkAction as Function1<Any?, Unit>
                composerImpl.p(false)
                val checkedColor = composerImpl.k(LocalAppColors).accent
                val uncheckedColor = composerImpl.k(LocalAppColors).inactive
                u0.S_2.a(
                    checked, onCheckedChange, null, false,
                    u0.a1_2.n(checkedColor, composerImpl.k(LocalAppColors).outline, uncheckedColor, composerImpl), null, composerImpl, 0, 44
                )
                val toggleLabel = c5_2.i(2131822484, composerImpl)
                val toggleLabelColor = composerImpl.k(LocalAppColors).textPrimary
                val toggleLabelSize = B5_2.e(13)
                h4_2.b(
                    toggleLabel, rowScope.a(modifier, 1.0f, true), toggleLabelColor, toggleLabelSize, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 3072, 0, 131056
                )
                composerImpl.p(true)
                composerImpl.p(false)
            }
            // Actions row: the optional attach and picker controls, a spacer, then the send
            // control.
            val actionsRowPolicy: androidx.compose.ui.layout.MeasurePolicy = d0.q0.b(d0.m_2.a, centerVertically, composerImpl, 48)
            val actionsKeyHash = composerImpl.P
            val actionsLocalMap = composerImpl.m()
            val actionsMaterialized = K0.a_2.d(modifier, composerImpl)
            val actionsConstructor = j1.j.b
            composerImpl.a0()
            if (composerImpl.O) {
                composerImpl.l(actionsConstructor)
            } else {
                composerImpl.j0()
            }
            y0.d_2.Z(j1.j.f, actionsRowPolicy, composerImpl)
            y0.d_2.Z(j1.j.e, actionsLocalMap, composerImpl)
            val actionsSetKeyHash = j1.j.g
            if (composerImpl.O || composerImpl.L() != actionsKeyHash) {
                L5.m_2.p(actionsKeyHash, composerImpl, actionsKeyHash, actionsSetKeyHash)
            }
            y0.d_2.Z(j1.j.d, actionsMaterialized, composerImpl)
            composerImpl.W(271426533)
            // Attach and picker controls exist only when r is false. Both take !l as their enabled
            // flag, the same condition that also gates send.
            if (!(uiState.value as Mc).r) {
                composerImpl.W(271428436)
                var attachAction = composerImpl.L()
                // This callback is cached with no change key. Rb(15, pickerState) is therefore
                // built once, from the coinsState present when the slot was empty, and is reused
                // after that.
                if (attachAction === empty) {
                    val pickerState = coinsState as androidx.compose.runtime.MutableState<Any?>
                    attachAction = Rb(15, pickerState)
                    composerImpl.g0(attachAction)
                }
                val onAttach = attachAction as Function0<Unit>
                composerImpl.p(false)
                u0.a1_2.h(onAttach, null, !(uiState.value as Mc).l, null, null, R4_2.f, composerImpl, 196614, 26)
                composerImpl.W(271439765)
                val pickedChanged = composerImpl.h(screenModel)
                var pickedAction = composerImpl.L()
                if (pickedChanged || pickedAction === empty) {
                    // I5.b_2(screenModel, 2) is cached on screenModel and handed to E7_2.b
                    // together with the same !l enabled flag.
                    pickedAction = I5.b_2(screenModel, 2)
                    composerImpl.g0(pickedAction)
                }
                val onPicked = pickedAction as Function2<*, *, *>
                composerImpl.s()
                E7_2.b(0, onPicked, composerImpl, !(uiState.value as Mc).l)
            }
            composerImpl.s()
            d0.e_2.b(d0.s0.b(rowScope, modifier, 1.0f), composerImpl)
            // Send is enabled only when d has at least one non-whitespace character and l is
            // false. For example, d = "  " is blank and disables it, and l = true disables it with
            // any text.
            val sendEnabled = !(uiState.value as Mc).d.isBlank() && !(uiState.value as Mc).l
            val sendColors: androidx.compose.material3.ButtonColors = y6_2.c(null, composerImpl, 0, 1)
            val sendShape: androidx.compose.ui.graphics.Shape = composerImpl.k(LocalAppColors).buttonShape
            composerImpl.W(271450124)
            val sendChanged = composerImpl.h(screenModel)
            var sendAction = composerImpl.L()
            if (sendChanged || sendAction === empty) {
                // Send callback Cc(screenModel, 5), rebuilt only when screenModel changes.
                sendAction = Cc(screenModel, 5)
                composerImpl.g0(sendAction)
            }
            val onSend = sendAction as Function0<Unit>
            composerImpl.s()
            u0.a1_2.b(onSend, null, sendEnabled, sendShape, sendColors, null, null, null, null, R4_2.g, composerImpl, 805306368, 482)
            composerImpl.r()
            composerImpl.W(1120473317)
            val insetsHolders: WeakHashMap<*, *> = d0.z0_2.v
            // The footer text appears only while the Boolean value read from
            // d0.d_2.e(composerImpl).c.d is false.
            if (!(d0.d_2.e(composerImpl).c.d.value as Boolean)) {
                val footer = c5_2.i(2131822475, composerImpl)
                val footerColor = composerImpl.k(LocalAppColors).textMuted
                val footerSize = B5_2.e(12)
                h4_2.b(
                    footer, androidx.compose.foundation.layout.a_2.o(modifier, 0.0f, 4f, 0.0f, 0.0f, 13), footerColor,
                    footerSize, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composerImpl, 3120, 3120,
                    120816
                )
            }
            composerImpl.s()
            composerImpl.r()
        }
        composerImpl.s()
        composerImpl.r()
        // Exactly one status view follows, checked in this order: f shows a progress indicator,
        // else a non-null h shows ErrorPanel, else i shows WaitingState, else an empty a shows a
        // text, else the message list. So f = true hides an error even when h is set.
        val loading = (uiState.value as Mc).f
        val center = androidx.compose.ui.Alignment.Center
        if (loading) {
            composerImpl.W(-1101701490)
            val boxModifier = androidx.compose.foundation.layout.c_2.e(modifier)
            val boxPolicy: androidx.compose.ui.layout.MeasurePolicy = d0.r_2.e(center, false)
            val boxKeyHash = y0.d_2.H(composerImpl)
            val boxLocalMap = composerImpl.y()
            val boxMaterialized = K0.a_2.d(boxModifier, composerImpl)
            // The boxes and the list column below open nodes through A.t_2.l and B() instead of O,
            // read locals with y(), and set policy and local map in one call to L5.m_2.h or
            // A.t_2.j. That call returns the key-hash setter used next.
            val boxConstructor = A.t_2.l(j1.j.b, composerImpl)
            if (composerImpl.B()) {
                composerImpl.l(boxConstructor)
            } else {
                composerImpl.j0()
            }
            val boxSetKeyHash = L5.m_2.h(composerImpl, boxPolicy, composerImpl, boxLocalMap)
            if (composerImpl.B() || composerImpl.L() != boxKeyHash) {
                L5.m_2.p(boxKeyHash, composerImpl, boxKeyHash, boxSetKeyHash)
            }
            y0.d_2.Z(j1.j.d(), boxMaterialized, composerImpl)
            // Indicator tinted with accent, centred by the box's Alignment.Center policy.
            u0.j2_2.a(null, composerImpl.k(LocalAppColors).accent, 0.0f, 0L, 0, composerImpl, 0, 29)
            composerImpl.r()
            composerImpl.s()
        } else if ((uiState.value as Mc).h != null) {
            composerImpl.W(-1101517722)
            val boxModifier = androidx.compose.foundation.layout.c_2.e(modifier)
            val boxPolicy: androidx.compose.ui.layout.MeasurePolicy = d0.r_2.e(androidx.compose.ui.Alignment.TopStart, false)
            val boxKeyHash = y0.d_2.H(composerImpl)
            val boxLocalMap = composerImpl.y()
            val boxMaterialized = K0.a_2.d(boxModifier, composerImpl)
            val boxConstructor = A.t_2.l(j1.j.b, composerImpl)
            if (composerImpl.B()) {
                composerImpl.l(boxConstructor)
            } else {
                composerImpl.j0()
            }
            val boxSetKeyHash = L5.m_2.h(composerImpl, boxPolicy, composerImpl, boxLocalMap)
            if (composerImpl.B() || composerImpl.L() != boxKeyHash) {
                L5.m_2.p(boxKeyHash, composerImpl, boxKeyHash, boxSetKeyHash)
            }
            y0.d_2.Z(j1.j.d(), boxMaterialized, composerImpl)
            composerImpl.W(1084278414)
            val retryChanged = composerImpl.h(screenModel)
            var retryAction = composerImpl.L()
            if (retryChanged || retryAction === empty) {
                // Retry callback Cc(screenModel, 6), cached on screenModel. ErrorPanel receives h
                // as its third argument.
                retryAction = Cc(screenModel, 6)
                composerImpl.g0(retryAction)
            }
            val onRetry = retryAction as Function0<Unit>
            composerImpl.s()
            ErrorPanel.render(onRetry, null, (uiState.value as Mc).h, composerImpl, 0, 2)
            composerImpl.r()
            composerImpl.s()
        } else if ((uiState.value as Mc).i) {
            composerImpl.W(-1101304876)
            WaitingState.render(null, composerImpl, 0, 1)
            composerImpl.s()
        } else if ((uiState.value as Mc).a.isEmpty()) {
            composerImpl.W(-1101214945)
            val boxModifier = androidx.compose.foundation.layout.c_2.e(modifier)
            val boxPolicy: androidx.compose.ui.layout.MeasurePolicy = d0.r_2.e(center, false)
            val boxKeyHash = y0.d_2.H(composerImpl)
            val boxLocalMap = composerImpl.y()
            val boxMaterialized = K0.a_2.d(boxModifier, composerImpl)
            val boxConstructor = A.t_2.l(j1.j.b, composerImpl)
            if (composerImpl.B()) {
                composerImpl.l(boxConstructor)
            } else {
                composerImpl.j0()
            }
            val boxSetKeyHash = L5.m_2.h(composerImpl, boxPolicy, composerImpl, boxLocalMap)
            if (composerImpl.B() || composerImpl.L() != boxKeyHash) {
                L5.m_2.p(boxKeyHash, composerImpl, boxKeyHash, boxSetKeyHash)
            }
            y0.d_2.Z(j1.j.d(), boxMaterialized, composerImpl)
            h4_2.b(
                c5_2.i(2131822472, composerImpl), null, composerImpl.k(LocalAppColors).textMuted, 0L, null, null, null, 0L,
                null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 0, 0, 131066
            )
            composerImpl.r()
            composerImpl.s()
        } else {
            composerImpl.W(-1100984708)
            var messages: List<*> = (uiState.value as Mc).a
            val queryState = query as androidx.compose.runtime.MutableState<Any?>
            val queryText = queryState.value as String
            val trimmedQuery: CharSequence = queryText.trim()
            // Filtering uses the trimmed query and ignores case, and a blank or whitespace-only
            // query keeps the whole list. Example: query " Hi " trims to "Hi", keeps an item whose
            // b is "oh hi" and drops one whose b is "bye". Every element of a must be a uc for the
            // cast.
            if (trimmedQuery.length != 0) {
                messages = messages.filter { (it as uc).b.contains(trimmedQuery, true) }
            }
            val listModifier = androidx.compose.foundation.layout.c_2.e(modifier)
            val listColumnPolicy = d0.y.a(d0.m_2.c, startAlignment, composerImpl, 0)
            val listKeyHash = y0.d_2.H(composerImpl)
            val listLocalMap = composerImpl.y()
            val listMaterialized = K0.a_2.d(listModifier, composerImpl)
            val listConstructor = A.t_2.l(j1.j.b, composerImpl)
            if (composerImpl.B()) {
                composerImpl.l(listConstructor)
            } else {
                composerImpl.j0()
            }
            val listSetKeyHash = A.t_2.j(composerImpl, listColumnPolicy, composerImpl, listLocalMap)
            if (composerImpl.B() || composerImpl.L() != listKeyHash) {
                L5.m_2.p(listKeyHash, composerImpl, listKeyHash, listSetKeyHash)
            }
            y0.d_2.Z(j1.j.d(), listMaterialized, composerImpl)
            composerImpl.W(1084295116)
            // The Boolean in extra decides whether the search field is shown. The field edits
            // queryState through z7_2(6, queryState), cached with no key. Filtering above does not
            // look at this flag, so a leftover query still narrows the list after the field is
            // hidden. The no-results text appears only while the field is shown.
            if ((extra as androidx.compose.runtime.MutableState<Any?>).value as Boolean) {
                val searchText = queryState.value as String
                val searchColors: c4_2 = C6_2.b(composerImpl)
                val themeLocal = LocalAppColors
                val searchShape: androidx.compose.ui.graphics.Shape = composerImpl.k(themeLocal).fieldShape
                val searchFill = androidx.compose.foundation.layout.c_2.g(modifier)
                val searchPadding = 16f
                val searchModifier = androidx.compose.foundation.layout.a_2.l(searchFill, searchPadding, 8f)
                composerImpl.W(1084297864)
                var searchAction = composerImpl.L()
                if (searchAction === empty) {
                    searchAction = z7_2(6, queryState)
                    composerImpl.g0(searchAction)
                }
                val onQueryChange = searchAction as Function1<Any?, Unit>
                composerImpl.s()
                u0.X1_2.a(
                    searchText, onQueryChange, searchModifier, false, false, null, null, R4_2.h, R4_2.i, null, null, null,
                    null, false, null, null, null, true, 0, 0, null, searchShape, searchColors, composerImpl, 113246640,
                    12582912, 0, 1965688
                )
                if (messages.isEmpty()) {
                    val noResults = c5_2.i(2131822490, composerImpl)
                    val noResultsColor = composerImpl.k(themeLocal).textMuted
                    val noResultsSize = B5_2.e(13)
                    h4_2.b(
                        noResults, androidx.compose.foundation.layout.a_2.m(modifier, searchPadding, 0.0f, 2), noResultsColor,
                        noResultsSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 3120,
                        0, 131056
                    )
                }
            }
            composerImpl.s()
            val lazyModifier = androidx.compose.foundation.layout.a_2.m(
                androidx.compose.foundation.layout.c_2.e(modifier), 16f, 0.0f, 2
            )
            // Items are spaced 8 apart with 12 as content padding. The item content p_2(messages,
            // 24, screenModel) is rebuilt when the filtered list or screenModel changes, and
            // P3_2.a renders it with the padded full-size modifier.
            val itemSpacing: androidx.compose.foundation.layout.Arrangement.HorizontalOrVertical = d0.m_2.g(8f)
            val contentPadding: androidx.compose.foundation.layout.PaddingValues = androidx.compose.foundation.layout.a_2.a(1, 12f)
            composerImpl.W(1084328058)
            val itemsChanged = composerImpl.h(messages) or composerImpl.h(screenModel)
            var itemsContent = composerImpl.L()
            if (itemsChanged || itemsContent === empty) {
                itemsContent = p_2(messages, 24, screenModel)
                composerImpl.g0(itemsContent)
            }
            val listContent = itemsContent as Function1<Any?, Unit>
            composerImpl.s()
            P3_2.a(lazyModifier, null, contentPadding, false, itemSpacing, null, null, false, listContent, composerImpl, 24966, 234)
            composerImpl.r()
            composerImpl.s()
        }
        composerImpl.r()
    }

    /**
     * Called with the composer and change bits, then dispatches on kind. Every branch other than 3
     * runs its own copy of the skip guard first, and each branch casts the untyped fields to what
     * it needs.
     */
    override fun invoke(composer: y0.m_2, changed: Int) {
        val empty = y0.l_2.a
        when (kind) {
            0 -> {
                if ((changed and 3) == 2) {
                    val composerImpl = composer as y0.p_2
                    if (composerImpl.C()) {
                        composerImpl.P()
                        return
                    }
                }
                // Kind 0: viewModel must be a D5.y enum. Ordinals 0, 1 and 2 each pick a screen,
                // and any other ordinal throws the exception built by n5.d_2.c. coinsState must be
                // an r0 and query a G0.c_2; ordinals 0 and 1 pass query on as the top bar.
                val ordinal = (viewModel as D5.y).ordinal
                val screenState = coinsState as r0
                val topBar = query as G0.c_2
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            throw n5.d_2.c(1975807975, composer as y0.p_2, false)
                        }
                        // Ordinal 2: h0_2(screenState, 0) and h0_2(screenState, 1) are cached
                        // separately, each rebuilt when f reports that screenState changed. Both
                        // go to h7.b0.b together with state as an O1_2 and several r0 fields.
                        val composerImpl = composer as y0.p_2
                        composerImpl.W(1975886240)
                        composerImpl.W(1975894940)
                        val firstChanged = composerImpl.f(screenState)
                        var firstAction = composerImpl.L()
                        if (firstChanged || firstAction === empty) {
                            firstAction = h0_2(screenState, 0)
                            composerImpl.g0(firstAction)
                        }
                        val onFirstAction = firstAction as Function0<Unit>
                        composerImpl.p(false)
                        composerImpl.W(1975900220)
                        val secondChanged = composerImpl.f(screenState)
                        var secondAction = composerImpl.L()
                        if (secondChanged || secondAction === empty) {
                            secondAction = h0_2(screenState, 1)
                            composerImpl.g0(secondAction)
                        }
                        val onSecondAction = secondAction as Function0<Unit>
                        composerImpl.p(false)
                        val context = composerImpl.k(LocalContext) as Context
                        // The coins_enabled flag is read from shared preferences on every
                        // composition of this branch. A missing key yields false, and runCatching
                        // turns any exception thrown during the lookup into false as well.
                        val coinsEnabled = runCatching {
                            context.getSharedPreferences("welleren_coins", 0).getBoolean("coins_enabled", false)
                        }.getOrDefault(false)
                        val coinsContent = screenState.k
                        h7.b0.b(
                            state as O1_2, screenState.a, screenState.g, screenState.h, screenState.e, onFirstAction,
                            screenState.c, screenState.b, onSecondAction, screenState.j, coinsEnabled, coinsContent,
                            composerImpl, 0, 0
                        )
                        composerImpl.p(false)
                    } else {
                        // Ordinal 1: state must be an O1_2 and extra an Instant. Three slots are
                        // wrapped by G0.d_2.c with fixed keys; the second and third also capture
                        // screenState. All go to E5.p_2.a with the top bar.
                        val composerImpl = composer as y0.p_2
                        composerImpl.W(1975851767)
                        val padding = state as O1_2
                        val firstSlot = G0.d_2.c(2076071789, k0_2(padding, 0), composerImpl)
                        val secondSlot = G0.d_2.c(-1268512161, l0_2(padding, 0, screenState), composerImpl)
                        val thirdSlot = G0.d_2.c(410668878, j0_2(screenState, 1), composerImpl)
                        E5.p_2.a(
                            padding, extra as Instant, screenState.e, screenState.c, screenState.d, screenState.f, null,
                            null, topBar, firstSlot, secondSlot, thirdSlot, composerImpl, 905969664, 54
                        )
                        composerImpl.p(false)
                    }
                } else {
                    // Ordinal 0: two slots, i0_2 with padding and screenState and
                    // j0_2(screenState, 0), go with r0 fields and the top bar to D5.x_2.d.
                    val composerImpl = composer as y0.p_2
                    composerImpl.W(1975810767)
                    val padding = state as O1_2
                    val firstSlot = G0.d_2.c(1989355297, i0_2(padding, screenState, 0), composerImpl)
                    val secondSlot = G0.d_2.c(1421383074, j0_2(screenState, 0), composerImpl)
                    D5.x_2.d(
                        padding, screenState.b, screenState.c, screenState.e, screenState.a, null, screenState.g,
                        screenState.h, null, false, topBar, firstSlot, secondSlot, composerImpl, 805306368, 438
                    )
                    composerImpl.p(false)
                }
            }
            1 -> {
                if ((changed and 3) == 2) {
                    val composerImpl = composer as y0.p_2
                    if (composerImpl.C()) {
                        composerImpl.P()
                        return
                    }
                }
                // Kind 1: coinsState must be a MutableState holding a V5.c_2, and query a
                // MutableState holding a String. The control is enabled only when c is false and
                // the text is not blank. For example, "ok" with c false enables it, while "" or c
                // true disables it.
                val submitting = ((coinsState as androidx.compose.runtime.MutableState<Any?>).value as V5.c_2).c
                val textState = query as androidx.compose.runtime.MutableState<Any?>
                val enabled = !submitting && !(textState.value as String).isBlank()
                val buttonColors: androidx.compose.material3.ButtonColors = y6_2.c(null, composer, 0, 1)
                val themeLocal = LocalAppColors
                val composerImpl = composer as y0.p_2
                val buttonShape: androidx.compose.ui.graphics.Shape = composerImpl.k(themeLocal).buttonShape
                composerImpl.W(348194228)
                val model = viewModel as V5.g_2
                val modelChanged = composerImpl.h(model)
                val onDone = state as Function0<Unit>
                // The submit callback H5.S_2 is rebuilt only when the model (viewModel as V5.g_2)
                // or onDone (state) changes. textState and the MutableState in extra are captured
                // when it is built but are not change keys.
                val anyChanged = modelChanged or composerImpl.f(onDone)
                var submitAction = composerImpl.L()
                if (anyChanged || submitAction === empty) {
                    val resultState = extra as androidx.compose.runtime.MutableState<Any?>
                    submitAction = H5.S_2(model, textState, onDone, resultState)
                    composerImpl.g0(submitAction)
                }
                val onSubmit = submitAction as Function0<Unit>
                composerImpl.p(false)
                u0.a1_2.b(onSubmit, null, enabled, buttonShape, buttonColors, null, null, null, null, b4_2.c, composerImpl, 805306368, 482)
            }
            2 -> {
                if ((changed and 3) == 2) {
                    val composerImpl = composer as y0.p_2
                    if (composerImpl.C()) {
                        composerImpl.P()
                        return
                    }
                }
                // Kind 2: model, textState, secondState and targetId are all change keys for
                // H5.S_2(model, targetId, textState, secondState, 5). query is cast to Int?, so a
                // null target is allowed. Enabled needs non-blank text and d of extra, cast to
                // K6_2, to be false.
                val composerImpl = composer as y0.p_2
                composerImpl.W(579728459)
                val model = viewModel as I6_2
                val modelChanged = composerImpl.h(model)
                val textState = state as androidx.compose.runtime.MutableState<Any?>
                val textChanged = modelChanged or composerImpl.f(textState)
                val secondState = coinsState as androidx.compose.runtime.MutableState<Any?>
                val secondChanged = textChanged or composerImpl.f(secondState)
                val targetId = query as Int?
                val anyChanged = secondChanged or composerImpl.f(targetId)
                var confirmAction = composerImpl.L()
                if (anyChanged || confirmAction === empty) {
                    confirmAction = H5.S_2(model, targetId, textState, secondState, 5)
                    composerImpl.g0(confirmAction)
                }
                val onConfirm = confirmAction as Function0<Unit>
                composerImpl.p(false)
                u0.a1_2.l(
                    onConfirm, null, !(textState.value as String).isBlank() && !(extra as K6_2).d, null,
                    y6_2.d(0L, composerImpl, 1), null, null, null, null, u4.b, composerImpl, 805306368, 490
                )
            }
            3 -> renderContent(composer, changed)
            else -> {
                if ((changed and 3) == 2) {
                    val composerImpl = composer as y0.p_2
                    if (composerImpl.C()) {
                        composerImpl.P()
                        return
                    }
                }
                // Remaining kinds: extra must be a MutableState holding an Ee. Its j gives the
                // selected index passed to f7_2.e, with null falling back to 0.
                val alertState: androidx.compose.runtime.State<Any?> = extra as androidx.compose.runtime.MutableState<Any?>
                val selectedIndex = (alertState.value as Ee).j ?: 0
                @Suppress("UNCHECKED_CAST")
                val alerts = state as List<V5.m_2>?
                val visibleAlerts = (alerts ?: emptyList()).filter { Vd.C(it.b) }
                @Suppress("UNCHECKED_CAST")
                val children = (alertState.value as Ee).f as List<V5.m2>
                // In this branch viewModel must be a Context; it feeds the title lookup and the
                // time label.
                val context = viewModel as Context
                // Each child gets a key: "u" plus k, or "n" plus c when k
                // is null. The same formula is repeated below for each alert's child, so the two
                // must stay identical or colour lookups miss.
                val childKeys = children.map { child -> child.k?.let { "u" + it } ?: "n" + child.c }
                // distinct keeps the first-seen order, and an alert's colour index is its child's
                // position in orderedKeys. Example: children with k = 7, with k = null and c =
                // "x", and with k = 7 again give keys u7, nx, u7, which distinct reduces to u7,
                // nx. Alerts for either k = 7 child get 0, and the alert for x gets 1.
                val orderedKeys = childKeys.distinct()
                val alertItems = visibleAlerts.map { alert ->
                    val child = children.firstOrNull { it.a == alert.c }
                    val childKey = if (child != null) {
                        child.k?.let { "u" + it } ?: "n" + child.c
                    } else {
                        null
                    }
                    val alertId = alert.a
                    val type = alert.b
                    val title = G5.a_2.a(context, type, alert.d)
                    val childName = child?.c
                    val childAvatar = child?.m
                    val keyIndex = orderedKeys.indexOf(childKey)
                    // A null key, or one missing from orderedKeys, makes indexOf return -1, which
                    // is clamped to 0. Unmatched alerts therefore share the first colour.
                    val colorIndex = if (keyIndex < 0) 0 else keyIndex
                    val time = alert.e
                    val timeLabel = Vd.z(context, time)
                    // Lowercasing with Locale.ROOT keeps the substring checks below from depending
                    // on the device locale.
                    val lowerType = type.lowercase(Locale.ROOT)
                    // Icon and severity picked from the alert type
                    val iconStyle: Y5.c_2
                    // Checks run in a fixed order and the first match wins. Tamper or a
                    // protection_ prefix gives DANGER. Then exactly alert, an _alert suffix or
                    // accident gives DANGER with another icon. Then driving or a location prefix
                    // gives WARN, sleep or night gives PRIMARY, install gives PRIMARY, block gives
                    // WARN, and anything else PRIMARY. Example: driving_alert is DANGER,
                    // protection_block is DANGER, and night_location is PRIMARY.
                    if (!lowerType.contains("tamper", false) && !lowerType.startsWith("protection_", false)) {
                        if (lowerType != "alert" && !lowerType.endsWith("_alert", false) && !lowerType.contains("accident", false)) {
                            if (lowerType.contains("driving", false)) {
                                iconStyle = Y5.c_2(Y6_2.c(), Tone.WARN)
                            } else if (lowerType.startsWith("location", false)) {
                                // The icon is built once. While the static h7.z7_2.a is null, the
                                // path is drawn into an X0.f_2 builder named Filled.LocationOff
                                // and the result is stored back there, so later alerts and
                                // recompositions reuse the same ImageVector.
                                var locationOff: androidx.compose.ui.graphics.vector.ImageVector? = h7.z7_2.a
                                if (locationOff == null) {
                                    val imageBuilder = X0.f_2("Filled.LocationOff", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                                    val fill = R0.U_2(R0.t_2.b)
                                    val path: X.E0_2 = n5.d_2.d(12.0f, 6.5f)
                                    path.c(1.38f, 0.0f, 2.5f, 1.12f, 2.5f, 2.5f)
                                    path.c(0.0f, 0.74f, -0.33f, 1.39f, -0.83f, 1.85f)
                                    path.g(3.63f, 3.63f)
                                    path.c(0.98f, -1.86f, 1.7f, -3.8f, 1.7f, -5.48f)
                                    path.c(0.0f, -3.87f, -3.13f, -7.0f, -7.0f, -7.0f)
                                    path.c(-1.98f, 0.0f, -3.76f, 0.83f, -5.04f, 2.15f)
                                    path.g(3.19f, 3.19f)
                                    path.c(0.46f, -0.52f, 1.11f, -0.84f, 1.85f, -0.84f)
                                    path.a()
                                    path.h(16.37f, 16.1f)
                                    path.g(-4.63f, -4.63f)
                                    path.g(-0.11f, -0.11f)
                                    path.f(3.27f, 3.0f)
                                    path.f(2.0f, 4.27f)
                                    path.g(3.18f, 3.18f)
                                    path.b(5.07f, 7.95f, 5.0f, 8.47f, 5.0f, 9.0f)
                                    path.c(0.0f, 5.25f, 7.0f, 13.0f, 7.0f, 13.0f)
                                    path.k(1.67f, -1.85f, 3.38f, -4.35f)
                                    path.f(18.73f, 21.0f)
                                    path.f(20.0f, 19.73f)
                                    path.g(-3.63f, -3.63f)
                                    path.a()
                                    X0.f_2.a(imageBuilder, path.m, 0, fill)
                                    locationOff = imageBuilder.b()
                                    h7.z7_2.a = locationOff
                                }
                                iconStyle = Y5.c_2(locationOff, Tone.WARN)
                            } else if (!lowerType.contains("sleep", false) && !lowerType.contains("night", false)) {
                                if (lowerType.contains("install", false)) {
                                    iconStyle = Y5.c_2(a7_2.a(), Tone.PRIMARY)
                                } else if (lowerType.contains("block", false)) {
                                    // Same build-once caching as the location icon, stored in
                                    // n6_2.a under the name Filled.AppBlocking.
                                    var appBlocking: androidx.compose.ui.graphics.vector.ImageVector? = n6_2.a
                                    if (appBlocking == null) {
                                        val imageBuilder = X0.f_2("Filled.AppBlocking", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                                        val fill = R0.U_2(R0.t_2.b)
                                        val path: X.E0_2 = n5.d_2.d(18.0f, 8.0f)
                                        path.c(-2.21f, 0.0f, -4.0f, 1.79f, -4.0f, 4.0f)
                                        path.k(1.79f, 4.0f, 4.0f, 4.0f)
                                        path.k(4.0f, -1.79f, 4.0f, -4.0f)
                                        path.k(-1.79f, -4.0f, -4.0f, -4.0f)
                                        path.a()
                                        path.h(15.5f, 12.0f)
                                        path.c(0.0f, -1.38f, 1.12f, -2.5f, 2.5f, -2.5f)
                                        path.c(0.42f, 0.0f, 0.8f, 0.11f, 1.15f, 0.29f)
                                        path.g(-3.36f, 3.36f)
                                        path.c(-0.18f, -0.35f, -0.29f, -0.73f, -0.29f, -1.15f)
                                        path.a()
                                        path.h(18.0f, 14.5f)
                                        path.c(-0.42f, 0.0f, -0.8f, -0.11f, -1.15f, -0.29f)
                                        path.g(3.36f, -3.36f)
                                        path.c(0.18f, 0.35f, 0.29f, 0.73f, 0.29f, 1.15f)
                                        path.c(0.0f, 1.38f, -1.12f, 2.5f, -2.5f, 2.5f)
                                        n5.d_2.p(path, 17.0f, 18.0f, 7.0f, 18.0f)
                                        path.f(7.0f, 6.0f)
                                        path.e(10.0f)
                                        path.m(1.0f)
                                        path.e(2.0f)
                                        path.f(19.0f, 3.0f)
                                        path.c(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                                        path.f(7.0f, 1.0f)
                                        path.c(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                                        path.m(18.0f)
                                        path.c(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                                        path.e(10.0f)
                                        path.c(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                                        path.m(-4.0f)
                                        path.e(-2.0f)
                                        path.m(1.0f)
                                        path.a()
                                        X0.f_2.a(imageBuilder, path.m, 0, fill)
                                        appBlocking = imageBuilder.b()
                                        n6_2.a = appBlocking
                                    }
                                    iconStyle = Y5.c_2(appBlocking, Tone.WARN)
                                } else {
                                    iconStyle = Y5.c_2(Q7_2.b(), Tone.PRIMARY)
                                }
                            } else {
                                iconStyle = Y5.c_2(x6_2.c(), Tone.PRIMARY)
                            }
                        } else {
                            iconStyle = Y5.c_2(app.calllog.K2_2.c(), Tone.DANGER)
                        }
                    } else {
                        iconStyle = Y5.c_2(app.calllog.C_2.h(), Tone.DANGER)
                    }
                    // time is used twice: Vd.z formats it into the label, and it is parsed here
                    // into a nullable Instant for the item.
                    val instant: Instant? = InstantParser.parseInstant(time)
                    // Each item carries alert id, title, child name and avatar, colour index, time
                    // label, icon style and parsed instant, in that constructor order.
                    Y5.d_2(alertId, title, childName, childAvatar, colorIndex, timeLabel, iconStyle, instant)
                }
                // && binds tighter than ||. So loading is true when alerts is null, or when
                // e.d("approve_requests") is true and j is still null. For example, a non-null
                // list with that check true and j = 2 is not loading.
                val loadingAlerts = alerts == null ||
                    (alertState.value as Ee).e.d("approve_requests") && (alertState.value as Ee).j == null
                val composerImpl = composer as y0.p_2
                composerImpl.W(236949400)
                // coinsState must be an le here. The refresh callback Gd(listModel, 6) is rebuilt
                // only when listModel changes.
                val listModel = coinsState as le
                val modelChanged = composerImpl.h(listModel)
                var refreshAction = composerImpl.L()
                if (modelChanged || refreshAction === empty) {
                    refreshAction = Gd(listModel, 6)
                    composerImpl.g0(refreshAction)
                }
                val onRefresh = refreshAction as Function0<Unit>
                composerImpl.p(false)
                // query must hold the second callback as an Function0. It is passed through without
                // caching.
                f7_2.e(selectedIndex, alertItems, loadingAlerts, onRefresh, query as Function0<Unit>, null, false, null, composerImpl, 1572864)
            }
        }
    }
}
