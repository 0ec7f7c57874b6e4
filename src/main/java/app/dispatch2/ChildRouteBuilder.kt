package app.dispatch2

/** Builds the route child_detail/{userId}?tab={tab}&device={device}; null arguments are left out. */
object ChildRouteBuilder {
    fun build(tab: String?, userId: Int, device: Int?): String {
        val query = listOfNotNull(tab?.let { "tab=$it" }, device?.let { "device=$it" })
        return if (query.isEmpty()) "child_detail/$userId" else "child_detail/$userId?" + query.joinToString("&")
    }
}
