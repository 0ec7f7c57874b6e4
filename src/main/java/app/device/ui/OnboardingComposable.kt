/*
 * Supplies several composable bodies through one Function3 object, with caseIndex choosing which
 * body runs on each invoke. Each body receives a layout scope, a composer and an integer of change
 * flags, may return early when the flags and the composer allow it, and otherwise emits content
 * from the captured value and the expanded flag. Case 0 and the fallback case emit an optional
 * j2_2.a element or text in a row scope, and case 2 maps an ActionStatus to a text label. Case 1
 * emits two OptionCard calls and a SectionNote in a column scope, using vector icons cached in
 * static fields and click lambdas remembered in the composer.
 */
package app.device.ui

import R0.U_2
import androidx.compose.ui.graphics.Color

import model.ActionStatus

import X.E0_2

import androidx.compose.ui.graphics.vector.PathNode.RelativeArcTo as s_2
import androidx.compose.ui.graphics.vector.PathNode.RelativeHorizontalTo as u_2
import androidx.compose.ui.graphics.vector.PathNode.RelativeMoveTo as w_2

import data.ToggleState

import androidx.compose.foundation.layout.ColumnScope as B_2
import androidx.compose.foundation.layout.RowScope
import d0.y

import app.biometric.ui.B5_2
import h7.c5_2

import components.OnboardingOptions
import app.calllog.V2_2
import app.calllog.Y2_2
import app.calllog.k3_2
import app.calllog.t3

import java.util.ArrayList

import u0.h4_2
import u0.j2_2

/**
 * The class holds no mutable state of its own: all three properties are fixed at construction and
 * read on each invoke, so one instance can be invoked again with a different composer.
 */
