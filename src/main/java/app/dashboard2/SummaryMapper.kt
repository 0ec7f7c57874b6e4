package app.dashboard2

import androidx.compose.runtime.Composable

/** The child summary as compiled code calls it. */
object SummaryMapper {
    /** The child's YouTube summary: YoutubeScreen, which has a scaffold of its own. */
    @JvmStatic
    @Composable
    @Suppress("UNUSED_PARAMETER")
    fun ChildSummaryScreen(onBack: () -> Unit, embedded: Boolean = false, vm: ChildSummaryViewModel) = YoutubeScreen(onBack, vm)
}
