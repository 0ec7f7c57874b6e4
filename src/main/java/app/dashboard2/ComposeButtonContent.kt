/*
 * Draws the inside of one of three action buttons, picked by variant: 0 shows a Refresh icon, 1 a
 * QR code icon with a text label, and any other value a camera icon with a text label. Each
 * variant reads its own loading flag from the shared ScreenshotsUiState. While that flag is true,
 * a progress indicator in the current content color takes the place of the icon. The QR code and
 * camera vectors are built on first use and kept in static fields for reuse. All three branches
 * share one guard on the changed bits and the composer.
 */
package app.dashboard2

import app.agenda.PathSteps
import app.tasks.LabelText
import androidx.compose.material.icons.filled.Refresh

/**
 * Content of the screen's three action buttons: a progress indicator while the matching
 * action is busy, otherwise the button's icon (with a label for the QR code and camera buttons).
 */
class ComposeButtonContent(
    val state: ScreenshotsUiState,
    val variant: Int,
) : Function3<androidx.compose.foundation.layout.RowScope, y0.m_2, Int, Unit> {
    /**
     * Runs on each composition of the button content. No branch uses scope, and every branch casts
     * composer to y0.p_2, so an m_2 of any other class ends in a ClassCastException.
     */
    override fun invoke(scope: androidx.compose.foundation.layout.RowScope, composer: y0.m_2, changed: Int) {
        // The Modifier companion is the empty modifier, so every value passed to c_2.n below
        // starts from a bare chain; no modifier comes in from the caller.
        val modifier = androidx.compose.ui.Modifier
        // Only 0 and 1 are matched exactly; any other variant, for example 2 or -1, falls through
        // to the camera branch.
        when (variant) {
        0 -> {
            // The body runs unless the bits of changed selected by 17 equal exactly 16 and C()
            // also returns true; in that case P() is called and nothing is drawn. For changed = 17
            // the masked value is 17, not 16, so the body runs and C() is never called; for
            // changed = 16 the masked value is 16 and C() decides. The other two branches repeat
            // this test.
            if ((changed and 17) != 16 || !(composer as y0.p_2).C()) {
                val impl = composer as y0.p_2
                // Read on every call, so a change to isPrimaryLoading switches this button between
                // indicator and icon on the next composition; the other two flags have no effect
                // on this variant.
                if (state.isPrimaryLoading) {
                    // Each of the six drawing branches passes its own distinct integer to W and
                    // ends with p(false), so the two outcomes of a loading check never share a
                    // key. A new branch needs a key of its own and the matching p(false).
                    impl.W(1113932313)
                    // The color is read from androidx.compose.material3.LocalContentColor on each composition rather than fixed, and
                    // the result must be an R0.t_2.
                    val color = (impl.k(androidx.compose.material3.LocalContentColor) as androidx.compose.ui.graphics.Color).value.toLong()
                    // Passes 14 to c_2.n, where the QR and camera branches pass 16. The ULong
                    // color value is turned into a Long with toLong, which keeps all 64 bits
                    // unchanged.
                    u0.j2_2.a(androidx.compose.foundation.layout.c_2.n(modifier, 14), color, 2, 0L, 0, impl, 390, 24)
                    impl.p(false)
                } else {
                    impl.W(1114090382)
                    // Only this icon gets a non-null second argument, the result of h7.c5_2.i; the
                    // QR and camera icons pass null and are followed by a visible text label
                    // instead.
                    u0.H0_2.a(androidx.compose.material.icons.Icons.Filled.Refresh, h7.c5_2.i(2131821084, impl), androidx.compose.foundation.layout.c_2.n(modifier, 14), 0L, impl, 384, 8)
                    impl.p(false)
                }
            } else {
                (composer as y0.p_2).P()
            }
        }
        1 -> {
            if ((changed and 17) != 16 || !(composer as y0.p_2).C()) {
                val impl = composer as y0.p_2
                // Same pattern as variant 0, but keyed on isQrLoading, and both the indicator and
                // the icon use 16.
                if (state.isQrLoading) {
                    impl.W(1154182284)
                    val color = (impl.k(androidx.compose.material3.LocalContentColor) as androidx.compose.ui.graphics.Color).value.toLong()
                    u0.j2_2.a(androidx.compose.foundation.layout.c_2.n(modifier, 16), color, 2, 0L, 0, impl, 390, 24)
                    impl.p(false)
                } else {
                    impl.W(1154334587)
                    // When i7.p_2.a already holds a vector, the block below is skipped and that
                    // vector is reused; otherwise the vector is built here and written back at the
                    // end of the block.
                    var icon = i7.p_2.a
                    if (icon == null) {
                        // Each sub-path that follows is added to this same builder with its own
                        // fill.
                        val builder = X0.f_2("Filled.QrCode", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = androidx.compose.ui.graphics.PathFillType.NonZero
                        val black = R0.t_2.b
                        // A new fill is made from the same black color for every sub-path rather
                        // than one being shared. Eleven sub-paths are added in all: three from
                        // X.E0_2 path objects and eight from PathNode lists.
                        val fill = R0.U_2(black)
                        val path = X.E0_2()
                        path.h(3.0f, 11.0f)
                        path.e(8.0f)
                        path.l(3.0f)
                        path.d(3.0f)
                        path.l(11.0f)
                        path.a()
                        path.h(5.0f, 5.0f)
                        path.e(4.0f)
                        path.m(4.0f)
                        path.d(5.0f)
                        path.l(5.0f)
                        path.a()
                        // path.m is read only after the last call on path; path2 and path3 below
                        // keep the same order.
                        X0.f_2.a(builder, path.m, 0, fill)
                        val fill2 = R0.U_2(black)
                        val path2 = X.E0_2()
                        path2.h(3.0f, 21.0f)
                        path2.e(8.0f)
                        path2.m(-8.0f)
                        path2.d(3.0f)
                        path2.l(21.0f)
                        path2.a()
                        path2.h(5.0f, 15.0f)
                        path2.e(4.0f)
                        path2.m(4.0f)
                        path2.d(5.0f)
                        path2.l(15.0f)
                        path2.a()
                        X0.f_2.a(builder, path2.m, 0, fill2)
                        val fill3 = R0.U_2(black)
                        val path3 = X.E0_2()
                        path3.h(13.0f, 3.0f)
                        path3.m(8.0f)
                        path3.e(8.0f)
                        path3.l(3.0f)
                        path3.d(13.0f)
                        path3.a()
                        path3.h(19.0f, 9.0f)
                        path3.e(-4.0f)
                        path3.l(5.0f)
                        path3.e(4.0f)
                        path3.l(9.0f)
                        path3.a()
                        X0.f_2.a(builder, path3.m, 0, fill3)
                        val fill4 = R0.U_2(black)
                        // From here the sub-paths are written directly as Compose PathNode lists.
                        // Each of the eight lists is a 2 by 2 square: a MoveTo to its top-left
                        // corner, then right 2, down 2, left 2, and Close.
                        val nodes = ArrayList<Any>(32)
                        // Worked example: MoveTo(19, 19), right 2 to (21, 19), down 2 to (21, 21),
                        // left 2 to (19, 21), and Close back to (19, 19). The eight squares start
                        // at (19,19), (13,13), (15,15), (13,17), (15,19), (17,17), (17,13) and
                        // (19,15), so all of them lie within 13 to 21 on both axes.
                        nodes.add(androidx.compose.ui.graphics.vector.PathNode.MoveTo(19.0f, 19.0f))
                        nodes.add(androidx.compose.ui.graphics.vector.PathNode.RelativeHorizontalTo(2.0f))
                        nodes.add(androidx.compose.ui.graphics.vector.PathNode.RelativeVerticalTo(2.0f))
                        nodes.add(androidx.compose.ui.graphics.vector.PathNode.RelativeHorizontalTo(-2.0f))
                        // The one Close object is reused in all eight lists; PathNode.Close is a
                        // Kotlin object, so sharing it is the same as naming it each time.
                        val close = androidx.compose.ui.graphics.vector.PathNode.Close
                        nodes.add(close)
                        X0.f_2.a(builder, nodes, 0, fill4)
                        val fill5 = R0.U_2(black)
                        val nodes2 = ArrayList<Any>(32)
                        nodes2.add(androidx.compose.ui.graphics.vector.PathNode.MoveTo(13.0f, 13.0f))
                        nodes2.add(androidx.compose.ui.graphics.vector.PathNode.RelativeHorizontalTo(2.0f))
                        nodes2.add(androidx.compose.ui.graphics.vector.PathNode.RelativeVerticalTo(2.0f))
                        nodes2.add(androidx.compose.ui.graphics.vector.PathNode.RelativeHorizontalTo(-2.0f))
                        nodes2.add(close)
                        X0.f_2.a(builder, nodes2, 0, fill5)
                        val fill6 = R0.U_2(black)
                        val nodes3 = ArrayList<Any>(32)
                        nodes3.add(androidx.compose.ui.graphics.vector.PathNode.MoveTo(15.0f, 15.0f))
                        nodes3.add(androidx.compose.ui.graphics.vector.PathNode.RelativeHorizontalTo(2.0f))
                        nodes3.add(androidx.compose.ui.graphics.vector.PathNode.RelativeVerticalTo(2.0f))
                        nodes3.add(androidx.compose.ui.graphics.vector.PathNode.RelativeHorizontalTo(-2.0f))
                        nodes3.add(close)
                        X0.f_2.a(builder, nodes3, 0, fill6)
                        val fill7 = R0.U_2(black)
                        val nodes4 = ArrayList<Any>(32)
                        nodes4.add(androidx.compose.ui.graphics.vector.PathNode.MoveTo(13.0f, 17.0f))
                        nodes4.add(androidx.compose.ui.graphics.vector.PathNode.RelativeHorizontalTo(2.0f))
                        nodes4.add(androidx.compose.ui.graphics.vector.PathNode.RelativeVerticalTo(2.0f))
                        nodes4.add(androidx.compose.ui.graphics.vector.PathNode.RelativeHorizontalTo(-2.0f))
                        nodes4.add(close)
                        X0.f_2.a(builder, nodes4, 0, fill7)
                        val fill8 = R0.U_2(black)
                        val nodes5 = ArrayList<Any>(32)
                        nodes5.add(androidx.compose.ui.graphics.vector.PathNode.MoveTo(15.0f, 19.0f))
                        nodes5.add(androidx.compose.ui.graphics.vector.PathNode.RelativeHorizontalTo(2.0f))
                        nodes5.add(androidx.compose.ui.graphics.vector.PathNode.RelativeVerticalTo(2.0f))
                        nodes5.add(androidx.compose.ui.graphics.vector.PathNode.RelativeHorizontalTo(-2.0f))
                        nodes5.add(close)
                        X0.f_2.a(builder, nodes5, 0, fill8)
                        val fill9 = R0.U_2(black)
                        val nodes6 = ArrayList<Any>(32)
                        nodes6.add(androidx.compose.ui.graphics.vector.PathNode.MoveTo(17.0f, 17.0f))
                        nodes6.add(androidx.compose.ui.graphics.vector.PathNode.RelativeHorizontalTo(2.0f))
                        nodes6.add(androidx.compose.ui.graphics.vector.PathNode.RelativeVerticalTo(2.0f))
                        nodes6.add(androidx.compose.ui.graphics.vector.PathNode.RelativeHorizontalTo(-2.0f))
                        nodes6.add(close)
                        X0.f_2.a(builder, nodes6, 0, fill9)
                        val fill10 = R0.U_2(black)
                        val nodes7 = ArrayList<Any>(32)
                        nodes7.add(androidx.compose.ui.graphics.vector.PathNode.MoveTo(17.0f, 13.0f))
                        nodes7.add(androidx.compose.ui.graphics.vector.PathNode.RelativeHorizontalTo(2.0f))
                        nodes7.add(androidx.compose.ui.graphics.vector.PathNode.RelativeVerticalTo(2.0f))
                        nodes7.add(androidx.compose.ui.graphics.vector.PathNode.RelativeHorizontalTo(-2.0f))
                        nodes7.add(close)
                        X0.f_2.a(builder, nodes7, 0, fill10)
                        val fill11 = R0.U_2(black)
                        val nodes8 = ArrayList<Any>(32)
                        nodes8.add(androidx.compose.ui.graphics.vector.PathNode.MoveTo(19.0f, 15.0f))
                        nodes8.add(androidx.compose.ui.graphics.vector.PathNode.RelativeHorizontalTo(2.0f))
                        nodes8.add(androidx.compose.ui.graphics.vector.PathNode.RelativeVerticalTo(2.0f))
                        nodes8.add(androidx.compose.ui.graphics.vector.PathNode.RelativeHorizontalTo(-2.0f))
                        nodes8.add(close)
                        X0.f_2.a(builder, nodes8, 0, fill11)
                        // builder.b() is called only after all eleven sub-paths have been added;
                        // its result is both drawn below and stored.
                        icon = builder.b()
                        i7.p_2.a = icon
                    }
                    // The icon is drawn the same way whether it was just built or reused from
                    // i7.p_2.a.
                    u0.H0_2.a(icon, null, androidx.compose.foundation.layout.c_2.n(modifier, 16), 0L, impl, 432, 8)
                    // LabelText.resolve receives impl twice along with the empty modifier, and its
                    // result becomes the first argument to u0.h4_2.b. The QR and camera labels
                    // differ only in the integer passed to resolve.
                    u0.h4_2.b(LabelText.resolve(modifier, 6, impl, 2131821112, impl), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 0, 0, 131070)
                    impl.p(false)
                }
            } else {
                (composer as y0.p_2).P()
            }
        }
        else -> {
            if ((changed and 17) != 16 || !(composer as y0.p_2).C()) {
                val impl = composer as y0.p_2
                // Keyed on isCameraLoading; this branch serves every variant other than 0 and 1.
                if (state.isCameraLoading) {
                    impl.W(1480528750)
                    val color = (impl.k(androidx.compose.material3.LocalContentColor) as androidx.compose.ui.graphics.Color).value.toLong()
                    u0.j2_2.a(androidx.compose.foundation.layout.c_2.n(modifier, 16), color, 2, 0L, 0, impl, 390, 24)
                    impl.p(false)
                } else {
                    impl.W(1480697607)
                    // Follows the same reuse rule as the QR icon, but the camera vector is stored
                    // in app.biometric.ui.H6_2.a, a field in another package, so any other code
                    // reading or writing that field sees the same vector.
                    var icon = app.biometric.ui.H6_2.a
                    if (icon == null) {
                        // Unlike the QR icon, the whole camera shape goes into one path object,
                        // which is added to the builder as a single sub-path with one fill.
                        val builder = X0.f_2("Filled.Camera", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = androidx.compose.ui.graphics.PathFillType.NonZero
                        val fill = R0.U_2(R0.t_2.b)
                        val path = X.E0_2()
                        path.h(9.4f, 10.5f)
                        path.g(4.77f, -8.26f)
                        path.b(13.47f, 2.09f, 12.75f, 2.0f, 12.0f, 2.0f)
                        path.c(-2.4f, 0.0f, -4.6f, 0.85f, -6.32f, 2.25f)
                        path.g(3.66f, 6.35f)
                        path.g(0.06f, -0.1f)
                        path.a()
                        path.h(21.54f, 9.0f)
                        path.c(-0.92f, -2.92f, -3.15f, -5.26f, -6.0f, -6.34f)
                        path.f(11.88f, 9.0f)
                        path.e(9.66f)
                        path.a()
                        path.h(21.8f, 10.0f)
                        path.e(-7.49f)
                        path.g(0.29f, 0.5f)
                        path.g(4.76f, 8.25f)
                        path.b(21.0f, 16.97f, 22.0f, 14.61f, 22.0f, 12.0f)
                        path.c(0.0f, -0.69f, -0.07f, -1.35f, -0.2f, -2.0f)
                        path.a()
                        path.h(8.54f, 12.0f)
                        path.g(-3.9f, -6.75f)
                        path.b(3.01f, 7.03f, 2.0f, 9.39f, 2.0f, 12.0f)
                        path.c(0.0f, 0.69f, 0.07f, 1.35f, 0.2f, 2.0f)
                        path.e(7.49f)
                        path.g(-1.15f, -2.0f)
                        path.a()
                        path.h(2.46f, 15.0f)
                        path.c(0.92f, 2.92f, 3.15f, 5.26f, 6.0f, 6.34f)
                        PathSteps.append(path, 12.12f, 15.0f, 2.46f, 15.0f)
                        path.h(13.73f, 15.0f)
                        path.g(-3.9f, 6.76f)
                        path.c(0.7f, 0.15f, 1.42f, 0.24f, 2.17f, 0.24f)
                        path.c(2.4f, 0.0f, 4.6f, -0.85f, 6.32f, -2.25f)
                        path.g(-3.66f, -6.35f)
                        path.g(-0.93f, 1.6f)
                        path.a()
                        // Added only after the last of the five a() calls on path, so every step
                        // above is in place before path.m is read.
                        X0.f_2.a(builder, path.m, 0, fill)
                        icon = builder.b()
                        app.biometric.ui.H6_2.a = icon
                    }
                    // Uses 16 like the QR branch. As there, the icon gets a null second argument,
                    // and the label below carries the text.
                    u0.H0_2.a(icon, null, androidx.compose.foundation.layout.c_2.n(modifier, 16), 0L, impl, 432, 8)
                    u0.h4_2.b(LabelText.resolve(modifier, 6, impl, 2131821153, impl), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 0, 0, 131070)
                    impl.p(false)
                }
            } else {
                (composer as y0.p_2).P()
            }
        }
        }
    }
}
