package app.biometric.ui

import com.welleren.R

/** The string resource of an app category's label (the slugs of APP_CATEGORY_SLUGS); null for any other key. */
object CategoryLabels {
    @JvmStatic
    fun labelRes(category: String): Int? = when (category) {
        "social" -> R.string.category_social
        "games" -> R.string.category_games
        "video" -> R.string.category_video
        "messaging" -> R.string.category_messaging
        "education" -> R.string.category_education
        "browsers" -> R.string.category_browsers
        "music" -> R.string.category_music
        "shopping" -> R.string.category_shopping
        "productivity" -> R.string.category_productivity
        "other" -> R.string.category_other
        else -> null
    }
}
