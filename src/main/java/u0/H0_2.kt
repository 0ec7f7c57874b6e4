package u0

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

// Stands for androidx.compose.material3.IconKt in compiled form: a is Icon(imageVector,
// contentDescription, modifier, tint), tint as its packed Long or a Color; each bit of the $default
// mask takes the real default (Modifier, LocalContentColor.current). The composer is the adapter or
// a real Composer.
object H0_2 {
    @JvmStatic
    fun a(
        imageVector: ImageVector,
        contentDescription: String?,
        modifier: Modifier?,
        tint: Any?,
        composer: Any,
        changed: Int,
        default: Int,
    ) {
        val body: @Composable () -> Unit = {
            Icon(
                imageVector,
                contentDescription,
                if (default and 4 == 0 && modifier != null) modifier else Modifier,
                if (default and 8 == 0) color(tint) else LocalContentColor.current,
            )
        }
        y0.m_2.compose(composer, body)
    }
}
