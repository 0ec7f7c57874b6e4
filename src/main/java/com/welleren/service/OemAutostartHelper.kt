package com.welleren.service

import android.content.ComponentName
import android.content.Intent

/** The OEM "autostart" settings screens the app points the user to, so the service may start on its own. */
object OemAutostartHelper {
    /** Set once the user has confirmed the OEM autostart setting; after that the app details page is opened instead. */
    @Volatile var autostartHandled: Boolean = false

    fun isAutostartHandled(): Boolean = autostartHandled

    /** An intent opening [className] of [packageName], launchable from any context. */
    fun componentIntent(packageName: String, className: String): Intent =
        Intent().setComponent(ComponentName(packageName, className)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
