package runtime

import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.structuralEqualityPolicy

// Stands for androidx.compose.runtime.StructuralEqualityPolicy: DEFAULT is
// structuralEqualityPolicy(), the policy mutableStateOf takes by default.
object BooleanStateInitializer {
    @JvmField
    val DEFAULT: SnapshotMutationPolicy<Any?> = structuralEqualityPolicy()
}
