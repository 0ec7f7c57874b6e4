/*
 * Declares RefreshFamilyCallback as an a_2 with no members of its own.
 */
package com.welleren.widget

import B2.a_2

class RefreshFamilyCallback : a_2 {
    override suspend fun onAction(context: android.content.Context, glanceId: androidx.glance.GlanceId, parameters: androidx.glance.action.ActionParameters) =
        widgets.FamilyWidgetScheduler.refreshNow(context)
}
