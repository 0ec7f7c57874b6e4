package K0

import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize

// Stands for androidx.compose.ui.ComposedModifierKt in compiled form: d(modifier, composer) is
// Composer.materialize(modifier), as inline layouts call it before setting a node's modifier.
object a_2 {
    @JvmStatic
    fun d(modifier: Modifier, composer: y0.m_2): Modifier = composer.real.materialize(modifier)
}
