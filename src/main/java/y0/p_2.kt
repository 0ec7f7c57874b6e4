@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package y0

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap

// Stands for androidx.compose.runtime.ComposerImpl under its compiled member names: the adapter
// every decompiled lambda gets as its composer. It forwards each call to the real Composer it
// wraps; adapters hand `real` on to real composables.
class p_2(override val real: Composer) : m_2 {

    /** Composer.skipping */
    fun C(): Boolean = real.skipping

    /** Composer.skipToGroupEnd() */
    fun P() = real.skipToGroupEnd()

    /** Composer.compoundKeyHash */
    val P: Int get() = real.compoundKeyHash

    /** Composer.startReplaceGroup(key) */
    fun W(key: Int) = real.startReplaceGroup(key)

    /** ComposerImpl.end(isNode): endNode() for true, endReplaceGroup() for false. */
    fun p(isNode: Boolean) = if (isNode) real.endNode() else real.endReplaceGroup()

    /** Composer.endReplaceGroup() */
    fun s() = real.endReplaceGroup()

    /** Composer.endNode() */
    fun r() = real.endNode()

    /** Composer.consume(local) */
    fun <T> k(local: CompositionLocal<T>): T = real.consume(local)

    /** Composer.changedInstance(value) */
    fun h(value: Any?): Boolean = real.changedInstance(value)

    /** Composer.changed(Any?) */
    fun f(value: Any?): Boolean = real.changed(value)

    /** Composer.changed(Long) */
    fun e(value: Long): Boolean = real.changed(value)

    /** Composer.changed(Int) */
    fun d(value: Int): Boolean = real.changed(value)

    /** Composer.changed(Boolean) */
    fun g(value: Boolean): Boolean = real.changed(value)

    /** Composer.rememberedValue(), with Composer.Empty given as l_2.a. */
    fun L(): Any? {
        val value = real.rememberedValue()
        return if (value === Composer.Empty) l_2.a else value
    }

    /** Composer.updateRememberedValue(value) */
    fun g0(value: Any?) = real.updateRememberedValue(value)

    /** Composer.currentCompositionLocalMap */
    fun m(): CompositionLocalMap = real.currentCompositionLocalMap

    /** Composer.currentCompositionLocalMap */
    fun y(): CompositionLocalMap = real.currentCompositionLocalMap

    /** Composer.startReusableNode() */
    fun a0() = real.startReusableNode()

    /** Composer.inserting */
    val O: Boolean get() = real.inserting

    /** Composer.inserting */
    fun B(): Boolean = real.inserting

    /** Composer.createNode(factory) */
    fun <T> l(factory: () -> T) = real.createNode(factory)

    /** Composer.useNode() */
    fun j0() = real.useNode()

    // The same calls under the runtime's own member names, as the files that name this class
    // runtime.ComposerImpl or composition.ComposeContextImpl call them.

    /** Composer.skipping */
    val skipping: Boolean get() = real.skipping

    /** Composer.skipping */
    fun isSkipping(): Boolean = real.skipping

    /** Composer.skipToGroupEnd() */
    fun skipToGroupEnd() = real.skipToGroupEnd()

    /** Composer.compoundKeyHash */
    val compoundKeyHash: Int get() = real.compoundKeyHash

    /** Composer.currentCompositionLocalMap */
    val currentCompositionLocalMap: CompositionLocalMap get() = real.currentCompositionLocalMap

    /** Composer.inserting */
    val inserting: Boolean get() = real.inserting

    /** Composer.defaultsInvalid */
    val defaultsInvalid: Boolean get() = real.defaultsInvalid

    fun startReusableNode() = real.startReusableNode()

    fun <T> createNode(factory: () -> T) = real.createNode(factory)

    fun useNode() = real.useNode()

    fun startReplaceGroup(key: Int) = real.startReplaceGroup(key)

    /** ComposerImpl.end(isNode), as p(isNode). */
    fun end(isNode: Boolean) = p(isNode)

    fun <T> consume(local: CompositionLocal<T>): T = real.consume(local)

    fun changed(value: Any?): Boolean = real.changed(value)

    fun changedInstance(value: Any?): Boolean = real.changedInstance(value)

    /** Composer.rememberedValue(): Composer.Empty (runtime.SlotMarkers.EMPTY) for an empty slot. */
    fun rememberedValue(): Any? = real.rememberedValue()

    fun updateRememberedValue(value: Any?) = real.updateRememberedValue(value)

    fun startDefaults() = real.startDefaults()

    fun endDefaults() = real.endDefaults()

    fun startRestartGroup(key: Int): p_2 {
        real.startRestartGroup(key)
        return this
    }

    /** Composer.endRestartGroup(): the scope whose block runs the group again, or null. */
    fun endRestartGroup(): runtime.ScopeUpdate? = real.endRestartGroup()?.let { runtime.ScopeUpdate(it) }

    companion object {
        /** The adapter around a real composer. */
        @JvmStatic
        fun of(composer: Composer): p_2 = p_2(composer)
    }
}
