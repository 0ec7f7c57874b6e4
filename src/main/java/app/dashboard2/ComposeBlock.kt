/*
 * Renders one of two parts of the subscription card from a ChildSyncUiState as a three-argument
 * function object, always returning Unit. The body lays out a box holding a row with a credit-card
 * icon and a column. The column shows a title chosen from isPlaceholder and expiresAt, then a
 * status pill when status is not blank. Open and close calls on the composer must stay balanced on
 * every path, so any new branch has to add its matching impl.p call.
 */
package app.dashboard2

import app.biometric.ui.ApiResponseTint
import app.biometric.ui.DateText
import app.biometric.ui.StatusPill
import app.biometric.ui.surfaceCard
import app.compose.ComposeOutlines
import app.dispatch2.HashCombiner
import app.theme.AppColors
import app.theme.LocalAppColors
import app.family.ui.Tone

/**
 * Composable content for the subscription card: kind 0 is the button label
 * (progress indicator while busy), any other kind is the card body.
 */
class ComposeBlock(private val state: ChildSyncUiState, private val kind: Int) : (Any?, Any?, Any?) -> Any? {
    /**
     * scope is not used. composerArg must be a y0.m_2 that is also a y0.p_2, and changedArg a
     * Number; other types make the casts throw.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val modifier = androidx.compose.ui.Modifier
        when (kind) {
            0 -> {
                val composer = composerArg as y0.m_2
                val changed = (changedArg as Number).toInt()
                // Only bits 0x11 are tested: changed = 0x12 gives 0x10 = 16 and reaches the
                // impl.C() check, while 0x11 or 0x01 always draws. When C() returns true, impl.P()
                // runs and nothing else is emitted.
                if ((changed and 0x11) == 16) {
                    val impl = composer as y0.p_2
                    if (impl.C()) {
                        impl.P()
                        return Unit
                    }
                }
                val impl = composer as y0.p_2
                // Each branch is wrapped in its own impl.W key and closed with impl.p(false), so
                // the two contents are kept apart.
                if (state.isBusy) {
                    impl.W(-1320706181)
                    // The indicator takes the surrounding LocalContentColor, passed as the Color's
                    // packed Long value.
                    val contentColor = (impl.k(androidx.compose.material3.LocalContentColor) as androidx.compose.ui.graphics.Color).value.toLong()
                    u0.j2_2.a(
                        androidx.compose.foundation.layout.c_2.n(modifier, 16f),
                        contentColor,
                        2f,
                        0L,
                        0,
                        impl,
                        390,
                        24
                    )
                    impl.p(false)
                } else {
                    impl.W(-1320175771)
                    u0.h4_2.b(
                        h7.c5_2.i(2131823843, impl),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        impl,
                        0,
                        0,
                        131070
                    )
                    impl.p(false)
                }
                return Unit
            }
            else -> {
                val composer = composerArg as y0.m_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16) {
                    val impl = composer as y0.p_2
                    if (impl.C()) {
                        impl.P()
                        return Unit
                    }
                }
                val fillWidth = androidx.compose.foundation.layout.c_2.f(modifier, 1.0f)
                val colorsLocal = LocalAppColors
                val impl = composer as y0.p_2
                // The card's look depends on the AppColors provided through LocalAppColors at this
                // point in the tree.
                val cardModifier = androidx.compose.foundation.layout.a_2.k(
                    fillWidth.surfaceCard(impl.k(colorsLocal) as AppColors),
                    16f
                )

                // Box
                val boxPolicy = d0.r_2.e(androidx.compose.ui.Alignment.TopStart, false)
                // Box, row and column each repeat the same sequence: read impl.P and impl.m(),
                // call impl.a0(), then impl.l(nodeFactory) when impl.O is true or impl.j0()
                // otherwise. After that, policy, locals, key hash and modifier are written in that
                // order.
                val boxKeyHash = impl.P
                val boxLocals = impl.m()
                val boxModifier = K0.a_2.d(cardModifier, composer)
                val nodeFactory = j1.j.b
                impl.a0()
                if (impl.O) {
                    impl.l(nodeFactory)
                } else {
                    impl.j0()
                }
                val setMeasurePolicy = j1.j.f
                y0.d_2.Z(setMeasurePolicy, boxPolicy, composer)
                val setLocals = j1.j.e
                y0.d_2.Z(setLocals, boxLocals, composer)
                val setKeyHash = j1.j.g
                // The key hash is passed on only when impl.O is true or impl.L() no longer equals
                // it.
                if (impl.O || impl.L() != boxKeyHash) {
                    HashCombiner.updateKeyHash(boxKeyHash, impl, boxKeyHash, setKeyHash)
                }
                val setModifier = j1.j.d
                y0.d_2.Z(setModifier, boxModifier, composer)

                // Row
                val centerVertically = androidx.compose.ui.Alignment.CenterVertically
                // Row children are centred vertically.
                val rowPolicy = d0.q0.b(d0.m_2.a, centerVertically, composer, 48)
                val rowKeyHash = impl.P
                val rowLocals = impl.m()
                val rowModifier = K0.a_2.d(modifier, composer)
                impl.a0()
                if (impl.O) {
                    impl.l(nodeFactory)
                } else {
                    impl.j0()
                }
                y0.d_2.Z(setMeasurePolicy, rowPolicy, composer)
                y0.d_2.Z(setLocals, rowLocals, composer)
                if (impl.O || impl.L() != rowKeyHash) {
                    HashCombiner.updateKeyHash(rowKeyHash, impl, rowKeyHash, setKeyHash)
                }
                y0.d_2.Z(setModifier, rowModifier, composer)
                val rowScope = d0.t0_2.a

                // The icon is built once and stored in T6_2.a, so later calls reuse it and skip
                // the path steps below. Edits to the path only show once that field is null again.
                var creditCard = app.biometric.ui.T6_2.a
                if (creditCard == null) {
                    // Named "Filled.CreditCard" on a 24 by 24 grid; the path commands that follow
                    // trace its outline and stripe.
                    val builder = X0.f_2("Filled.CreditCard", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fillType = androidx.compose.ui.graphics.PathFillType.NonZero
                    val fill = R0.U_2(R0.t_2.b)
                    val path = ComposeOutlines.pathFrom(20.0f, 4.0f, 4.0f, 4.0f)
                    path.c(-1.11f, 0.0f, -1.99f, 0.89f, -1.99f, 2.0f)
                    path.f(2.0f, 18.0f)
                    path.c(0.0f, 1.11f, 0.89f, 2.0f, 2.0f, 2.0f)
                    path.e(16.0f)
                    path.c(1.11f, 0.0f, 2.0f, -0.89f, 2.0f, -2.0f)
                    path.f(22.0f, 6.0f)
                    path.c(0.0f, -1.11f, -0.89f, -2.0f, -2.0f, -2.0f)
                    ComposeOutlines.pathTo(path, 20.0f, 18.0f, 4.0f, 18.0f)
                    path.m(-6.0f)
                    path.e(16.0f)
                    path.m(6.0f)
                    path.a()
                    path.h(20.0f, 8.0f)
                    path.f(4.0f, 8.0f)
                    ComposeOutlines.pathEnd(path, 4.0f, 6.0f, 16.0f, 2.0f)
                    X0.f_2.a(builder, path.m, 0, fill)
                    creditCard = builder.b()
                    app.biometric.ui.T6_2.a = creditCard
                }
                ApiResponseTint.render(creditCard, null, 38, composer, 384, 2)
                d0.e_2.b(androidx.compose.foundation.layout.c_2.r(modifier, 12f), composer)

                // Column
                val weighted = rowScope.a(modifier, 1.0f, true)
                // Column children are aligned to the start edge.
                val columnPolicy = d0.y.a(d0.m_2.c, androidx.compose.ui.Alignment.Start, composer, 0)
                val columnKeyHash = impl.P
                val columnLocals = impl.m()
                val columnModifier = K0.a_2.d(weighted, composer)
                impl.a0()
                if (impl.O) {
                    impl.l(nodeFactory)
                } else {
                    impl.j0()
                }
                y0.d_2.Z(setMeasurePolicy, columnPolicy, composer)
                y0.d_2.Z(setLocals, columnLocals, composer)
                if (impl.O || impl.L() != columnKeyHash) {
                    HashCombiner.updateKeyHash(columnKeyHash, impl, columnKeyHash, setKeyHash)
                }
                y0.d_2.Z(setModifier, columnModifier, composer)

                // isPlaceholder takes priority over expiresAt. Otherwise a blank expiresAt, such
                // as "" or "  ", shows a fixed string, and any other value is formatted by
                // DateText.
                val title: String
                if (state.isPlaceholder) {
                    impl.W(28124957)
                    title = h7.c5_2.i(2131822831, composer)
                    impl.p(false)
                } else {
                    val expiresAt = state.expiresAt
                    if (expiresAt.isBlank()) {
                        impl.W(28128787)
                        title = h7.c5_2.i(2131823820, composer)
                        impl.p(false)
                    } else {
                        impl.W(28131410)
                        title = DateText.format(expiresAt, composer)
                        impl.p(false)
                    }
                }
                // Placeholder text uses textMuted and real data uses textPrimary, both from the
                // same AppColors.
                val textColor: androidx.compose.ui.graphics.Color
                if (state.isPlaceholder) {
                    impl.W(28135924)
                    textColor = (impl.k(colorsLocal) as AppColors).textMuted
                } else {
                    impl.W(28136754)
                    textColor = (impl.k(colorsLocal) as AppColors).textPrimary
                }
                // One impl.p(false) closes whichever of the two color keys was opened.
                impl.p(false)
                // The title is drawn in SemiBold with the chosen color.
                u0.h4_2.b(
                    title,
                    null,
                    textColor,
                    app.biometric.ui.B5_2.e(15),
                    null,
                    androidx.compose.ui.text.font.FontWeight.SemiBold,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    199680,
                    0,
                    131026
                )

                // This key wraps the whole status section, so a blank status still opens and
                // closes it but draws no pill.
                impl.W(28142633)
                val status = state.status
                if (!status.isBlank()) {
                    // "active" is OK, five ended or failed states are DANGER, and "trialing" is
                    // WARN. Any other status gets a null tone, which is still passed to colorsFor.
                    val tone = when (status) {
                        "active" -> Tone.OK
                        "expired", "unpaid", "canceled", "cancelled", "past_due" -> Tone.DANGER
                        "trialing" -> Tone.WARN
                        else -> null
                    }
                    impl.W(1989425305)
                    // "canceled" and "cancelled" use identical calls, and "past_due" uses the same
                    // key and resource as "unpaid", so each pair shows the same text.
                    val label = when (status) {
                        "active" -> ComposeOutlines.groupedString(impl, 989484067, 2131822805, impl, false)
                        "expired" -> ComposeOutlines.groupedString(impl, 989488708, 2131822807, impl, false)
                        "unpaid" -> ComposeOutlines.groupedString(impl, 989491363, 2131822809, impl, false)
                        "canceled" -> ComposeOutlines.groupedString(impl, 989494085, 2131822806, impl, false)
                        "cancelled" -> ComposeOutlines.groupedString(impl, 989494085, 2131822806, impl, false)
                        "past_due" -> ComposeOutlines.groupedString(impl, 989491363, 2131822809, impl, false)
                        "trialing" -> ComposeOutlines.groupedString(impl, 989486373, 2131822808, impl, false)
                        else -> {
                            // Unknown statuses are shown as they come from the server.
                            impl.W(989496212)
                            impl.p(false)
                            status
                        }
                    }
                    impl.p(false)
                    // The pill's text and its colors come from separate mappings, so an unknown
                    // status shows its raw text with null-tone colors.
                    StatusPill.render(
                        label,
                        StatusPill.colorsFor(tone, composer),
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        0L,
                        null,
                        composer,
                        0,
                        0,
                        2044
                    )
                }
                impl.p(false)
                // These three closes match the three impl.a0 calls made for the box, row and
                // column.
                impl.p(true)
                impl.p(true)
                impl.p(true)
                return Unit
            }
        }
    }
}
