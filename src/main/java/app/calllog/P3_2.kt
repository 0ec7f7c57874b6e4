package app.calllog

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Stands for androidx.compose.foundation.lazy.LazyDslKt.LazyColumn in compiled form:
// a(modifier, state, contentPadding, reverseLayout, verticalArrangement, horizontalAlignment,
// flingBehavior, userScrollEnabled, content, composer, changed, default), each bit of the
// $default mask (bit n: parameter n) taking LazyColumn's own default. The content is the caller's
// LazyListScope lambda.
object P3_2 {
    private fun Int.isDefault(bit: Int): Boolean = this and (1 shl bit) != 0

    @JvmStatic
    fun a(
        modifier: Modifier?,
        state: LazyListState?,
        contentPadding: PaddingValues?,
        reverseLayout: Boolean,
        verticalArrangement: Arrangement.Vertical?,
        horizontalAlignment: Alignment.Horizontal?,
        flingBehavior: FlingBehavior?,
        userScrollEnabled: Boolean,
        content: Function1<*, *>,
        composer: y0.m_2,
        changed: Int,
        default: Int,
    ) {
        @Suppress("UNCHECKED_CAST")
        val items = content as (LazyListScope) -> Unit
        val body: @Composable () -> Unit = {
            val reverse = if (default.isDefault(3)) false else reverseLayout
            LazyColumn(
                modifier = if (default.isDefault(0) || modifier == null) Modifier else modifier,
                state = if (default.isDefault(1) || state == null) rememberLazyListState() else state,
                contentPadding = if (default.isDefault(2) || contentPadding == null) PaddingValues(0.dp) else contentPadding,
                reverseLayout = reverse,
                verticalArrangement = if (default.isDefault(4) || verticalArrangement == null) {
                    if (!reverse) Arrangement.Top else Arrangement.Bottom
                } else {
                    verticalArrangement
                },
                horizontalAlignment = if (default.isDefault(5) || horizontalAlignment == null) Alignment.Start else horizontalAlignment,
                flingBehavior = if (default.isDefault(6) || flingBehavior == null) ScrollableDefaults.flingBehavior() else flingBehavior,
                userScrollEnabled = if (default.isDefault(7)) true else userScrollEnabled,
                content = items,
            )
        }
        y0.m_2.compose(composer, body)
    }
}
