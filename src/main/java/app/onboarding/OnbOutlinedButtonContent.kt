/*
 * Draws row content as a function object: unless the composer allows skipping, it passes X5_2.k()
 * and a modifier from c_2.n with 20 to H0_2.a.
 */
package app.onboarding

import androidx.compose.foundation.layout.RowScope
import app.biometric.ui.X5_2
import u0.H0_2
import y0.m_2
import y0.p_2

object OnbOutlinedButtonContent : (RowScope, m_2, Int) -> Any {
    override fun invoke(s0: RowScope, m: m_2, intValue: Int): Any {
        // Skip drawing when the composer reports that nothing changed.
        if ((intValue and 0x11) == 16 && (m as p_2).C()) {
            m.P()
        } else {
            H0_2.a(X5_2.k(), null, androidx.compose.foundation.layout.c_2.n(androidx.compose.ui.Modifier, 20), 0L, m, 432, 8)
        }
        return Unit
    }
}
