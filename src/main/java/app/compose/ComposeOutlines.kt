package app.compose

// Stands for an R8-outlined helper class of compiled Compose code (no library class of its own),
// like n5.d_2: pathFrom(x1, y1, x2, y2) starts a PathBuilder with moveTo(x1, y1), lineTo(x2, y2);
// pathTo is close(), moveTo, lineTo; pathEnd(path, x, y, dx, dy) is lineTo(x, y),
// horizontalLineToRelative(dx), verticalLineToRelative(dy), close(); groupedString(composer, key,
// id, composer, isNode) is stringResource(id) in a replace group of its own.
object ComposeOutlines {
    @JvmStatic
    fun pathFrom(x1: Float, y1: Float, x2: Float, y2: Float): X.E0_2 = n5.d_2.d(x1, y1).f(x2, y2)

    @JvmStatic
    fun pathTo(path: X.E0_2, x1: Float, y1: Float, x2: Float, y2: Float) = n5.d_2.p(path, x1, y1, x2, y2)

    @JvmStatic
    fun pathEnd(path: X.E0_2, x: Float, y: Float, dx: Float, dy: Float) {
        path.f(x, y)
        path.e(dx)
        path.m(dy)
        path.a()
    }

    @JvmStatic
    fun groupedString(composer: y0.p_2, key: Int, id: Int, stringComposer: y0.p_2, isNode: Boolean): String {
        composer.W(key)
        val text = h7.c5_2.i(id, stringComposer)
        composer.p(isNode)
        return text
    }
}
