package locals

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner

// Stands for androidx.lifecycle.compose.LocalLifecycleOwnerKt: LOCAL_OWNER is LocalLifecycleOwner.
object LifecycleLocals {
    @JvmField
    val LOCAL_OWNER: ProvidableCompositionLocal<LifecycleOwner> = LocalLifecycleOwner
}
