package widgets

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

// Stands for androidx.compose.material3.IconKt in compiled form under a readable name: show is
// Icon(imageVector, contentDescription, modifier, tint), the same call as u0.H0_2.a, to which it forwards.
object IconView {
    @JvmStatic
    fun show(
        imageVector: ImageVector,
        contentDescription: String?,
        modifier: Modifier?,
        tint: Any?,
        composer: y0.m_2,
        changed: Int,
        default: Int,
    ) = u0.H0_2.a(imageVector, contentDescription, modifier, tint, composer, changed, default)
}
