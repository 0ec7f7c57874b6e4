package E5

/** The second mode's screen (body nowhere): its values and slots in a column. */
object p_2 {
    @JvmStatic
    fun a(
        padding: Any?, time: java.time.Instant, e: Any?, c: Any?, d: Any?, f: Any?, p6: Any?, p7: Any?,
        topBar: Any?, first: Any?, second: Any?, third: Any?, composer: Any, changed: Int, default: Int,
    ) = D5.showValues(composer, listOf(time, e, c, d, f), listOf(topBar, first, second, third))
}
