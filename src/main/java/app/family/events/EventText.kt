package app.family.events

import android.content.Context

/** An event's line of text on the timeline. */
object EventText {
    /** The event type as words ("app_blocked" reads "App blocked"); details add nothing to it. */
    @Suppress("UNUSED_PARAMETER")
    fun describe(context: Context, type: String, details: Map<String, Any?>?): String =
        type.replace('_', ' ').replaceFirstChar { it.uppercaseChar() }
}
