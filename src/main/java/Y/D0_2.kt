package Y

import androidx.compose.foundation.lazy.LazyListState

// Stands for androidx.compose.foundation.lazy.LazyListState in compiled form: a is its scroll
// position, whose i() is the index of the first visible item.
class D0_2(val real: LazyListState) {
    @JvmField
    val a = ScrollPosition()

    inner class ScrollPosition {
        fun i(): Int = real.firstVisibleItemIndex
    }
}
