package localeprefs

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * The app language picked in the app below Android 13 (the platform keeps it on 13 and later):
 * [tag] is the stored tag (prefs "app_language", key "tag"), [applied] says it was set in this
 * process, and [apply] puts it on the app's resources, as locale.LocaleContextWrapper does for each
 * activity. A null tag leaves the resources as they are.
 */
object LocaleOverride {
    @Volatile
    var tag: String? = null

    @Volatile
    var applied: Boolean = false

    fun apply(context: Context) {
        val value = tag
        if (value.isNullOrEmpty()) return
        val locale = Locale.forLanguageTag(value)
        Locale.setDefault(locale)
        val resources = context.resources
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
    }
}
