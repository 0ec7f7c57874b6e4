package u0

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color

// Conversions the material3 adapters of this package share.

/** A colour given as its packed Long (the compiled form) or as a Color. */
internal fun color(value: Any?): Color =
    value as? Color ?: Color((value as Number).toLong().toULong())

/**
 * The caller's content as a real composable: a composable lambda (G0.c_2) is called as one,
 * a decompiled lambda class gets the composer adapter.
 */
internal fun slot0(content: Any): @Composable () -> Unit = {
    if (content is G0.c_2) {
        content.invoke()
    } else {
        @Suppress("UNCHECKED_CAST")
        (content as (Any?, Any?) -> Any?).invoke(y0.p_2.of(currentComposer), 0)
    }
}
