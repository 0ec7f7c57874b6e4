package lambdas

// Stands for androidx.compose.runtime.internal.ComposableLambdaKt: rememberComposableLambda(key,
// block, composer), the same call as G0.d_2.c.
object ComposableLambdaKt {
    @JvmStatic
    fun rememberComposableLambda(key: Int, block: Any, composer: y0.m_2): G0.c_2 = G0.d_2.c(key, block, composer)
}
