/*
 * Supplies three composable bodies behind one two-argument function, chosen by mode: 0 shows a
 * string resource from a Context, 1 emits one hour label per mark of an HourScale, and any other
 * value draws the accident screen from an AccidentLocationActivity. Each body takes the composer
 * as its first argument and an Int as its second, and first checks whether to call only P(). The
 * accident body reads values with L() and, when an input check reports true or the value equals
 * the `empty` marker, builds a new one and passes it to g0, each such block bracketed by W and
 * p(false).
 */
package app.childwidget

import accidentscreens.AccidentScreens
import accidentui.AccidentAction
import accidentui.CountdownEffect
import android.content.Context
import com.welleren.ui.accident.AccidentLocationActivity
import app.biometric.ui.B5_2
import h7.v7_2
import hours.HourMark
import hours.HourScale
import app.theme.AppColors
import app.theme.LocalAppColors
import u0.h4_2
import y0.a0_2
import y0.m_2
import y0.p_2

/**
 * captured must match mode: a Context for 0, an HourScale for 1, an AccidentLocationActivity for
 * any other value; a mismatch throws ClassCastException at the cast.
 */
@Suppress("UNCHECKED_CAST")
class ComposeContentLambda(
    val captured: Any,
    val mode: Int,
) : (Any?, Any?) -> Unit {

    override fun invoke(o: Any?, o1: Any?) {
        when (mode) {
            0 -> {
                val composer = o as m_2
                // Flags 6 give 6 and 3 = 2, so if C() is also true only P() runs; flags 4 give 0,
                // so the text is emitted whatever C() returns.
                if (((o1 as Number).toInt() and 3) == 2 && (composer as p_2).C()) {
                    (composer as p_2).P()
                } else {
                    val context = captured as Context
                    val string = context.getString(2131824216)
                    v7_2.a(string, null, K2.g_2(WidgetTheme.DEFAULT.text, null, null, null, 126), 0, composer, 0, 10)
                }
            }
            1 -> {
                val composer = o as m_2
                if (((o1 as Number).toInt() and 3) == 2 && (composer as p_2).C()) {
                    (composer as p_2).P()
                } else {
                    // h4_2.b is called once per mark, in iteration order; an empty marks list
                    // emits nothing.
                    val iterator = (captured as HourScale).marks.iterator()
                    while (iterator.hasNext()) {
                        // A mark with hour 6 yields the label "6h".
                        val label = "${(iterator.next() as HourMark).hour}h"
                        val local = LocalAppColors
                        // The color is textMuted of the AppColors read through
                        // composer.k(LocalAppColors), fetched again for every mark; the size comes
                        // from B5_2.e(10).
                        h4_2.b(
                            label, null, ((composer as p_2).k(local) as AppColors).textMuted, B5_2.e(10), null, null, null,
                            0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058,
                        )
                    }
                }
            }
            else -> {
                val composer = o as m_2
                if (((o1 as Number).toInt() and 3) == 2 && (composer as p_2).C()) {
                    (composer as p_2).P()
                } else {
                    val activity = captured as AccidentLocationActivity
                    val deadline = activity.deadlineState
                    val empty = y0.l_2.a
                    // Only a positive deadlineState shows DeadlineScreen; 0 or a negative value
                    // falls through to StepScreen.
                    if (deadline > 0L) {
                        val impl = composer as p_2
                        // Two W calls open here: the outer one is closed by the last p(false) of
                        // this branch, the inner one by the p(false) right after secondsState is
                        // settled, and each later W has its own p(false).
                        impl.W(1852870202)
                        impl.W(1722338642)
                        val deadlineChanged = impl.e(deadline)
                        var secondsState = impl.L()
                        // secondsState starts from activity.secondsUntil(deadline) and is rebuilt
                        // only when impl.e(deadline) reports true or L() gave the marker, so a new
                        // deadline starts from a fresh seconds value.
                        if (deadlineChanged || secondsState == empty) {
                            secondsState = y0.d_2.N(activity.secondsUntil(deadline))
                            impl.g0(secondsState)
                        }
                        val seconds = secondsState as a0_2
                        impl.p(false)
                        impl.W(1722342440)
                        val secondsChanged = impl.f(seconds)
                        // `or` does not short-circuit, so impl.h, impl.f and impl.e are all called
                        // each time, in this order, whatever the earlier results.
                        val effectChanged = impl.h(activity) or secondsChanged or impl.e(deadline)
                        var effect = impl.L()
                        if (effectChanged || effect == empty) {
                            // The effect gets the activity, the deadline and the seconds holder,
                            // and is rebuilt when any of the three checks above reports true.
                            effect = CountdownEffect(captured as AccidentLocationActivity, deadline, seconds, null)
                            impl.g0(effect)
                        }
                        impl.p(false)
                        y0.d_2.f(effect as (Any?, Any?) -> Any?, deadline, impl)
                        // remaining is read from seconds after the effect has been handed to
                        // y0.d_2.f, and becomes DeadlineScreen's first argument.
                        val remaining = seconds.i()
                        impl.W(1722357183)
                        val okChanged = impl.h(activity)
                        var okAction = impl.L()
                        // The reference activity::onOkPressed is rebuilt only when
                        // impl.h(activity) reports true or the marker is seen; otherwise the value
                        // from L() is passed on.
                        if (okChanged || okAction == empty) {
                            okAction = activity::onOkPressed
                            impl.g0(okAction)
                        }
                        impl.p(false)
                        impl.W(1722358721)
                        val helpChanged = impl.h(activity)
                        var helpAction = impl.L()
                        if (helpChanged || helpAction == empty) {
                            helpAction = activity::onHelpPressed
                            impl.g0(helpAction)
                        }
                        impl.p(false)
                        // Both callbacks are cast to () -> Unit, so whatever L() returned for them
                        // must be a no-argument function.
                        AccidentScreens.DeadlineScreen(
                            remaining, okAction as () -> Unit, helpAction as () -> Unit, impl, 0,
                        )
                        impl.p(false)
                    } else {
                        val impl = composer as p_2
                        impl.W(1853580846)
                        val step = activity.stepState
                        impl.W(1722364609)
                        val sendChanged = impl.h(activity)
                        var sendAction = impl.L()
                        if (sendChanged || sendAction == empty) {
                            sendAction = activity::onSendPressed
                            impl.g0(sendAction)
                        }
                        impl.p(false)
                        impl.W(1722366238)
                        val actionChanged = impl.h(activity)
                        var stepAction = impl.L()
                        if (actionChanged || stepAction == empty) {
                            // AccidentAction(activity, 2) serves as the step callback and follows
                            // the same rebuild rule as sendAction.
                            stepAction = AccidentAction(activity, 2)
                            impl.g0(stepAction)
                        }
                        impl.p(false)
                        AccidentScreens.StepScreen(step, sendAction as () -> Unit, stepAction as () -> Unit, impl, 0)
                        impl.p(false)
                    }
                }
            }
        }
    }
}
