package d0

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

// Stands for androidx.compose.foundation.layout's SpacerKt and BoxWithConstraintsKt in compiled
// form: b(modifier, composer) is Spacer(modifier); a(modifier, contentAlignment,
// propagateMinConstraints, content, composer, changed) is BoxWithConstraints, a null alignment
// taking its default (TopStart).
object e_2 {
    /**
     * The caller's content as a real composable: a composable lambda (G0.c_2) is called as one,
     * a decompiled lambda class gets the composer adapter.
     */
    private fun slot1(content: Any): @Composable BoxWithConstraintsScope.() -> Unit = {
        if (content is G0.c_2) {
            content.invoke(this)
        } else {
            @Suppress("UNCHECKED_CAST")
            (content as (Any?, Any?, Any?) -> Any?).invoke(this, y0.p_2.of(currentComposer), 0)
        }
    }

    @JvmStatic
    fun b(modifier: Modifier, composer: y0.m_2) {
        val body: @Composable () -> Unit = { Spacer(modifier) }
        y0.m_2.compose(composer, body)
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
        val block = slot1(content)
        val body: @Composable () -> Unit = {
            BoxWithConstraints(
                modifier ?: Modifier,
                contentAlignment ?: Alignment.TopStart,
                propagateMinConstraints,
                block,
            )
        }
        y0.m_2.compose(composer, body)
    }
}
