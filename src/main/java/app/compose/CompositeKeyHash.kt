package app.compose

import androidx.compose.runtime.Composer

// Stands for the key-hash step of androidx.compose.runtime.Updater.set(Int, block) as compiled
// layouts inline it: the composer remembers the value and applies it to the node through block.
// [hash] is the key hash as the caller read it; the caller has already compared it.
@Suppress("UNUSED_PARAMETER")
fun <T> applyCompositeKeyHash(hash: Int, composer: Composer, value: Int, block: T.(Int) -> Unit) {
    composer.updateRememberedValue(value)
    composer.apply(value, block)
}
