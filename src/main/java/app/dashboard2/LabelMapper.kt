package app.dashboard2

import android.content.res.Resources
import com.welleren.data.api.AppCategoryDto
import com.welleren.data.api.ServiceDto

/** Display labels by key: service names by slug, with the app categories' display names over them. */
class LabelMapper(private val labels: Map<String, String>) {

    fun labelFor(key: String): String? = labels[key]

    companion object {
        // How a bare key reads is told by no line: the plain reading, underscores as spaces, first letter capitalised.
        fun label(resources: Resources, key: String): String =
            key.replace('_', ' ').replaceFirstChar { it.titlecase() }

        fun build(resources: Resources, overrides: List<AppCategoryDto>, names: List<ServiceDto>): LabelMapper =
            LabelMapper(names.associate { it.slug to it.name } + overrides.associate { it.name to it.display_name })
    }
}
