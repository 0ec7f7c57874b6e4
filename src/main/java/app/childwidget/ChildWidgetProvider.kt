package app.childwidget

import android.content.Context
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import app.biometric.ui.buildWidgetModel
import app.biometric.ui.loadWidgetState

/**
 * Home-screen widget for a child device. The model is only built when the device is a child
 * device; it is also published to [ChildWidgetRefresher] before rendering.
 */
class ChildWidgetProvider : GlanceAppWidget() {
    /**
     * Single mode builds one layout at the widget's minimum size, not one layout per size.
     */
    override val sizeMode: SizeMode = SizeMode.Single

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val model = if (WidgetAccess.isChildDevice(context)) {
            // The model goes to the refresher flow before rendering, so observers see what is on
            // screen. This happens only on child devices.
            buildWidgetModel(loadWidgetState(context)).also { ChildWidgetRefresher.stateFlow.value = it }
        } else {
            // Non-child devices render with a null model, and the refresher flow keeps its last
            // value.
            null
        }
        provideContent { ChildWidgetScreen(model, context) }
    }

    private companion object {
        // Widget size buckets: 40x40, 110x40, 180x110 and 250x110 dp.
        init {
            DpSize(40.dp, 40.dp)
            DpSize(110.dp, 40.dp)
            DpSize(180.dp, 110.dp)
            DpSize(250.dp, 110.dp)
        }
    }
}
