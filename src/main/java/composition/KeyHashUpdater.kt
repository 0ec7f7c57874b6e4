package composition

// Stands for the compiled body of Updater.set for SetCompositeKeyHash (the same call as
// L5.m_2.p), once the caller has found the node new or its hash changed: remember the hash, then
// apply it to the node.
object KeyHashUpdater {
    @JvmStatic
    fun update(hash: Int, composer: y0.p_2, value: Int, block: Function2<Any?, Any?, Unit>) =
        L5.m_2.p(hash, composer, value, block)
}
