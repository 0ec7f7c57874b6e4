package runtime

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.mutableStateOf

// Stands for runtime top-level functions in compiled form: updateChanged is updateChangedFlags
// (y0.d_2.d0), stateOf is mutableStateOf(value, policy), intState is mutableIntStateOf(value).
object RuntimeFunctions {
    @JvmStatic
    fun updateChanged(flags: Int): Int = y0.d_2.d0(flags)

    @JvmStatic
    fun <T> stateOf(value: T, policy: SnapshotMutationPolicy<T>): MutableState<T> = mutableStateOf(value, policy)

    @JvmStatic
    fun intState(value: Int): NullableIntSource = NullableIntSource(value)
}
