package app.tasks

import androidx.compose.ui.Modifier
import y0.m_2

/** A button's label: the string [resId], read through [composer]. */
object LabelText {
    @JvmStatic
    fun resolve(modifier: Modifier, changed: Int, composer: m_2, resId: Int, scope: m_2): String = h7.c5_2.i(resId, composer)
}
