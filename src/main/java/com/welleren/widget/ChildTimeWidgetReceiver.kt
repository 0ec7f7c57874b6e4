/*
 * Binds the child-time home-screen widget to the system and renders it with ChildWidgetProvider.
 */
package com.welleren.widget

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import app.childwidget.ChildWidgetProvider

class ChildTimeWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = ChildWidgetProvider()
}
