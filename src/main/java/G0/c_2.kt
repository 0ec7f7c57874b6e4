@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package G0

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.currentComposer

// Stands for androidx.compose.runtime.internal.ComposableLambdaImpl (made by composableLambda /
// composableLambdaInstance): a composable lambda around a decompiled lambda class. Real Compose
// calls it as a composable function of 0 to 3 parameters; it hands the decompiled block the
// composer adapter y0.p_2 in place of the real composer.
class c_2(block: Any, private val tracked: Boolean, private val key: Int) :
    @Composable () -> Unit,
    @Composable (Any?) -> Unit,
    @Composable (Any?, Any?) -> Unit,
    @Composable (Any?, Any?, Any?) -> Unit {

    private var block: Any = block
    private val scopes = ArrayList<RecomposeScope>()

    /** ComposableLambdaImpl.update(block): the scopes that ran the old block run again. */
    fun update(block: Any) {
        if (this.block === block) return
        this.block = block
        if (tracked) {
            for (scope in scopes) scope.invalidate()
            scopes.clear()
        }
    }

    /**
     * Runs the block in its own restart group (startRestartGroup(key)), as ComposableLambdaImpl
     * does: the scope of that group is the one update() invalidates and the one the runtime
     * restarts when a state the block read changes.
     */
    private fun run(composer: Composer, changed: Int, args: Array<Any?>) {
        val c = composer.startRestartGroup(key)
        if (tracked) {
            val scope = c.recomposeScope
            if (scope != null && scopes.none { it === scope }) scopes.add(scope)
        }
        val adapter = y0.p_2(c)
        @Suppress("UNCHECKED_CAST")
        when (args.size) {
            0 -> (block as (Any?, Any?) -> Any?).invoke(adapter, changed)
            1 -> (block as (Any?, Any?, Any?) -> Any?).invoke(args[0], adapter, changed)
            2 -> (block as (Any?, Any?, Any?, Any?) -> Any?).invoke(args[0], args[1], adapter, changed)
            else -> (block as (Any?, Any?, Any?, Any?, Any?) -> Any?).invoke(args[0], args[1], args[2], adapter, changed)
        }
        c.endRestartGroup()?.updateScope { nc, _ -> run(nc, changed or 1, args) }
    }

    @Composable
    @NonRestartableComposable
    override fun invoke() = run(currentComposer, 0, emptyArray())

    @Composable
    @NonRestartableComposable
    override fun invoke(p1: Any?) = run(currentComposer, 0, arrayOf(p1))

    @Composable
    @NonRestartableComposable
    override fun invoke(p1: Any?, p2: Any?) = run(currentComposer, 0, arrayOf(p1, p2))

    @Composable
    @NonRestartableComposable
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) = run(currentComposer, 0, arrayOf(p1, p2, p3))

    // The erased FunctionN.invoke methods, as the runtime and compiled code call a composable
    // lambda: the composer comes last but one, real or the y0.p_2 adapter.

    @JvmName("invoke")
    fun call0(composer: Any?, changed: Any?): Any? {
        run(y0.m_2.realOf(composer), changed as Int, emptyArray())
        return Unit
    }

    @JvmName("invoke")
    fun call1(p1: Any?, composer: Any?, changed: Any?): Any? {
        run(y0.m_2.realOf(composer), changed as Int, arrayOf(p1))
        return Unit
    }

    @JvmName("invoke")
    fun call2(p1: Any?, p2: Any?, composer: Any?, changed: Any?): Any? {
        run(y0.m_2.realOf(composer), changed as Int, arrayOf(p1, p2))
        return Unit
    }

    @JvmName("invoke")
    fun call3(p1: Any?, p2: Any?, p3: Any?, composer: Any?, changed: Any?): Any? {
        run(y0.m_2.realOf(composer), changed as Int, arrayOf(p1, p2, p3))
        return Unit
    }
}
