package L5

import androidx.compose.runtime.CompositionLocalMap

// Stands for compiled sequences that R8 drew out of the inline layouts (Box, Row, Column, Layout)
// around a new node: p(hash, composer, hash, setter) remembers the composite key hash and applies
// it to the node (Updater.set for SetCompositeKeyHash); h(composer, policy, composer, locals) sets
// the measure policy and the composition locals on the node and hands back SetCompositeKeyHash.
object m_2 {
    @JvmStatic
    fun p(hash: Int, composer: y0.p_2, value: Int, block: Function2<Any?, Any?, Unit>) {
        composer.real.updateRememberedValue(hash)
        composer.real.apply(value, block)
    }

    @JvmStatic
    fun h(composer: y0.m_2, policy: Any?, target: y0.m_2, locals: CompositionLocalMap): Function2<Any?, Any?, Unit> {
        y0.d_2.Z(j1.j.f, policy, composer)
        y0.d_2.Z(j1.j.e, locals, target)
        return j1.j.g
    }
}
