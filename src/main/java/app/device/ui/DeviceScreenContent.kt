/*
 * Renders one of several small screen pieces, picked by index each time an instance is invoked
 * with a composer and a number whose low two bits can make it skip. Every piece except the
 * fallback reads or wraps state, and a piece that casts state.value needs the matching type:
 * String for 2 and 24, Boolean for 4, 6 and 7, RuleState for 10, DeviceProfileState for 12,
 * DetailUiState for 16, CounterUiState for 20, ToggleUiState for 21, ChildSyncUiState for 27 and
 * 28. Handlers are built from state only when L() returns the sentinel y0.l_2.a, then passed to
 * g0. Index 7 nests a new instance with index 6, and indexes 22 to 27 delegate to private helpers.
 */
package app.device.ui

import R0.M_2
import R0.U_2
import androidx.compose.ui.graphics.Color
import X.E0_2
import androidx.compose.ui.graphics.vector.PathNode.RelativeVerticalTo as A_2
import androidx.compose.ui.graphics.vector.PathNode.RelativeLineTo as v_2
import app.dashboard2.ChildUiAction as ChildUiState
import app.biometric.ui.PeerStatsUi
import app.content.ButtonContents
import app.dialogs.DialogContents
import app.dispatch2.HashCombiner
import app.screens.ActionContents
import app.screens.ButtonLabels
import app.screens.ButtonWidget
import app.screens.Callback1
import app.dashboard2.ChildSyncUiState
import app.screens.CounterUiState
import app.screens.DetailUiState
import app.screens.DeviceProfileState
import app.screens.FieldLabels
import app.dashboard2.FieldUpdateLambda
import app.dashboard2.RuleState
import app.screens.StateCallback
import app.screens.ToggleUiState
import app.theme.AppColors
import app.theme.LocalAppFontFamily
import app.theme.LocalAppColors
import app.compose.ComposeOutlines
import com.welleren.data.model.Device
import d0.q0
import d0.y
import app.biometric.ui.B5_2
import app.biometric.ui.C6_2
import app.biometric.ui.U7_2
import h7.c5_2
import app.biometric.ui.y6_2
import app.calllog.B3_2
import app.calllog.C3_2
import app.calllog.F3_2
import u0.H0_2
import u0.X1_2
import u0.a1_2
import u0.h4_2
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.runtime.MutableState

/**
 * Composable lambdas that share one class: [index] selects the content that is rendered
 * and [state] is the state that content reads.
 */
@Suppress("UNCHECKED_CAST")
class DeviceScreenContent(@JvmField val index: Int, @JvmField val state: MutableState<*>) : Function2<Any?, Any?, Any?> {

    /**
     * Content for index 22: a y6_2.a action whose handler is Callback1(28, state); state.value is
     * never read here, so the state may hold any type.
     */
    private fun renderCloseAction(o: Any?, o1: Any?): Any {
        val composer = o as y0.m_2
        // Skipping is only considered when the low two bits of o1 equal 2: for o1 = 6, 6 and 3 =
        // 2, so C() is asked; for o1 = 7 the result is 3, and the action is emitted without
        // asking.
        if (((o1 as Number).toInt() and 3) == 2 && (composer as y0.p_2).C()) {
            (composer as y0.p_2).P()
        } else {
            val impl = composer as y0.p_2
            // Each W call in this file is followed on every path by a p(false) before the content
            // call, and every key differs, so a new lookup needs its own key and its own closing
            // p(false).
            impl.W(1563645837)
            var remembered = impl.L()
            // Only the sentinel is tested here, unlike indexes 2 and 7, which also rebuild when
            // f(state) is true; whatever L() returns on later passes is used as is.
            if (remembered === y0.l_2.a) {
                remembered = Callback1(28, state)
                impl.g0(remembered)
            }
            // The cast checks only that the object is a Function0, so the object stored under this
            // key must stay a no-argument callback.
            val onClick = remembered as Function0<Unit>
            impl.p(false)
            // The trailing 6 and 0xe are the same in every unlabelled y6_2.a action here; only
            // index 0 and the fallback pass a label and use 0x6 instead.
            y6_2.a(onClick, null, false, null, impl, 6, 0xe)
        }
        return Unit
    }

    /**
     * Content for index 23: the same shape as renderCloseAction, keyed by W(-1137172158) and built
     * from Callback1(29, state).
     */
    private fun renderRemoveAction(o: Any?, o1: Any?): Any {
        val composer = o as y0.m_2
        if (((o1 as Number).toInt() and 3) == 2 && (composer as y0.p_2).C()) {
            (composer as y0.p_2).P()
        } else {
            val impl = composer as y0.p_2
            impl.W(-1137172158)
            var remembered = impl.L()
            if (remembered === y0.l_2.a) {
                remembered = Callback1(29, state)
                impl.g0(remembered)
            }
            val onClick = remembered as Function0<Unit>
            impl.p(false)
            y6_2.a(onClick, null, false, null, impl, 6, 0xe)
        }
        return Unit
    }

