package app.di

import androidx.lifecycle.SavedStateHandle
import app.store.InstallRequestStore
import helper.SettingsHelper
import kotlinx.coroutines.CoroutineScope

/**
 * Per-build module of the switching provider: the component it reads through, and the values
 * that belong to one view model rather than to the application.
 */
class ServiceModule(val component: AppComponent, val savedStateHandle: SavedStateHandle = SavedStateHandle()) {

    companion object {
        /** The view model's saved state: the route's arguments when the factory has creation extras. */
        fun lifecycleOwner(module: ServiceModule): SavedStateHandle = module.savedStateHandle

        /** The settings helper over the application's prefs; a new one for each view model. */
        fun settingsHelper(module: ServiceModule): SettingsHelper = SettingsHelper(module.component.prefs.get())

        /** The install-request store; a new one for each view model. */
        fun installRequestStore(module: ServiceModule): InstallRequestStore = InstallRequestStore(module.component.application.context)

        /** The application-wide scope. */
        fun appScope(module: ServiceModule): CoroutineScope = module.component.appScope
    }
}
