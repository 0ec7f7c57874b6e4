package app.childwidget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent

/**
 * Home-screen widget for the device's own profile. The state is only built when a self profile
 * is set; it is also published to [WidgetRefresher] before rendering.
 */
class ChildWidgetFallbackProvider : GlanceAppWidget() {
    override val sizeMode: SizeMode = SizeMode.Single

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // Without a self device id the state is null and WidgetRefresher.stateFlow is left
        // unchanged.
        val state = if (WidgetAccess.selfDeviceId(context) != null) {
            WidgetStateLoader.buildState(WidgetStateLoader.loadInput(context))
                .also { WidgetRefresher.stateFlow.value = it }
        } else {
            null
        }
        provideContent { SelfWidgetScreen(state, context) }
    }
}
