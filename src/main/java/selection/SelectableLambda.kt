/*
 * Produces, inside composition, the result of b_2.a or b_2.c from the selection package. Mode 0
 * passes a () -> Unit action to b_2.a, and any other mode passes a (Boolean) -> Unit action to
 * b_2.c. Both paths read the current Indication first and supply an l_2 object only when that
 * Indication is not an IndicationNodeFactory.
 */
package selection

import K0.n_2
import androidx.compose.foundation.Indication as b0
import androidx.compose.foundation.IndicationNodeFactory as g0_2
import androidx.compose.foundation.e_2
import androidx.compose.foundation.selection.b_2
import c0.l_2
import kotlin.jvm.internal.Lambda
import androidx.compose.ui.semantics.Role as g_2
import y0.p_2

/**
 * action must match mode: a () -> Unit for 0, a (Boolean) -> Unit for any other value; a mismatch
 * throws ClassCastException at the cast.
 */
@Suppress("UNCHECKED_CAST")
class SelectableLambda(
    val selected: Boolean,
    val enabled: Boolean,
    val role: g_2?,
    val action: Function<*>,
    val mode: Int,
) : Lambda<Any?>(3), (Any?, Any?, Any?) -> Any? {

    override fun invoke(any: Any?, any2: Any?, any3: Any?): Any? {
        when (mode) {
            0 -> {
                val composer = any2 as p_2
                composer.W(-2124609672)
                val indication = composer.k(e_2.a) as b0
                val interactionSource: l_2?
                if (indication is g0_2) {
                    composer.W(-1412264498)
                    composer.p(false)
                    interactionSource = null
                } else {
                    composer.W(-1412156525)
                    var remembered = composer.L()
                    if (remembered == y0.l_2.a) {
                        remembered = l_2()
                        composer.g0(remembered)
                    }
                    interactionSource = remembered as l_2
                    composer.p(false)
                }
                // The outer W opened above is closed by this p(false) only after b_2.a has run.
                val result = b_2.a(n_2.m, selected, interactionSource, indication, enabled, role, action as () -> Unit)
                composer.p(false)
                return result
            }
            else -> {
                // Same steps as mode 0 with its own W keys, ending in b_2.c.
                val composer = any2 as p_2
                composer.W(290332169)
                val indication = composer.k(e_2.a) as b0
                val interactionSource: l_2?
                if (indication is g0_2) {
                    composer.W(-2130154122)
                    composer.p(false)
                    interactionSource = null
                } else {
                    composer.W(-2130046149)
                    var remembered = composer.L()
                    if (remembered == y0.l_2.a) {
                        remembered = l_2()
                        composer.g0(remembered)
                    }
                    interactionSource = remembered as l_2
                    composer.p(false)
                }
                val result = b_2.c(n_2.m, selected, interactionSource, indication, enabled, role, action as (Boolean) -> Unit)
                composer.p(false)
                return result
            }
        }
    }
}
