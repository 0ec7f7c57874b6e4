package G0

import y0.m_2

// Stands for androidx.compose.runtime.internal.ComposableLambdaKt in compiled form:
// c(key, block, composer) is rememberComposableLambda(key, tracked = true, block);
// composableLambdaInstance(key, tracked, block) makes one that is not remembered.
object d_2 {
    @JvmStatic
    fun c(key: Int, block: Any, composer: m_2): c_2 {
        val real = composer.real
        real.startReplaceGroup(key)
        val remembered = real.rememberedValue()
        val lambda: c_2
        if (remembered is c_2) {
            lambda = remembered
            lambda.update(block)
        } else {
            lambda = c_2(block, true, key)
            real.updateRememberedValue(lambda)
        }
        real.endReplaceGroup()
        return lambda
    }

    @JvmStatic
    fun composableLambdaInstance(key: Int, tracked: Boolean, block: Any): c_2 = c_2(block, tracked, key)
}
