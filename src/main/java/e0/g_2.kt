package e0

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

// Stands for androidx.compose.foundation.lazy.LazyListScope's static $default helper in compiled
// form: k(scope, key, content, mask) is scope.item(key, contentType, content), each bit of the mask
// (1 key, 2 contentType) taking the real default (null). Where a caller names the scope type it
// names LazyListScope.
object g_2 {
    @JvmStatic
    fun k(scope: LazyListScope, key: Any?, content: Any, mask: Int) {
        scope.item(if (mask and 1 != 0) null else key, null, slot1(content))
    }

    /**
     * The caller's content as a real composable: a composable lambda (G0.c_2) is called as one,
     * a decompiled lambda class gets the composer adapter.
     */
    private fun slot1(content: Any): @Composable LazyItemScope.() -> Unit = {
        if (content is G0.c_2) {
            content.invoke(this)
        } else {
            @Suppress("UNCHECKED_CAST")
            (content as (Any?, Any?, Any?) -> Any?).invoke(this, y0.p_2.of(currentComposer), 0)
        }
    }
}
