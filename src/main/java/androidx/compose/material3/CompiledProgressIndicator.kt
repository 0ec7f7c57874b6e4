@file:JvmName("CompiledProgressIndicatorKt")

package androidx.compose.material3

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// CircularProgressIndicator (indeterminate) in compiled form, called with the real Composer:
// (modifier, color, strokeWidth, trackColor, strokeCap, composer, changed, default). Forwards to
// the u0.j2_2 adapter, which honours the $default mask.
fun CircularProgressIndicator(
    modifier: Modifier?,
    color: Any?,
    strokeWidth: Float,
    trackColor: Long,
    strokeCap: Int,
    composer: Composer,
    changed: Int,
    default: Int,
) = u0.j2_2.a(modifier, color, strokeWidth, trackColor, strokeCap, y0.p_2(composer), changed, default)
