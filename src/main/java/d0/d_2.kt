package d0

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

// Stands for androidx.compose.foundation.layout.WindowInsetsHolder.Companion in compiled form:
// e(composer) is WindowInsetsHolder.current(), of which callers read only the IME insets (c) and
// their visibility (d), the state behind WindowInsets.isImeVisible. The visibility is read in the
// caller's composition, so the caller is composed again when the keyboard shows or hides.
object d_2 {
    class Insets(@JvmField val d: State<Boolean>)

    class Holder(@JvmField val c: Insets)

    @OptIn(ExperimentalLayoutApi::class)
    @JvmStatic
    fun e(composer: y0.m_2): Holder {
        val read: @Composable () -> Boolean = { WindowInsets.isImeVisible }
        @Suppress("UNCHECKED_CAST")
        val visible = y0.m_2.compose(composer, read)
        return Holder(Insets(mutableStateOf(visible)))
    }
}
