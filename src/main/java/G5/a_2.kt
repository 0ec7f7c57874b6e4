package G5

import android.content.Context

/** An alert's title: its detail text when it has one, else its type in words. */
object a_2 {
    @JvmStatic
    fun a(context: Context, type: String, detail: Any?): String =
        (detail as? String)?.takeIf { it.isNotBlank() } ?: type.replace('_', ' ').replaceFirstChar { it.uppercase() }
}
