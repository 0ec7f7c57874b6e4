package app.selflive

/** The headers the self-live connection sends; they say whether context OS is on. */
object SelfLiveHeaderBuilder {
    fun build(contextOs: Boolean): Map<String, String> = mapOf("context_os" to if (contextOs) "1" else "0")
}
