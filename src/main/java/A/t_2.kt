package A

import androidx.compose.runtime.CompositionLocalMap

// Stands for compiled sequences that R8 drew out of the inline layouts around a new node:
// l(factory, composer) starts the reusable node group (Composer.startReusableNode) and hands the
// node factory back; j(composer, policy, composer, locals) is L5.m_2.h.
object t_2 {
    @JvmStatic
    fun <T> l(factory: T, composer: y0.p_2): T {
        composer.a0()
        return factory
    }

    @JvmStatic
    fun j(composer: y0.m_2, policy: Any?, target: y0.m_2, locals: CompositionLocalMap): Function2<Any?, Any?, Unit> =
        L5.m_2.h(composer, policy, target, locals)
}
