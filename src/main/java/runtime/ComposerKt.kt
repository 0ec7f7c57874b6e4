package runtime

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState

// Stands for runtime composables in compiled form, each taking the composer adapter:
// rememberUpdatedState(value) (a MutableState underneath) and DisposableEffect(key, effect), the
// effect returning the DisposableEffectResult to run on dispose.
object ComposerKt {
    @JvmStatic
    fun <T> rememberUpdatedState(value: T, composer: y0.m_2): MutableState<T> {
        val body: @Composable () -> State<T> = { rememberUpdatedState(value) }
        @Suppress("UNCHECKED_CAST")
        return (body as (androidx.compose.runtime.Composer, Int) -> State<T>).invoke(composer.real, 0) as MutableState<T>
    }

    @JvmStatic
    fun disposableEffect(key: Any?, effect: Any, composer: y0.m_2) {
        val body: @Composable () -> Unit = {
            @Suppress("UNCHECKED_CAST")
            DisposableEffect(key) { (effect as (DisposableEffectScope) -> Any?).invoke(this) as DisposableEffectResult }
        }
        @Suppress("UNCHECKED_CAST")
        (body as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(composer.real, 0)
    }
}
