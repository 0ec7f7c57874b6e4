/*
 * Sends one app's category change for one of three selections and returns the same confirmation
 * text for all of them. Uncategorized and a named category both go through assign, while clearing
 * uses a separate call. Any API exception propagates to the caller.
 */
package app.dashboard2

import com.welleren.R
import com.welleren.data.model.InstalledAppDto
import retrofit2.HttpException

// Applies the selected category to an installed app and returns the confirmation message.
internal suspend fun AppDetailsViewModel.assignCategory(
    token: String,
    category: AppDetailsCategorySelection,
    app: InstalledAppDto,
): String {
    val pkg = app.package_name
    when (category) {
        AppDetailsUncategorized -> {
            // A null category_slug is sent here, while AppDetailsNoCategory calls clear instead.
            categoryApi.assign(token, mapOf("package_name" to pkg, "category_slug" to null))
            return context.getString(R.string.app_category_marked_for_review, app.app_name)
        }
        is AppDetailsCategory -> {
            categoryApi.assign(token, mapOf("package_name" to pkg, "category_slug" to category.slug))
            return context.getString(R.string.app_category_marked_for_review, app.app_name)
        }
        AppDetailsNoCategory -> {
            val response = categoryApi.clear(token, pkg)
            // A missing assignment (404) counts as already cleared.
            if (!response.isSuccessful && response.code() != 404) throw HttpException(response)
            return context.getString(R.string.app_category_marked_for_review, app.app_name)
        }
    }
}
