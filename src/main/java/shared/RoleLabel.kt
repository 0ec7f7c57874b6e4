package shared

import java.util.Locale

/**
 * A member's role as shown beside the name: the role name with underscores as spaces, starting
 * with a capital unless lowercase is asked for; a blank role shows as a dash.
 */
fun roleLabel(roleName: String, lowercase: Boolean): String {
    val words = roleName.trim().replace('_', ' ')
    if (words.isEmpty()) return "–"
    return if (lowercase) words.lowercase(Locale.ROOT)
    else words.replaceFirstChar { it.titlecase(Locale.ROOT) }
}
