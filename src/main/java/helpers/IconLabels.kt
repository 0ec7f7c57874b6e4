package helpers

import androidx.compose.ui.Modifier

// Stands for a button label's compiled pair of calls: Spacer(modifier.width(width.dp)) after the
// icon, then stringResource(resId) for the text (d0.e_2 and h7.c5_2 make the real calls).
object IconLabels {
    @JvmStatic
    fun spacedString(modifier: Modifier, width: Int, composer: y0.m_2, resId: Int, stringComposer: y0.m_2): String {
        d0.e_2.b(androidx.compose.foundation.layout.c_2.r(modifier, width), composer)
        return h7.c5_2.i(resId, stringComposer)
    }
}