    /**
     * Content for index 24: an X1_2.a text field that shows state.value, so the state must hold a
     * String; a null value throws on the cast.
     */
    private fun renderNameField(o: Any?, o1: Any?): Any {
        val composer = o as y0.m_2
        if (((o1 as Number).toInt() and 3) == 2 && (composer as y0.p_2).C()) {
            (composer as y0.p_2).P()
        } else {
            val name = state.value as String
            // The colors and the shape lookup run before W(-1137189858), outside the W/p pair that
            // guards the handler.
            val textFieldColors = C6_2.b(composer)
            val colorsLocal = LocalAppColors
            val impl = composer as y0.p_2
            // fieldShape comes from the AppColors value read through LocalAppColors, so the field
            // follows whatever that value supplies.
            val shape = (impl.k(colorsLocal) as AppColors).fieldShape
            impl.W(-1137189858)
            var remembered = impl.L()
            if (remembered === y0.l_2.a) {
                // state is cast to MutableState<Any?> only so FieldUpdateLambda can be built from
                // it; its value is not checked at this point.
                remembered = FieldUpdateLambda(12, state as MutableState<Any?>)
                impl.g0(remembered)
            }
            val onValueChange = remembered as Function1<String, Unit>
            impl.p(false)
            // Apart from the text, handler, FieldLabels.label, shape and colors, every argument
            // before impl is a null, false or zero literal.
            X1_2.a(name, onValueChange, null, false, false, null, FieldLabels.label, null, null, null, null, null, null, false, null, null, null, false, 0, 0, null, shape, textFieldColors, impl, 0x180030, 0, 0, 0x1fffbc)
        }
        return Unit
    }

    /**
     * Content for index 25: an unlabelled action whose handler is ButtonWidget(5, state), built
     * once under W(-17603602).
     */
    private fun renderEditAction(o: Any?, o1: Any?): Any {
        val composer = o as y0.m_2
        if (((o1 as Number).toInt() and 3) == 2 && (composer as y0.p_2).C()) {
            (composer as y0.p_2).P()
        } else {
            val impl = composer as y0.p_2
            impl.W(-17603602)
            var remembered = impl.L()
            if (remembered === y0.l_2.a) {
                remembered = ButtonWidget(5, state)
                impl.g0(remembered)
            }
            val onClick = remembered as Function0<Unit>
            impl.p(false)
            y6_2.a(onClick, null, false, null, impl, 6, 0xe)
        }
        return Unit
    }

    /**
     * Content for index 26: the same pattern with ButtonWidget(6, state) under W(1174828237);
     * index 25 and the fallback build from the same class with other numbers.
     */
    private fun renderRetryAction(o: Any?, o1: Any?): Any {
        val composer = o as y0.m_2
        if (((o1 as Number).toInt() and 3) == 2 && (composer as y0.p_2).C()) {
            (composer as y0.p_2).P()
        } else {
            val impl = composer as y0.p_2
            impl.W(1174828237)
            var remembered = impl.L()
            if (remembered === y0.l_2.a) {
                remembered = ButtonWidget(6, state)
                impl.g0(remembered)
            }
            val onClick = remembered as Function0<Unit>
            impl.p(false)
            y6_2.a(onClick, null, false, null, impl, 6, 0xe)
        }
        return Unit
    }

