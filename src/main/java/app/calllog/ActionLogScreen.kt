package app.calllog

import androidx.compose.runtime.Composer
import app.biometric.ui.PlainCard
import com.welleren.data.model.WeekSummary

/** The action log's pieces, called from compiled code. */
object ActionLogScreen {
    /** The week's total. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun WeekSummaryCard(summary: WeekSummary, composer: Composer, changed: Int) =
        y0.m_2.compose(composer) { PlainCard(summary.total.toString()) }
}
