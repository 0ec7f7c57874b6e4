package app.hilt

import android.app.Application
import android.content.Context
import app.di.AppComponent
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The Application: builds the one [AppComponent] that the view-model factory and the Hilt_* base
 * classes read (Hilt's generated application does this when its annotation processor runs); it
 * hands that component to dagger.hilt.android.EntryPointAccessors as Hilt's generated one does.
 */
class HiltApp : Application(), GeneratedComponentManager<Any>, androidx.work.Configuration.Provider {

    /** WorkManager starts on first use with this configuration (the widgets' fetch and Glance's sessions). */
    override val workManagerConfiguration: androidx.work.Configuration get() = androidx.work.Configuration.Builder().build()

    lateinit var component: AppComponent
        private set

    /** The application context, under the name the switching provider reads. */
    val context: Context get() = this

    override fun generatedComponent(): Any = component

    override fun onCreate() {
        super.onCreate()
        component = AppComponent(this)
        instance = this
    }

    companion object {
        /** The running application; set in onCreate. */
        lateinit var instance: HiltApp
            private set
    }
}
