package app.dashboard2

import com.welleren.data.api.LexileoLinkDto
import com.welleren.data.api.LexileoRulesDto
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The reading-app link being edited. Its callers set it only through [copyDefault]; the four
 * slots no caller ever changes (slot3, flag4, slot5, flag9) are told by no line and kept as given.
 */
data class LexileoState(
    val selectedLink: LexileoLinkDto? = null,
    val slot3: Any? = null,
    val flag4: Boolean = false,
    val slot5: Any? = null,
    val rulesText: String? = null,
    val saving: Boolean = false,
    val saved: Boolean = false,
    val flag9: Boolean = false,
    val errorRes: Int? = null,
) {
    companion object {
        /**
         * A copy where bit (n + 2) of [mask] set keeps the n-th field and clear takes the given
         * value (the mask's two lowest bits, always set by the callers, stand for nothing here).
         */
        fun copyDefault(
            s: LexileoState, selectedLink: LexileoLinkDto?, slot3: Any?, flag4: Boolean, slot5: Any?,
            rulesText: String?, saving: Boolean, saved: Boolean, flag9: Boolean, errorRes: Int?, mask: Int,
        ): LexileoState {
            fun keep(n: Int) = mask and (1 shl (n + 2)) != 0
            return LexileoState(
                if (keep(0)) s.selectedLink else selectedLink,
                if (keep(1)) s.slot3 else slot3,
                if (keep(2)) s.flag4 else flag4,
                if (keep(3)) s.slot5 else slot5,
                if (keep(4)) s.rulesText else rulesText,
                if (keep(5)) s.saving else saving,
                if (keep(6)) s.saved else saved,
                if (keep(7)) s.flag9 else flag9,
                if (keep(8)) s.errorRes else errorRes,
            )
        }
    }
}

/** The reading-app link state over the coins API. */
class LexileoRepository(val coins: app.ralrelia.CoinsRepository) {
    val state = MutableStateFlow(LexileoState())
}

/** A link's rules as the text the editor shows: what it shows is told by no line, so plainly the switch. */
object RulesFormatter {
    fun format(rules: LexileoRulesDto?): String? = rules?.let { if (it.enabled) "enabled" else "disabled" }
}
