package y0

import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.structuralEqualityPolicy

// Stands for the runtime's sentinel class behind Composer.Empty (l_2.a is its one instance); its
// static `r` is structuralEqualityPolicy().
class P_2 internal constructor() {
    override fun toString(): String = "Empty"

    companion object {
        @JvmField
        val r: SnapshotMutationPolicy<Any?> = structuralEqualityPolicy()
    }
}
