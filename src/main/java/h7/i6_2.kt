package h7

import androidx.compose.ui.unit.Dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.height

// Stands for androidx.glance.layout.SizeModifiersKt in compiled form: c(modifier, height) is
// GlanceModifier.height(height.dp).
object i6_2 {
    @JvmStatic
    fun c(modifier: GlanceModifier, height: Float): GlanceModifier = modifier.height(Dp(height))
}
