package h7

/** The third mode's screen (body nowhere): its values in a column; coins' content only when enabled. */
object b0 {
    @JvmStatic
    fun b(
        padding: Any?, a: Any?, g: Any?, h: Any?, e: Any?, onFirst: () -> Unit, c: Any?, b: Any?,
        onSecond: () -> Unit, j: Any?, coinsEnabled: Boolean, coins: Any?, composer: Any, changed: Int, default: Int,
    ) = D5.showValues(composer, listOfNotNull(a, g, h, e, c, b, j, coins.takeIf { coinsEnabled }), emptyList())
}
