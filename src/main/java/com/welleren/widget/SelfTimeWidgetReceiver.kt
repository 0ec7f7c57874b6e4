/*
 * Binds the self-time home-screen widget to the system and renders it with
 * ChildWidgetFallbackProvider.
 */
package com.welleren.widget

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import app.childwidget.ChildWidgetFallbackProvider

class SelfTimeWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = ChildWidgetFallbackProvider()
}
