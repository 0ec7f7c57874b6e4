@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package y0

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope

// Stands for the runtime's top-level functions in compiled form (Updater, ComposerKt,
// RecomposeScopeImplKt, EffectsKt, SnapshotStateKt), each taking the composer adapter.
object d_2 {
    /** Updater.set(value, block): writes value to the current node when inserting or changed. */
    @JvmStatic
    fun <T, V> Z(block: Function2<T, V, Unit>, value: V, composer: m_2) {
        val real = composer.real
        if (real.inserting || real.rememberedValue() != value) {
            real.updateRememberedValue(value)
            real.apply(value, block)
        }
    }

    /** updateChangedFlags(flags): the changed flags handed on to a restarted group. */
    @JvmStatic
    fun d0(flags: Int): Int {
        // Same bit mapping as the runtime: "static" bits become "same" bits.
        val lowBits = flags and 0x12492492
        val highBits = flags and 0x24924924
        return (flags and 0x36db6db6.inv()) or (lowBits or (highBits shr 1)) or (lowBits shl 1 and highBits)
    }

    /** currentCompositeKeyHash */
    @JvmStatic
    fun H(composer: m_2): Int = composer.real.compoundKeyHash

    /** LaunchedEffect(key, block) */
    @JvmStatic
    fun f(block: Any, key: Any?, composer: m_2) {
        @Suppress("UNCHECKED_CAST")
        val effect = block as suspend CoroutineScope.() -> Unit
        val body: @androidx.compose.runtime.Composable () -> Unit = { LaunchedEffect(key, effect) }
        @Suppress("UNCHECKED_CAST")
        (body as (androidx.compose.runtime.Composer, Int) -> Unit)(composer.real, 0)
    }

    /** mutableIntStateOf(value) */
    @JvmStatic
    fun N(value: Int): a0_2 = runtime.NullableIntSource(value)

    /** mutableStateOf(value, policy) */
    @JvmStatic
    fun <T> P(value: T, policy: SnapshotMutationPolicy<T>): MutableState<T> = mutableStateOf(value, policy)
}
