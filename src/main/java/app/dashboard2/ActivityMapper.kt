package app.dashboard2

/** Turns the activity history API's answers into the screen's types. */
object ActivityMapper {

    fun toSummary(body: Map<String, Any?>): ActivitySummary =
        ActivitySummary(
            intOf(body["total_minutes"]),
            (body["apps"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().map {
                AppMinutes(it["package_name"] as? String, it["app_name"] as? String, intOf(it["minutes"]))
            },
        )

    fun toDailyList(body: Map<String, Any?>): List<DailyActivity> =
        (body["days"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().map {
            DailyActivity(it["date"] as? String ?: "", intOf(it["minutes"]))
        }

    internal fun intOf(value: Any?): Int = (value as? Number)?.toInt() ?: 0
}
