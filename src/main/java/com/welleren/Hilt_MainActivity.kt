package com.welleren

import androidx.fragment.app.FragmentActivity
import app.hilt.HiltApp

/**
 * Base of [MainActivity] in the shape Hilt generates: fills its @Inject fields from the
 * application's component as soon as a context is available, before MainActivity.onCreate's body.
 */
abstract class Hilt_MainActivity : FragmentActivity() {

    private var injected = false

    init {
        addOnContextAvailableListener { inject() }
    }

    protected fun inject() {
        if (injected) return
        injected = true
        val component = (applicationContext as HiltApp).component
        val activity = this as MainActivity
        activity.selfDeviceHealer = component.selfDeviceHealer.get()
        activity.updateService = component.screenTimeRepository.get()
        activity.updateNotifier = component.screenTimeCoordinator.get()
        activity.encryptedPrefs = component.prefs.get()
        activity.authRepository = component.authRepository.get()
        activity.fcmTokenRegistrar = component.fcmTokenRegistrar.get()
        activity.motifRepository = component.motifRepository.get()
    }
}
