package locale

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import java.util.Locale

/**
 * Below Android 13 the app language picked in the app (prefs "app_language", key "tag") is applied
 * by wrapping each activity's base context in one configured for that locale. Without a stored tag
 * the base context is used as it is.
 */
class LocaleContextWrapper(base: Context) : ContextWrapper(localized(base)) {
    private companion object {
        fun localized(base: Context): Context {
            val tag = base.getSharedPreferences("app_language", Context.MODE_PRIVATE).getString("tag", null)
            if (tag.isNullOrEmpty()) return base
            val locale = Locale.forLanguageTag(tag)
            Locale.setDefault(locale)
            val config = Configuration(base.resources.configuration)
            config.setLocale(locale)
            return base.createConfigurationContext(config)
        }
    }
}
