package app.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// A class whose instances are lazy-list item content (@Composable LazyItemScope.() -> Unit), its
// body in Content. A class that overrides the composable invoke itself is left, by the Compose
// compiler, without the erased Function3.invoke(Object, Object, Object) that the list and
// ComposableLambdaImpl call (seen: AbstractMethodError); this base supplies it.
abstract class ItemContent : @Composable (LazyItemScope) -> Unit {
    @Composable
    abstract fun Content(scope: LazyItemScope)

    @Composable
    final override fun invoke(scope: LazyItemScope) = Content(scope)

    fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? =
        y0.m_2.compose(composer) { Content(scope as LazyItemScope) }
}

/** The same for indexed item content (@Composable LazyItemScope.(Int) -> Unit): Function4.invoke. */
abstract class IndexedItemContent : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    abstract fun Content(scope: LazyItemScope, index: Int)

    @Composable
    final override fun invoke(scope: LazyItemScope, index: Int) = Content(scope, index)

    fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? =
        y0.m_2.compose(composer) { Content(scope as LazyItemScope, index as Int) }
}