    /**
     * Content for index 27: one of three resource strings, chosen by the flags of a
     * ChildSyncUiState held in state.
     */
    private fun renderStatusText(o: Any?, o1: Any?): Any {
        val composer = o as y0.m_2
        if (((o1 as Number).toInt() and 3) == 2 && (composer as y0.p_2).C()) {
            (composer as y0.p_2).P()
        } else {
            val text: String
            // isCompleted is tested first, so a state with both isCompleted and isPending true
            // shows 2131823834; 2131823839 is used only when both flags are false.
            if ((state.value as ChildSyncUiState).isCompleted) {
                val impl = composer as y0.p_2
                // Each of the three texts passes its own key (-332061215, -332058367 or
                // -332055906) with its resource id, so the three cases never share a key.
                text = ComposeOutlines.groupedString(impl, -332061215, 2131823834, impl, false)
            } else if ((state.value as ChildSyncUiState).isPending) {
                val impl = composer as y0.p_2
                text = ComposeOutlines.groupedString(impl, -332058367, 2131823823, impl, false)
            } else {
                val impl = composer as y0.p_2
                text = ComposeOutlines.groupedString(impl, -332055906, 2131823839, impl, false)
            }
            // text is assigned on every path of the if chain above, so it always holds one of the
            // three strings here.
            h4_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 0x1fffe)
        }
        return Unit
    }

    /**
     * Every branch casts o to the composer type and o1 to Number before emitting anything, so
     * other argument types throw ClassCastException at once.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        val modifier = androidx.compose.ui.Modifier
        // Only index 12 assigns name; it stays null for every other index.
        var name: String? = null
        // The sentinel that every handler lookup in invoke compares by identity (===) with the
        // result of L(); the helper methods use y0.l_2.a directly.
        val empty = y0.l_2.a
        val unit = Unit
        // Each branch skips its content when the composer reports that nothing changed.
        when (index) {
            // Index 0: an action labelled by resource 2131821519 whose handler is ChildUiState(15,
            // state); state.value is never read.
            0 -> {
                val composer = o as y0.m_2
                // Same skip test as in the helpers: o1 = 2 with C() true runs P() and returns; o1
                // = 0 gives 0 and 3 = 0, so the content is always built.
                if (((o1 as Number).toInt() and 3) == 2) {
                    val impl = composer as y0.p_2
                    if (impl.C()) {
                        impl.P()
                        return unit
                    }
                }
                val impl = composer as y0.p_2
                impl.W(778322599)
                var remembered = impl.L()
                if (remembered === empty) {
                    remembered = ChildUiState(15, state)
                    impl.g0(remembered)
                }
                val onClick = remembered as Function0<Unit>
                impl.p(false)
                // A label is passed here, so the last two arguments are 6 and 0x6 rather than the
                // 6 and 0xe used by unlabelled actions.
                y6_2.a(onClick, null, false, c5_2.i(2131821519, impl), impl, 6, 0x6)
                return unit
            }
            // Index 1: an a1_2.l element showing DialogContents.primaryContent with the
            // ChildUiState(18, state) handler.
            1 -> {
                val composer = o as y0.m_2
                if (((o1 as Number).toInt() and 3) == 2) {
                    val impl = composer as y0.p_2
                    if (impl.C()) {
                        impl.P()
                        return unit
                    }
                }
                val impl = composer as y0.p_2
                impl.W(-1892039465)
                var remembered = impl.L()
                if (remembered === empty) {
                    remembered = ChildUiState(18, state)
                    impl.g0(remembered)
                }
                val onClick = remembered as Function0<Unit>
                impl.p(false)
                // Indexes 1, 3, 8, 9 and 15 make this same a1_2.l call with 0x30000006 and 0x1ee,
                // and differ only in handler and content object.
                a1_2.l(onClick, null, false, null, y6_2.d(0L, impl, 1), null, null, null, null, DialogContents.primaryContent, impl, 0x30000006, 0x1ee)
                return unit
            }
            2 -> {
                val composer = o as y0.m_2
                if (((o1 as Number).toInt() and 3) == 2) {
                    val impl = composer as y0.p_2
                    if (impl.C()) {
                        impl.P()
                        return unit
                    }
                }
                // Index 2: a text field over a String state; value is cast before W(-1892058245),
                // so a non-String or null value throws before the pair opens.
                val value = state.value as String
                val impl = composer as y0.p_2
                impl.W(-1892058245)
                // f(state) is called before L(), and a true result rebuilds the PeerStatsUi
                // handler even when one is already stored.
                val changed = impl.f(state)
                var remembered = impl.L()
                // Either condition passes a new handler to g0; when changed is true, the sentinel
                // test is not evaluated.
                if (changed || remembered === empty) {
                    remembered = PeerStatsUi(9, state)
                    impl.g0(remembered)
                }
                val onValueChange = remembered as Function1<String, Unit>
                impl.p(false)
                // Unlike index 24, no label and no shape are passed, and true stands in the
                // argument position where index 24 passes false.
                X1_2.a(value, onValueChange, null, false, false, null, null, null, null, null, null, null, null, false, null, null, null, true, 0, 0, null, null, C6_2.b(impl), impl, 0, 0xc00000, 0, 0x3dfffc)
                return unit
            }
            // Index 3: twin of index 1 with DialogContents.secondaryContent and ChildUiState(19,
            // state); only the key, handler and content differ.
            3 -> {
                val composer = o as y0.m_2
                if (((o1 as Number).toInt() and 3) == 2) {
                    val impl = composer as y0.p_2
                    if (impl.C()) {
                        impl.P()
                        return unit
                    }
                }
                val impl = composer as y0.p_2
                impl.W(-1892010825)
                var remembered = impl.L()
                if (remembered === empty) {
                    remembered = ChildUiState(19, state)
                    impl.g0(remembered)
                }
                val onClick = remembered as Function0<Unit>
                impl.p(false)
                a1_2.l(onClick, null, false, null, y6_2.d(0L, impl, 1), null, null, null, null, DialogContents.secondaryContent, impl, 0x30000006, 0x1ee)
                return unit
            }
            // Index 4: a pause icon when the Boolean state is true and a play icon when it is
            // false, with a matching content description.
            4 -> {
                val composer = o as y0.m_2
                if (((o1 as Number).toInt() and 3) == 2) {
                    val impl = composer as y0.p_2
                    if (impl.C()) {
                        impl.P()
                        return unit
                    }
                }
                val icon: androidx.compose.ui.graphics.vector.ImageVector
                if (state.value as Boolean) {
                    // Builds and caches the pause icon on first use.
                    var pauseIcon = U7_2.a
                    // U7_2.a is read by every instance of this class; this code only fills it
                    // while it is null, so changes to the path below take effect only while it is
                    // still null.
                    if (pauseIcon == null) {
                        // The builder gets a 24 by 24 size and viewport; the play and visibility
                        // icons below use the same arguments under their own names.
                        val builder = X0.f_2("Filled.Pause", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = U_2(R0.t_2.b)
                        val path = E0_2()
                        // The pause path has two subpaths, each ended by an a() call; the first
                        // starts at (6, 19) and the second at (14, 5).
                        path.h(6.0f, 19.0f)
                        path.e(4.0f)
                        path.f(10.0f, 5.0f)
                        path.f(6.0f, 5.0f)
                        path.m(14.0f)
                        path.a()
                        path.h(14.0f, 5.0f)
                        path.m(14.0f)
                        path.e(4.0f)
                        path.f(18.0f, 5.0f)
                        path.e(-4.0f)
                        path.a()
                        // The node list path.m is handed to the builder with the fill
                        // U_2(R0.t_2.b), the same fill the other two icons use.
                        X0.f_2.a(builder, path.m, 0, fill)
                        pauseIcon = builder.b()
                        U7_2.a = pauseIcon
                    }
                    icon = pauseIcon
                } else {
                    // Builds and caches the play icon on first use.
                    var playIcon = i7.m_2.a
                    // i7.m_2.a holds the play icon in the same null-then-fill way that U7_2.a
                    // holds the pause icon.
                    if (playIcon == null) {
                        val builder = X0.f_2("Filled.PlayArrow", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = U_2(R0.t_2.b)
                        val nodes = ArrayList<Any?>(32)
                        // Traced from (8, 5): the relative vertical move of 14 reaches (8, 19),
                        // the relative line by (11, -7) reaches (19, 12), and Close returns to (8,
                        // 5), giving a triangle.
                        nodes.add(androidx.compose.ui.graphics.vector.PathNode.MoveTo(8.0f, 5.0f))
                        nodes.add(A_2(14.0f))
                        nodes.add(v_2(11.0f, -7.0f))
                        nodes.add(androidx.compose.ui.graphics.vector.PathNode.Close)
                        X0.f_2.a(builder, nodes, 0, fill)
                        playIcon = builder.b()
                        i7.m_2.a = playIcon
                    }
                    icon = playIcon
                }
                // state.value is cast again for the description, so the icon and its description
                // follow the same Boolean: true gives 2131824162, false gives 2131824163.
                H0_2.a(icon, c5_2.i(if (state.value as Boolean) 2131824162 else 2131824163, composer), null, 0L, composer, 0, 0xc)
                return unit
            }
            5 -> {
                val composer = o as y0.m_2
                if (((o1 as Number).toInt() and 3) == 2) {
                    val impl = composer as y0.p_2
                    if (impl.C()) {
                        impl.P()
                        return unit
                    }
                }
                val impl = composer as y0.p_2
                impl.W(-1526515339)
                var remembered = impl.L()
                if (remembered === empty) {
                    remembered = ChildUiState(21, state)
                    impl.g0(remembered)
                }
                val onClick = remembered as Function0<Unit>
                impl.p(false)
                y6_2.a(onClick, null, false, null, impl, 6, 0xe)
                return unit
            }
            // Index 6: an icon for a Boolean state, drawn on its own or as the content nested by
            // index 7.
            6 -> {
                val composer = o as y0.m_2
                if (((o1 as Number).toInt() and 3) == 2) {
                    val impl = composer as y0.p_2
                    if (impl.C()) {
                        impl.P()
                        return unit
                    }
                }
                val icon: androidx.compose.ui.graphics.vector.ImageVector
                if (state.value as Boolean) {
                    // The true case takes C3_2.e() as it is; only the false case builds its icon
                    // here.
                    icon = C3_2.e()
                } else {
                    // Builds and caches the outlined visibility icon on first use.
                    var visibilityIcon = B3_2.a
                    // B3_2.a holds the outlined icon once built, in the same way as the caches in
                    // index 4.
                    if (visibilityIcon == null) {
                        val builder = X0.f_2("Outlined.Visibility", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = U_2(R0.t_2.b)
                        // The path starts at (12, 6) and has two subpaths, each ended by an a()
                        // call; the second starts at (12, 9).
                        val path = n5.d_2.d(12.0f, 6.0f)
                        path.c(3.79f, 0.0f, 7.17f, 2.13f, 8.82f, 5.5f)
                        path.b(19.17f, 14.87f, 15.79f, 17.0f, 12.0f, 17.0f)
                        path.k(-7.17f, -2.13f, -8.82f, -5.5f)
                        path.b(4.83f, 8.13f, 8.21f, 6.0f, 12.0f, 6.0f)
                        path.i(0.0f, -2.0f)
                        path.b(7.0f, 4.0f, 2.73f, 7.11f, 1.0f, 11.5f)
                        path.b(2.73f, 15.89f, 7.0f, 19.0f, 12.0f, 19.0f)
                        path.k(9.27f, -3.11f, 11.0f, -7.5f)
                        path.b(21.27f, 7.11f, 17.0f, 4.0f, 12.0f, 4.0f)
                        path.a()
                        path.h(12.0f, 9.0f)
                        path.c(1.38f, 0.0f, 2.5f, 1.12f, 2.5f, 2.5f)
                        path.j(13.38f, 14.0f, 12.0f, 14.0f)
                        path.k(-2.5f, -1.12f, -2.5f, -2.5f)
                        path.j(10.62f, 9.0f, 12.0f, 9.0f)
                        path.i(0.0f, -2.0f)
                        path.c(-2.48f, 0.0f, -4.5f, 2.02f, -4.5f, 4.5f)
                        path.j(9.52f, 16.0f, 12.0f, 16.0f)
                        path.k(4.5f, -2.02f, 4.5f, -4.5f)
                        path.j(14.48f, 7.0f, 12.0f, 7.0f)
                        path.a()
                        X0.f_2.a(builder, path.m, 0, fill)
                        visibilityIcon = builder.b()
                        B3_2.a = visibilityIcon
                    }
                    icon = visibilityIcon
                }
                // As in index 4, the description follows the same Boolean as the icon: true gives
                // 2131822559, false gives 2131822562.
                val contentDescription = c5_2.i(if (state.value as Boolean) 2131822559 else 2131822562, composer)
                val colorsLocal = LocalAppColors
                // Unlike index 4, which passes 0L in this position, this icon is tinted with
                // iconTint from the AppColors value.
                H0_2.a(icon, contentDescription, null, ((composer as y0.p_2).k(colorsLocal) as AppColors).iconTint, composer, 0, 0x4)
                return unit
            }
            // Index 7: an a1_2.h element whose content is a new DeviceScreenContent(6, state)
            // under key 1933630195, so this index needs a Boolean state even though it never reads
            // it.
            7 -> {
                val composer = o as y0.m_2
                if (((o1 as Number).toInt() and 3) == 2) {
                    val impl = composer as y0.p_2
                    if (impl.C()) {
                        impl.P()
                        return unit
                    }
                }
                val impl = composer as y0.p_2
                impl.W(666520231)
                // As in index 2, a true f(state) result rebuilds the ChildUiState(22, state)
                // handler even when one is already stored.
                val changed = impl.f(state)
                var remembered = impl.L()
                if (changed || remembered === empty) {
                    remembered = ChildUiState(22, state)
                    impl.g0(remembered)
                }
                val onClick = remembered as Function0<Unit>
                impl.p(false)
                a1_2.h(onClick, null, false, null, null, G0.d_2.c(1933630195, DeviceScreenContent(6, state), impl), impl, 0x30000, 0x1e)
                return unit
            }
            // Index 8: the shared a1_2.l form with ButtonContents.content and the ChildUiState(25,
            // state) handler.
            8 -> {
                val composer = o as y0.m_2
                if (((o1 as Number).toInt() and 3) == 2) {
                    val impl = composer as y0.p_2
                    if (impl.C()) {
                        impl.P()
                        return unit
                    }
                }
                val impl = composer as y0.p_2
                impl.W(383279030)
                var remembered = impl.L()
                if (remembered === empty) {
                    remembered = ChildUiState(25, state)
                    impl.g0(remembered)
                }
                val onClick = remembered as Function0<Unit>
                impl.p(false)
                a1_2.l(onClick, null, false, null, y6_2.d(0L, impl, 1), null, null, null, null, ButtonContents.content, impl, 0x30000006, 0x1ee)
                return unit
            }
            // Index 9: the shared a1_2.l form with ActionContents.content and a StateCallback(3,
            // state) handler.
            9 -> {
                val composer = o as y0.m_2
                if (((o1 as Number).toInt() and 3) == 2) {
                    val impl = composer as y0.p_2
                    if (impl.C()) {
                        impl.P()
                        return unit
                    }
                }
                val impl = composer as y0.p_2
                impl.W(348205164)
                var remembered = impl.L()
                if (remembered === empty) {
                    remembered = StateCallback(3, state)
                    impl.g0(remembered)
                }
                val onClick = remembered as Function0<Unit>
                impl.p(false)
                a1_2.l(onClick, null, false, null, y6_2.d(0L, impl, 1), null, null, null, null, ActionContents.content, impl, 0x30000006, 0x1ee)
                return unit
            }
            // Index 10: a layout built from spacing 8 and Alignment.Start, holding a title and,
            // when RuleState.description is non-null, a second line.
            10 -> {
                val composer = o as y0.m_2
                if (((o1 as Number).toInt() and 3) == 2) {
                    val impl = composer as y0.p_2
                    if (impl.C()) {
                        impl.P()
                        return unit
                    }
                }
                // Branches 10 and 20 both use modifier androidx.compose.ui.Modifier; it is unused elsewhere.
                val measurePolicy = y.a(d0.m_2.g(8), androidx.compose.ui.Alignment.Start, composer, 6)
                // compositeKeyHash and localMap are read before a0(); the order a0, then l or j0,
                // then the Z setters is repeated for the row and the badge in index 20, so a
                // change here should be made in all three places.
                val impl = composer as y0.p_2
                val compositeKeyHash = impl.P
                val localMap = impl.m()
                val materialized = K0.a_2.d(modifier, composer)
                val constructor = j1.j.b
                impl.a0()
                // O decides between l(constructor) and j0(); exactly one of them runs after each
                // a0().
                if (impl.O) {
                    impl.l(constructor)
                } else {
                    impl.j0()
                }
                // Four steps follow in this order: the measure policy, localMap, the key hash
                // step, then the materialized modifier.
                y0.d_2.Z(j1.j.f, measurePolicy, composer)
                y0.d_2.Z(j1.j.e, localMap, composer)
                val setCompositeKeyHash = j1.j.g
                // The key hash step runs when O is true or when L() differs from compositeKeyHash;
                // with O false and L() equal to it, updateKeyHash is not called.
                if (impl.O || impl.L() != compositeKeyHash) {
                    HashCombiner.updateKeyHash(compositeKeyHash, impl, compositeKeyHash, setCompositeKeyHash)
                }
                y0.d_2.Z(j1.j.d, materialized, composer)
                val title = c5_2.i(2131820602, composer)
                val colorsLocal = LocalAppColors
                val textComposer = composer as y0.p_2
                // The title always comes from resource 2131820602, never from state, and uses
                // textPrimary with size B5_2.e(14).
                h4_2.b(title, null, (textComposer.k(colorsLocal) as AppColors).textPrimary, B5_2.e(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0xc00, 0, 0x1fff2)
                val description = (state.value as RuleState).description
                // W(1814476727) is opened whether or not description is null, and the p(false)
                // below matches it on both paths.
                impl.W(1814476727)
                if (description != null) {
                    // The description uses textSecondary and the smaller size B5_2.e(13); an empty
                    // string is non-null and still gets a text element.
                    h4_2.b(description, null, (textComposer.k(colorsLocal) as AppColors).textSecondary, B5_2.e(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0xc00, 0, 0x1fff2)
                }
                impl.p(false)
                // p(true) matches the a0() of this layout; an early return placed before it would
                // leave that a0() unmatched.
                impl.p(true)
                return unit
            }
            // Index 11: an unlabelled action; indexes 13, 14 and 17 repeat it with StateCallback
            // numbers 10, 17 and 25 in place of 6.
            11 -> {
                val composer = o as y0.m_2
                if (((o1 as Number).toInt() and 3) == 2) {
                    val impl = composer as y0.p_2
                    if (impl.C()) {
                        impl.P()
                        return unit
                    }
                }
                val impl = composer as y0.p_2
                impl.W(-2058844974)
                var remembered = impl.L()
                if (remembered === empty) {
                    remembered = StateCallback(6, state)
                    impl.g0(remembered)
                }
                val onClick = remembered as Function0<Unit>
                impl.p(false)
                y6_2.a(onClick, null, false, null, impl, 6, 0xe)
                return unit
            }
            // Index 12: a bold name line for a DeviceProfileState, resolved from the profile or
            // the device.
            12 -> {
                val composer = o as y0.m_2
                if (((o1 as Number).toInt() and 3) == 2) {
                    val impl = composer as y0.p_2
                    if (impl.C()) {
                        impl.P()
                        return unit
                    }
                }
                // Prefers the profile name, then the device's user name, then the device name.
                val profile = (state.value as DeviceProfileState).profile
                // resolveName is a labelled run block, so return@resolveName leaves only that
                // block and the display step below still runs.
                run resolveName@{
                    var candidate: String? = null
                    if (profile != null) {
                        candidate = profile.name
                        // A blank profile name is dropped, and the
                        // lookup falls through to the device.
                        if (candidate.isBlank()) {
                            candidate = null
                        }
                        // A non-blank profile name is taken at once, even when the device has a
                        // user name.
                        if (candidate != null) {
                            name = candidate
                            return@resolveName
                        }
                    }
                    // Worked: profile null, device user_name "  " and device name "Tablet" gives
                    // "Tablet"; a profile named "Desk" gives "Desk" whatever the device holds.
                    val device: Device? = (state.value as DeviceProfileState).device
                    candidate = device?.user_name
                    // The user name is dropped when it is null or blank.
                    if (candidate == null || candidate.isBlank()) {
                        candidate = null
                    }
                    // With no usable user name the device name is taken; when the device is null
                    // as well, name stays null.
                    if (candidate == null) {
                        val fallbackDevice: Device? = (state.value as DeviceProfileState).device
                        if (fallbackDevice != null) {
                            name = fallbackDevice.name
                        }
                    } else {
                        name = candidate
                    }
                }
                val impl = composer as y0.p_2
                impl.W(-761475429)
                // The resource 2131821227 is used only when name is null, and it is fetched inside
                // the W(-761475429)/p(false) pair.
                val displayName = name ?: c5_2.i(2131821227, impl)
                impl.p(false)
                val textColor = (impl.k(LocalAppColors) as AppColors).textPrimary
                val fontFamily = impl.k(LocalAppFontFamily) as androidx.compose.ui.text.font.FontFamily
                // Bold weight and the font read through LocalAppFontFamily are also used by the
                // label in index 20.
                h4_2.b(displayName, null, textColor, 0L, null, androidx.compose.ui.text.font.FontWeight.Bold, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 0x30000, 0, 0x1ff9a)
                return unit
            }
            13 -> {
                val composer = o as y0.m_2
                if (((o1 as Number).toInt() and 3) == 2) {
                    val impl = composer as y0.p_2
                    if (impl.C()) {
                        impl.P()
                        return unit
                    }
                }
                val impl = composer as y0.p_2
                impl.W(626872459)
                var remembered = impl.L()
                if (remembered === empty) {
                    remembered = StateCallback(10, state)
                    impl.g0(remembered)
                }
                val onClick = remembered as Function0<Unit>
                impl.p(false)
                y6_2.a(onClick, null, false, null, impl, 6, 0xe)
                return unit
            }
            14 -> {
                val composer = o as y0.m_2
                if (((o1 as Number).toInt() and 3) == 2) {
                    val impl = composer as y0.p_2
                    if (impl.C()) {
                        impl.P()
                        return unit
                    }
                }
                val impl = composer as y0.p_2
                impl.W(1093473685)
                var remembered = impl.L()
                if (remembered === empty) {
                    remembered = StateCallback(17, state)
                    impl.g0(remembered)
                }
                val onClick = remembered as Function0<Unit>
                impl.p(false)
                y6_2.a(onClick, null, false, null, impl, 6, 0xe)
                return unit
            }
            // Index 15: the shared a1_2.l form with ButtonLabels.content and a StateCallback(19,
            // state) handler.
            15 -> {
                val composer = o as y0.m_2
                if (((o1 as Number).toInt() and 3) == 2) {
                    val impl = composer as y0.p_2
                    if (impl.C()) {
                        impl.P()
                        return unit
                    }
                }
                val impl = composer as y0.p_2
                impl.W(-2070460224)
                var remembered = impl.L()
                if (remembered === empty) {
                    remembered = StateCallback(19, state)
                    impl.g0(remembered)
                }
                val onClick = remembered as Function0<Unit>
                impl.p(false)
                a1_2.l(onClick, null, false, null, y6_2.d(0L, impl, 1), null, null, null, null, ButtonLabels.content, impl, 0x30000006, 0x1ee)
                return unit
            }
            16 -> {
                val composer = o as y0.m_2
                if (((o1 as Number).toInt() and 3) == 2) {
                    val impl = composer as y0.p_2
                    if (impl.C()) {
                        impl.P()
                        return unit
                    }
                }
                // Index 16: resource 2131821999 is formatted by c5_2.j with displayValue from a
                // DetailUiState as its only argument.
                h4_2.b(c5_2.j(2131821999, arrayOf<Any?>((state.value as DetailUiState).displayValue), composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 0x1fffe)
                return unit
            }
            17 -> {
                val composer = o as y0.m_2
                if (((o1 as Number).toInt() and 3) == 2) {
                    val impl = composer as y0.p_2
                    if (impl.C()) {
                        impl.P()
                        return unit
                    }
                }
                val impl = composer as y0.p_2
                impl.W(1805172611)
                var remembered = impl.L()
                if (remembered === empty) {
                    remembered = StateCallback(25, state)
                    impl.g0(remembered)
                }
                val onClick = remembered as Function0<Unit>
                impl.p(false)
                y6_2.a(onClick, null, false, null, impl, 6, 0xe)
                return unit
            }
            // Indexes 18 and 19 are unlabelled actions built from Callback1(10, state) and
            // Callback1(11, state).
            18 -> {
                val composer = o as y0.m_2
                if (((o1 as Number).toInt() and 3) == 2) {
                    val impl = composer as y0.p_2
                    if (impl.C()) {
                        impl.P()
                        return unit
                    }
                }
                val impl = composer as y0.p_2
                impl.W(645197545)
                var remembered = impl.L()
                if (remembered === empty) {
                    remembered = Callback1(10, state)
                    impl.g0(remembered)
                }
                val onClick = remembered as Function0<Unit>
                impl.p(false)
                y6_2.a(onClick, null, false, null, impl, 6, 0xe)
                return unit
            }
            19 -> {
                val composer = o as y0.m_2
                if (((o1 as Number).toInt() and 3) == 2) {
                    val impl = composer as y0.p_2
                    if (impl.C()) {
                        impl.P()
                        return unit
                    }
                }
                val impl = composer as y0.p_2
                impl.W(1934448809)
                var remembered = impl.L()
                if (remembered === empty) {
                    remembered = Callback1(11, state)
                    impl.g0(remembered)
                }
                val onClick = remembered as Function0<Unit>
                impl.p(false)
                y6_2.a(onClick, null, false, null, impl, 6, 0xe)
                return unit
            }
            // Index 20: a row, centred vertically, with a bold label and a count badge; state must
            // hold a CounterUiState.
            20 -> {
                val composer = o as y0.m_2
                if (((o1 as Number).toInt() and 3) == 2) {
                    val impl = composer as y0.p_2
                    if (impl.C()) {
                        impl.P()
                        return unit
                    }
                }
                val verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
                val rowMeasurePolicy = q0.b(d0.m_2.a, verticalAlignment, composer, 0x30)
                val impl = composer as y0.p_2
                val compositeKeyHash = impl.P
                val localMap = impl.m()
                val materialized = K0.a_2.d(modifier, composer)
                val constructor = j1.j.b
                impl.a0()
                if (impl.O) {
                    impl.l(constructor)
                } else {
                    impl.j0()
                }
                // The setters are held in locals because the badge layout below reuses them,
                // together with constructor and setCompositeKeyHash.
                val setMeasurePolicy = j1.j.f
                y0.d_2.Z(setMeasurePolicy, rowMeasurePolicy, composer)
                val setLocalMap = j1.j.e
                y0.d_2.Z(setLocalMap, localMap, composer)
                val setCompositeKeyHash = j1.j.g
                if (impl.O || impl.L() != compositeKeyHash) {
                    HashCombiner.updateKeyHash(compositeKeyHash, impl, compositeKeyHash, setCompositeKeyHash)
                }
                val setModifier = j1.j.d
                y0.d_2.Z(setModifier, materialized, composer)
                val label = c5_2.i(2131822482, composer)
                val colorsLocal = LocalAppColors
                val textComposer = composer as y0.p_2
                val labelColor = (textComposer.k(colorsLocal) as AppColors).textPrimary
                val fontFamily = textComposer.k(LocalAppFontFamily) as androidx.compose.ui.text.font.FontFamily
                h4_2.b(label, null, labelColor, 0L, null, androidx.compose.ui.text.font.FontWeight.Bold, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0x30000, 0, 0x1ff9a)
                // W(-360175774) is opened before the count test and matched by the p(false) after
                // it, whether or not the badge is drawn.
                impl.W(-360175774)
                val count = (state.value as CounterUiState).count
                // Shows a count badge only when the count is positive.
                if ((count ?: 0) > 0) {
                    // Null counts as 0, so a count of null, 0 or -1 draws nothing, while 3 first
                    // emits d0.e_2.b with c_2.r(modifier, 8) and then a badge reading "3".
                    d0.e_2.b(androidx.compose.foundation.layout.c_2.r(modifier, 8), composer)
                    val badgeModifier = androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.a_2.b(i7.w_2.a(modifier, j0.e_2.a), (textComposer.k(colorsLocal) as AppColors).badgeContainer, M_2.a), 6, 2)
                    // The badge takes its own measure policy with Alignment.TopStart, and its own
                    // key hash, local map and materialized modifier, each read before its own
                    // a0().
                    val boxMeasurePolicy = d0.r_2.e(androidx.compose.ui.Alignment.TopStart, false)
                    val badgeKeyHash = impl.P
                    val badgeLocalMap = impl.m()
                    val badgeMaterialized = K0.a_2.d(badgeModifier, composer)
                    impl.a0()
                    if (impl.O) {
                        impl.l(constructor)
                    } else {
                        impl.j0()
                    }
                    y0.d_2.Z(setMeasurePolicy, boxMeasurePolicy, composer)
                    y0.d_2.Z(setLocalMap, badgeLocalMap, composer)
                    if (impl.O || impl.L() != badgeKeyHash) {
                        HashCombiner.updateKeyHash(badgeKeyHash, impl, badgeKeyHash, setCompositeKeyHash)
                    }
                    y0.d_2.Z(setModifier, badgeMaterialized, composer)
                    // The badge text is drawn in badgeContent at size B5_2.e(11), over the
                    // badgeContainer color set in badgeModifier.
                    h4_2.b((state.value as CounterUiState).count.toString(), null, (textComposer.k(colorsLocal) as AppColors).badgeContent, B5_2.e(11), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0xc00, 0, 0x1fff2)
                    // This p(true) matches the badge's a0() and runs only inside the if, just as
                    // that a0() does.
                    impl.p(true)
                }
                impl.p(false)
                // The last p(true) matches the row's a0(), after the badge pair and the W pair are
                // both matched.
                impl.p(true)
                return unit
            }
            21 -> {
                val composer = o as y0.m_2
                if (((o1 as Number).toInt() and 3) == 2) {
                    val impl = composer as y0.p_2
                    if (impl.C()) {
                        impl.P()
                        return unit
                    }
                }
                // Index 21: enabled true shows resource 2131822762, false shows 2131822766.
                h4_2.b(c5_2.i(if ((state.value as ToggleUiState).enabled) 2131822762 else 2131822766, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 0x1fffe)
                return unit
            }
            // Indexes 22 to 27 delegate to the private helpers, and each helper makes its own
            // casts and skip test.
            22 -> return renderCloseAction(o, o1)
            23 -> return renderRemoveAction(o, o1)
            24 -> return renderNameField(o, o1)
            25 -> return renderEditAction(o, o1)
            26 -> return renderRetryAction(o, o1)
            27 -> return renderStatusText(o, o1)
            28 -> {
                val composer = o as y0.m_2
                if (((o1 as Number).toInt() and 3) == 2) {
                    val impl = composer as y0.p_2
                    if (impl.C()) {
                        impl.P()
                        return unit
                    }
                }
                // Index 28 emits F3_2.c only while isLoading is true; otherwise it emits nothing
                // and still returns Unit.
                if ((state.value as ChildSyncUiState).isLoading) {
                    F3_2.c(null, false, composer, 0)
                }
                return unit
            }
            else -> {
                // Every index not matched above, negatives and anything from 29 up included, lands
                // here: an action labelled by 2131821507 with a ButtonWidget(11, state) handler.
                val composer = o as y0.m_2
                if (((o1 as Number).toInt() and 3) == 2) {
                    val impl = composer as y0.p_2
                    if (impl.C()) {
                        impl.P()
                        return unit
                    }
                }
                val impl = composer as y0.p_2
                impl.W(-442198277)
                var remembered = impl.L()
                if (remembered === empty) {
                    remembered = ButtonWidget(11, state)
                    impl.g0(remembered)
                }
                val onClick = remembered as Function0<Unit>
                impl.p(false)
                y6_2.a(onClick, null, false, c5_2.i(2131821507, impl), impl, 6, 0x6)
                return unit
            }
        }
    }
}
