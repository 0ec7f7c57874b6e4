package n5

// Stands for an R8-outlined helper class of compiled Compose code (no library class of its own):
// its members are runs of library calls the compiler output repeats. d(x, y) starts a
// PathBuilder with moveTo(x, y); p(path, x1, y1, x2, y2) is close(), moveTo(x1, y1),
// lineTo(x2, y2); r(composer, a, b, c) ends three groups (end(a), end(b), end(c)); c(key,
// composer, isNode) opens and ends an empty group and gives the NoWhenBranchMatchedException the
// caller throws.
object d_2 {
    @JvmStatic
    fun d(x: Float, y: Float): X.E0_2 = X.E0_2().h(x, y)

    @JvmStatic
    fun p(path: X.E0_2, x1: Float, y1: Float, x2: Float, y2: Float) {
        path.a()
        path.h(x1, y1)
        path.f(x2, y2)
    }

    @JvmStatic
    fun r(composer: y0.p_2, first: Boolean, second: Boolean, third: Boolean) {
        composer.p(first)
        composer.p(second)
        composer.p(third)
    }

    @JvmStatic
    fun c(key: Int, composer: y0.p_2, isNode: Boolean): NoWhenBranchMatchedException {
        composer.W(key)
        composer.p(isNode)
        return NoWhenBranchMatchedException()
    }
}
