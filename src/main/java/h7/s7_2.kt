package h7

import Y.D0_2

// Stands for the compiled scroll helper over androidx.compose.foundation.lazy.LazyListState:
// d(state, items) moves the list by that many items from the first visible one, animated
// (LazyListState.animateScrollToItem).
object s7_2 {
    @JvmStatic
    suspend fun d(state: D0_2, items: Int) {
        state.real.animateScrollToItem((state.real.firstVisibleItemIndex + items).coerceAtLeast(0))
    }
}
