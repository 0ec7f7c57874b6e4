package e0

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

// Stands for androidx.compose.foundation.lazy.LazyListScope's static $default helper in compiled
// form: k(scope, key, content, mask) is scope.item(key, contentType, content), each bit of the mask
// (1 key, 2 contentType) taking the real default (null). Where a caller names the scope type it
// names LazyListScope.
object g_2 {
    @JvmStatic
    fun k(scope: LazyListScope, key: Any?, content: Any, mask: Int) {
        @Suppress("UNCHECKED_CAST")
        scope.item(if (mask and 1 != 0) null else key, null, content as @Composable LazyItemScope.() -> Unit)
    }
}
