package runtime

// Stands for androidx.compose.runtime.Updater.set in compiled form (the same call as y0.d_2.Z).
object NodeUpdater {
    @JvmStatic
    fun <T, V> set(block: Function2<T, V, Unit>, value: V, composer: y0.m_2) = y0.d_2.Z(block, value, composer)
}