class OnboardingComposable(
    @JvmField val expanded: Boolean,
    @JvmField val captured: Any,
    @JvmField val caseIndex: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Always sets caseIndex to 2, so instances built here take the ActionStatus branch; note that
     * the parameter order differs from the primary constructor.
     */
    constructor(captured: ActionStatus, expanded: Boolean) : this(expanded, captured, 2)

    /**
     * p1 is the layout scope, p2 the composer and p3 a Number of flags. Every path returns Unit,
     * whether the body is skipped or emitted.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val modifier = androidx.compose.ui.Modifier
        val unit = Unit
        when (caseIndex) {
        0 -> {
            val scope = p1 as androidx.compose.foundation.layout.RowScope
            val composer = p2 as y0.m_2
            // Only bits 0 and 4 of flags are tested. For example, 16 gives 16 and 17 = 16, so the
            // skip check runs, while 17 gives 17 and 0 gives 0, so the body is emitted.
            val flags = (p3 as Number).toInt()
            // Nothing changed: skip the group
            if ((flags and 17) == 16) {
                val p = composer as y0.p_2
                // The early return also needs p.C() to be true; otherwise the body is emitted even
                // though the flags matched.
                if (p.C()) {
                    p.P()
                    return unit
                }
            }
            val p = composer as y0.p_2
            // Opens a group with this constant key, and the p.p(false) after the optional element
            // closes it, so the bracket exists whether or not expanded is true. Every p.W in this
            // file is paired with a p.p(false) in the same way.
            p.W(-486380113)
            if (expanded) {
                // Reads the current LocalContentColor so that the element follows the surrounding
                // content color, and passes the packed value as a Long.
                val color = (p.k(androidx.compose.material3.LocalContentColor) as androidx.compose.ui.graphics.Color).value.toLong()
                j2_2.a(androidx.compose.foundation.layout.a_2.o(modifier, 0f, 0f, 8, 0f, 11), color, 2, 0L, 0, p, 390, 24)
            }
            p.p(false)
            // The text size comes from B5_2.e applied to 13 and goes in the fourth argument; the
            // other style arguments are left at null, 0 or false.
            val fontSize = B5_2.e(13)
            h4_2.b(captured as String, null, 0L, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p, 3072, 0, 131062)
        }
        1 -> {
            val scope = p1 as B_2
            val composer = p2 as y0.m_2
            val flags = (p3 as Number).toInt()
            if ((flags and 17) == 16) {
                val p = composer as y0.p_2
                if (p.C()) {
                    p.P()
                    return unit
                }
            }
            val applyModifier = modifier
            // Built from spacing d0.m_2.g(14) and Alignment.Start, then stored through the first
            // of the j1.j setters below.
            val columnPolicy = y.a(d0.m_2.g(14), androidx.compose.ui.Alignment.Start, composer, 6)
            val p = composer as y0.p_2
            // Read before the setup so that it can be compared with p.L() afterwards.
            val currentCompositeKeyHash = p.P
            val applier = p.m()
            val modifierNode = K0.a_2.d(applyModifier, composer)
            val node = j1.j.b
            p.a0()
            // When p.O is true, p.l receives j1.j.b; otherwise p.j0 runs instead. p.O also forces
            // the key-hash update below.
            if (p.O) {
                p.l(node)
            } else {
                p.j0()
            }
            y0.d_2.Z(j1.j.f, columnPolicy, composer)
            y0.d_2.Z(j1.j.e, applier, composer)
            val setCompositeKeyHash = j1.j.g
            // The key-hash setter runs on the p.O path, or when the value read back differs from
            // the captured hash, so an unchanged hash is not written again.
            if (p.O || p.L() != currentCompositeKeyHash) {
                L5.m_2.p(currentCompositeKeyHash, p, currentCompositeKeyHash, setCompositeKeyHash)
            }
            y0.d_2.Z(j1.j.d, modifierNode, composer)
            // y0.l_2.a acts as a sentinel. Each remembered lambda below is rebuilt when p.L()
            // returns this exact object (identity, ===) or when p.f reports that the callback
            // changed.
            val emptyLambda = y0.l_2.a
            // The same callback instance feeds all eight lambdas. O5.d_2 gets a distinct first
            // argument, from 3 to 10, for each slot, so swapping these numbers swaps which lambda
            // each OptionCard slot receives.
            val callback = captured as Function1<*, *>
            if (expanded) {
                p.W(-1589652790)
                val iconA = t3.d()
                val s = c5_2.i(2131822594, composer)
                val s1 = c5_2.i(2131822593, composer)
                val s2 = c5_2.i(2131822591, composer)
                val s3 = c5_2.i(2131822592, composer)
                p.W(-1852380605)
                val f = p.f(callback)
                var o = p.L()
                // Example: on the first pass p.L() returns the sentinel, so O5.d_2(3, callback) is
                // created and stored with p.g0. Later passes with the same callback reuse the
                // stored object.
                if (f || o === emptyLambda) {
                    o = O5.d_2(3, callback)
                    p.g0(o)
                }
                val a = o as Function0<*>
                p.p(false)
                p.W(-1852376900)
                val f1 = p.f(callback)
                var o1 = p.L()
                if (f1 || o1 === emptyLambda) {
                    o1 = O5.d_2(4, callback)
                    p.g0(o1)
                }
                val a1 = o1 as Function0<*>
                p.p(false)
                // In this card the four strings fill positions two to five and both trailing
                // optional slots are null, unlike the face card below.
                OnboardingOptions.OptionCard(iconA, s, s1, s2, s3, a, a1, null, null, composer, 0, 384)
                // Build the Outlined.Face icon once and cache it
                var faceIcon = k3_2.a
                // k3_2.a is a static slot, so the path data below runs only while it is null.
                // After that, every call from any instance reuses the built object.
                if (faceIcon == null) {
                    // Declares a 24 by 24 size with a 24 by 24 viewport, so the path coordinates
                    // below are in units from 0 to 24.
                    val builder = X0.f_2("Outlined.Face", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fillType = androidx.compose.ui.graphics.PathFillType.NonZero
                    val brush = U_2(R0.t_2.b)
                    val path = n5.d_2.d(10.25f, 13.0f)
                    path.c(0.0f, 0.69f, -0.56f, 1.25f, -1.25f, 1.25f)
                    path.j(7.75f, 13.69f, 7.75f, 13.0f)
                    path.k(0.56f, -1.25f, 1.25f, -1.25f)
                    path.k(1.25f, 0.56f, 1.25f, 1.25f)
                    path.a()
                    path.h(15.0f, 11.75f)
                    path.c(-0.69f, 0.0f, -1.25f, 0.56f, -1.25f, 1.25f)
                    path.k(0.56f, 1.25f, 1.25f, 1.25f)
                    path.k(1.25f, -0.56f, 1.25f, -1.25f)
                    path.k(-0.56f, -1.25f, -1.25f, -1.25f)
                    path.a()
                    path.h(22.0f, 12.0f)
                    path.c(0.0f, 5.52f, -4.48f, 10.0f, -10.0f, 10.0f)
                    path.j(2.0f, 17.52f, 2.0f, 12.0f)
                    path.j(6.48f, 2.0f, 12.0f, 2.0f)
                    path.k(10.0f, 4.48f, 10.0f, 10.0f)
                    path.a()
                    path.h(10.66f, 4.12f)
                    path.b(12.06f, 6.44f, 14.6f, 8.0f, 17.5f, 8.0f)
                    path.c(0.46f, 0.0f, 0.91f, -0.05f, 1.34f, -0.12f)
                    path.b(17.44f, 5.56f, 14.9f, 4.0f, 12.0f, 4.0f)
                    path.c(-0.46f, 0.0f, -0.91f, 0.05f, -1.34f, 0.12f)
                    path.a()
                    path.h(4.42f, 9.47f)
                    path.c(1.71f, -0.97f, 3.03f, -2.55f, 3.66f, -4.44f)
                    path.b(6.37f, 6.0f, 5.05f, 7.58f, 4.42f, 9.47f)
                    path.a()
                    path.h(20.0f, 12.0f)
                    path.c(0.0f, -0.78f, -0.12f, -1.53f, -0.33f, -2.24f)
                    path.c(-0.7f, 0.15f, -1.42f, 0.24f, -2.17f, 0.24f)
                    path.c(-3.13f, 0.0f, -5.92f, -1.44f, -7.76f, -3.69f)
                    path.b(8.69f, 8.87f, 6.6f, 10.88f, 4.0f, 11.86f)
                    path.c(0.01f, 0.04f, 0.0f, 0.09f, 0.0f, 0.14f)
                    path.c(0.0f, 4.41f, 3.59f, 8.0f, 8.0f, 8.0f)
                    path.k(8.0f, -3.59f, 8.0f, -8.0f)
                    path.a()
                    // The whole face outline is added as one path entry with one brush;
                    // builder.b() then produces the object that is cached.
                    X0.f_2.a(builder, path.m, 0, brush)
                    faceIcon = builder.b()
                    k3_2.a = faceIcon
                }
                val s4 = c5_2.i(2131822589, composer)
                val s5 = c5_2.i(2131822588, composer)
                val s6 = c5_2.i(2131822586, composer)
                val s7 = c5_2.i(2131822585, composer)
                val s8 = c5_2.i(2131822587, composer)
                p.W(-1852356485)
                val f2 = p.f(callback)
                var o2 = p.L()
                if (f2 || o2 === emptyLambda) {
                    o2 = O5.d_2(5, callback)
                    p.g0(o2)
                }
                val a2 = o2 as Function0<*>
                p.p(false)
                p.W(-1852353026)
                val f3 = p.f(callback)
                var o3 = p.L()
                if (f3 || o3 === emptyLambda) {
                    o3 = O5.d_2(6, callback)
                    p.g0(o3)
                }
                val a3 = o3 as Function0<*>
                p.p(false)
                // The face card passes null in the eighth slot and s8 in the ninth, and its last
                // argument is 128 where the first card uses 384.
                OnboardingOptions.OptionCard(faceIcon, s4, s5, s6, s7, a2, a3, null, s8, composer, 0, 128)
                // Closes the group opened with key -1589652790 for the expanded branch.
                p.p(false)
            } else {
                p.W(-1588209151)
                val iconB = Y2_2.d()
                val s = c5_2.i(2131822580, composer)
                val s1 = c5_2.i(2131822576, composer)
                val s2 = c5_2.i(2131822579, composer)
                val s3 = c5_2.i(2131822577, composer)
                val s4 = c5_2.i(2131822578, composer)
                p.W(-1852331033)
                val f = p.f(callback)
                var o = p.L()
                if (f || o === emptyLambda) {
                    o = O5.d_2(7, callback)
                    p.g0(o)
                }
                val a = o as Function0<*>
                p.p(false)
                p.W(-1852327200)
                val f1 = p.f(callback)
                var o1 = p.L()
                if (f1 || o1 === emptyLambda) {
                    o1 = O5.d_2(8, callback)
                    p.g0(o1)
                }
                val a1 = o1 as Function0<*>
                p.p(false)
                // Here s1 moves to the eighth argument and s2 through s4 fill positions three to
                // five, so the string order differs from the expanded branch's first card.
                OnboardingOptions.OptionCard(iconB, s, s2, s3, s4, a, a1, s1, null, composer, 0, 256)
                // Build the Outlined.Badge icon once and cache it
                var badgeIcon = V2_2.a
                // Cached in V2_2.a in the same way as the face icon, so the five path entries are
                // added only while that slot is null.
                if (badgeIcon == null) {
                    val builder = X0.f_2("Outlined.Badge", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fillType = androidx.compose.ui.graphics.PathFillType.NonZero
                    val colorValue: Long
                    // also stores the value of R0.t_2.b in colorValue, so each later brush for
                    // this icon is built from the same color value.
                    val brush = U_2(R0.t_2.b.also { colorValue = it })
                    val list = ArrayList<Any>(32)
                    // Example: starting at 14, 12, a horizontal step of 4, a vertical step of 1.5
                    // and a step of -4 trace a 4 by 1.5 bar spanning x 14 to 18 and y 12 to 13.5
                    // before Close.
                    list.add(androidx.compose.ui.graphics.vector.PathNode.MoveTo(14.0f, 12.0f))
                    list.add(u_2(4.0f))
                    list.add(androidx.compose.ui.graphics.vector.PathNode.RelativeVerticalTo(1.5f))
                    list.add(u_2(-4.0f))
                    val c = androidx.compose.ui.graphics.vector.PathNode.Close
                    list.add(c)
                    X0.f_2.a(builder, list, 0, brush)
                    val brush1 = U_2(colorValue)
                    val list1 = ArrayList<Any>(32)
                    // The same bar shape shifted down by 3, so it spans y 15 to 16.5.
                    list1.add(androidx.compose.ui.graphics.vector.PathNode.MoveTo(14.0f, 15.0f))
                    list1.add(u_2(4.0f))
                    list1.add(androidx.compose.ui.graphics.vector.PathNode.RelativeVerticalTo(1.5f))
                    list1.add(u_2(-4.0f))
                    list1.add(c)
                    X0.f_2.a(builder, list1, 0, brush1)
                    val brush2 = U_2(colorValue)
                    val path = E0_2()
                    path.h(20.0f, 7.0f)
                    path.e(-5.0f)
                    path.l(4.0f)
                    path.c(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                    path.e(-2.0f)
                    path.b(9.9f, 2.0f, 9.0f, 2.9f, 9.0f, 4.0f)
                    path.m(3.0f)
                    path.d(4.0f)
                    path.b(2.9f, 7.0f, 2.0f, 7.9f, 2.0f, 9.0f)
                    path.m(11.0f)
                    path.c(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                    path.e(16.0f)
                    path.c(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    path.l(9.0f)
                    path.b(22.0f, 7.9f, 21.1f, 7.0f, 20.0f, 7.0f)
                    path.a()
                    path.h(11.0f, 7.0f)
                    path.l(4.0f)
                    path.e(2.0f)
                    path.m(3.0f)
                    path.m(2.0f)
                    path.e(-2.0f)
                    path.l(7.0f)
                    path.a()
                    path.h(20.0f, 20.0f)
                    path.d(4.0f)
                    path.l(9.0f)
                    path.e(5.0f)
                    path.c(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                    path.e(2.0f)
                    path.c(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    path.e(5.0f)
                    path.l(20.0f)
                    path.a()
                    // The outline sub-paths go in as a single entry, the third of the five added
                    // to this builder.
                    X0.f_2.a(builder, path.m, 0, brush2)
                    val brush3 = U_2(colorValue)
                    val list2 = ArrayList<Any>(32)
                    // Example: the move to 9, 13.5 and the relative move of -1.5 start at 7.5,
                    // 13.5. Two arcs of radius 1.5 stepping +3 and then -3 along x go over and
                    // back, which draws a circle of radius 1.5 centered at 9, 13.5.
                    list2.add(androidx.compose.ui.graphics.vector.PathNode.MoveTo(9.0f, 13.5f))
                    list2.add(w_2(-1.5f, 0.0f))
                    list2.add(s_2(1.5f, 1.5f, 0.0f, true, true, 3.0f, 0.0f))
                    list2.add(s_2(1.5f, 1.5f, 0.0f, true, true, -3.0f, 0.0f))
                    X0.f_2.a(builder, list2, 0, brush3)
                    val brush4 = U_2(colorValue)
                    val path2 = n5.d_2.d(11.08f, 16.18f)
                    path2.b(10.44f, 15.9f, 9.74f, 15.75f, 9.0f, 15.75f)
                    path2.k(-1.44f, 0.15f, -2.08f, 0.43f)
                    path2.b(6.36f, 16.42f, 6.0f, 16.96f, 6.0f, 17.57f)
                    path2.l(18.0f)
                    path2.e(6.0f)
                    path2.m(-0.43f)
                    path2.b(12.0f, 16.96f, 11.64f, 16.42f, 11.08f, 16.18f)
                    path2.a()
                    X0.f_2.a(builder, path2.m, 0, brush4)
                    // builder.b() is called only after all five entries are added, so the cached
                    // object contains every part.
                    badgeIcon = builder.b()
                    V2_2.a = badgeIcon
                }
                val s5 = c5_2.i(2131822575, composer)
                val s6 = c5_2.i(2131822574, composer)
                val s7 = c5_2.i(2131822572, composer)
                val s8 = c5_2.i(2131822571, composer)
                val s9 = c5_2.i(2131822573, composer)
                p.W(-1852305984)
                val f2 = p.f(callback)
                var o2 = p.L()
                if (f2 || o2 === emptyLambda) {
                    o2 = O5.d_2(9, callback)
                    p.g0(o2)
                }
                val a2 = o2 as Function0<*>
                p.p(false)
                p.W(-1852302365)
                val f3 = p.f(callback)
                var o3 = p.L()
                if (f3 || o3 === emptyLambda) {
                    o3 = O5.d_2(10, callback)
                    p.g0(o3)
                }
                val a3 = o3 as Function0<*>
                p.p(false)
                // Uses the same trailing arguments as the face card: null in the eighth slot, s9
                // in the ninth and 128 last.
                OnboardingOptions.OptionCard(badgeIcon, s5, s6, s7, s8, a2, a3, null, s9, composer, 0, 128)
                // Closes the group opened with key -1588209151.
                p.p(false)
            }
            // The note text comes from one of two constants chosen by expanded, and the note
            // follows the cards in both branches.
            OnboardingOptions.SectionNote(c5_2.i(if (expanded) 2131822584 else 2131822570, composer), composer, 0)
            // Pairs with the setup that began at p.a0(), ending the column body that holds the
            // cards and the note.
            p.p(true)
        }
        2 -> {
            val scope = p1 as androidx.compose.foundation.layout.RowScope
            val composer = p2 as y0.m_2
            val flags = (p3 as Number).toInt()
            if ((flags and 17) == 16) {
                val p = composer as y0.p_2
                if (p.C()) {
                    p.P()
                    return unit
                }
            }
            // Only ordinal 0 depends on expanded; ordinals 1 to 3 map to fixed constants. An
            // ordinal above 3 throws NoWhenBranchMatchedException, so adding an ActionStatus
            // constant needs a new branch here.
            val labelRes = when ((captured as ActionStatus).ordinal) {
                0 -> if (expanded) 2131824097 else 2131822274
                1 -> 2131823177
                2 -> 2131823191
                3 -> 2131821984
                else -> throw NoWhenBranchMatchedException()
            }
            // Unlike case 0, no font size is passed here: the fourth argument is 0L.
            h4_2.b(c5_2.i(labelRes, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
        else -> {
            // Reached for caseIndex 3 and for any other value outside 0 to 2.
            val scope = p1 as androidx.compose.foundation.layout.RowScope
            val composer = p2 as y0.m_2
            val flags = (p3 as Number).toInt()
            if ((flags and 17) == 16) {
                val p = composer as y0.p_2
                if (p.C()) {
                    p.P()
                    return unit
                }
            }
            // captured is cast to ToggleState only in the non-expanded branch, so an expanded
            // instance here may hold a value of any type.
            if (expanded) {
                val p = composer as y0.p_2
                p.W(1910988461)
                val color = (p.k(androidx.compose.material3.LocalContentColor) as androidx.compose.ui.graphics.Color).value.toLong()
                // The element's modifier comes from c_2.n with 18, unlike case 0, which builds it
                // with a_2.o and an 8 in the third argument.
                val e = androidx.compose.foundation.layout.c_2.n(modifier, 18)
                j2_2.a(e, color, 2, 0L, 0, p, 390, 24)
                p.p(false)
            } else {
                val p = composer as y0.p_2
                p.W(1910992177)
                // isOn() is read only when this body runs, so if the skip check returns early, a
                // changed ToggleState does not switch the label in that pass.
                val labelRes = if ((captured as ToggleState).isOn()) 2131823779 else 2131823697
                h4_2.b(c5_2.i(labelRes, p), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p, 0, 0, 131070)
                p.p(false)
            }
        }
    }
    // Each branch that does not return early ends here with Unit; the result carries no data.
    return unit
}
}
