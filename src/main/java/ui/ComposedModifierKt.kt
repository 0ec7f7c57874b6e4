package ui

import androidx.compose.ui.Modifier

// Stands for androidx.compose.ui.ComposedModifierKt in compiled form: materializeModifier(modifier,
// composer) is Composer.materializeModifier(modifier), the same call as K0.a_2.d.
object ComposedModifierKt {
    @JvmStatic
    fun materializeModifier(modifier: Modifier, composer: y0.m_2): Modifier = K0.a_2.d(modifier, composer)
}
