package g0

import androidx.compose.runtime.saveable.SaveableStateRegistry

// Stands for Compose foundation's LazySaveableStateHolder (internal there): a saveable-state
// registry nested in an outer one, restored from the values it saved, and saving what the outer
// registry can save.
class N_2(
    private val parentRegistry: SaveableStateRegistry?,
    restoredValues: Map<String, List<Any?>>?,
) : SaveableStateRegistry by SaveableStateRegistry(restoredValues, { parentRegistry?.canBeSaved(it) ?: true })
