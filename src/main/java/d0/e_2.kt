package d0

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

// Stands for androidx.compose.foundation.layout's SpacerKt and BoxWithConstraintsKt in compiled
// form: b(modifier, composer) is Spacer(modifier); a(modifier, contentAlignment,
// propagateMinConstraints, content, composer, changed) is BoxWithConstraints, a null alignment
// taking its default (TopStart).
object e_2 {
    @JvmStatic
    fun b(modifier: Modifier, composer: y0.m_2) {
        val body: @Composable () -> Unit = { Spacer(modifier) }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit)(composer.real, 0)
    }

    @JvmStatic
    fun a(
        modifier: Modifier?,
        contentAlignment: Alignment?,
        propagateMinConstraints: Boolean,
        content: Any,
        composer: y0.m_2,
        changed: Int,
    ) {
        @Suppress("UNCHECKED_CAST")
        val block = content as @Composable BoxWithConstraintsScope.() -> Unit
        val body: @Composable () -> Unit = {
            BoxWithConstraints(
                modifier ?: Modifier,
                contentAlignment ?: Alignment.TopStart,
                propagateMinConstraints,
                block,
            )
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit)(composer.real, 0)
    }
}
