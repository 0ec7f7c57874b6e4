package com.welleren.ui.overlay

import androidx.activity.ComponentActivity
import app.hilt.HiltApp

/**
 * Base of [BreakOverlayActivity] in the shape Hilt generates: fills its @Inject fields from the
 * application's component before BreakOverlayActivity.onCreate's body runs.
 */
abstract class Hilt_BreakOverlayActivity : ComponentActivity() {

    private var injected = false

    init {
        addOnContextAvailableListener { inject() }
    }

    protected fun inject() {
        if (injected) return
        injected = true
        val component = (applicationContext as HiltApp).component
        val activity = this as BreakOverlayActivity
        activity.motifRepository = component.motifRepository.get()
        activity.enforcementEngine = component.appEnforcer.get()
        activity.tamperGate = component.uninstallMissStore.get()
        activity.reportSink = component.protectionRepository.get()
    }
}
