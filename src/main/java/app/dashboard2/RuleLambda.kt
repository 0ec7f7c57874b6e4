/*
 * Acts as one callable whose behaviour is fixed at construction by value and kind. Each invoke
 * casts arg to the type its kind expects, so an arg of the wrong type throws ClassCastException.
 * Kinds 3 to 9 test or map a RuleEntity against value through RuleCache, kind 1 builds a wave
 * drawing, and the rest compare a number, search a list or format a log entry.
 */
package app.dashboard2

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import app.decor.WaveDrawing
import app.decor.addWave
import app.rules.RuleEntity
import com.welleren.service.LogEntry
import com.welleren.service.RuleCache
import com.welleren.service.RuleScope

/**
 * One-argument lambdas sharing a captured long [value] (a timestamp, threshold or colour);
 * [kind] selects which one runs.
 */
class RuleLambda(private val value: Long, private val kind: Int) : (Any?) -> Any? {
    /**
     * Any kind outside 0 to 9, negative ones included, falls through to the log-line formatter.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        // True when findEntryAt returns a non-null result for the list and value.
        0 -> findEntryAt(arg as List<*>, value) != null
        1 -> with(arg as CacheDrawScope) {
            val path = Path()
            val strokes = ArrayList<Any>()
            val width = size.width
            val height = size.height
            // Each index i moves the baseline down one 14dp step; for i = 3 the upper baseline is
            // 42dp plus 0.12 of the height, and the next factors are 0.08 of the width, 1.6 steps
            // and 0.10 of the width.
            val step = 14.dp.toPx()
            // Seven waves in the upper part, seven mirrored ones in the lower part.
            for (i in 0 until 7) {
                addWave(
                    width, path, strokes, true,
                    i * step + 0.12f * height,
                    (i % 3 * 0.04f + 0.08f) * width,
                    (i % 2 + 1) * step * 0.8f,
                    (i % 4 * 0.02f + 0.04f) * width,
                )
            }
            // The lower set starts at 0.58 of the height, uses smaller factors for its third
            // argument and passes its fourth argument negated.
            for (i in 0 until 7) {
                addWave(
                    width, path, strokes, false,
                    i * step + 0.58f * height,
                    (i % 3 * 0.03f + 0.06f) * width,
                    -((i % 2 + 1) * step * 0.8f),
                    (i % 4 * 0.02f + 0.05f) * width,
                )
            }
            val stroke = Stroke(width = 1.2.dp.toPx(), join = StrokeJoin.Round)
            val dotRadius = 2.6.dp.toPx()
            // The path and stroke list are built once per cache pass, and onDrawBehind only
            // replays them with value handed to WaveDrawing.
            onDrawBehind(WaveDrawing(path, value, stroke, strokes, dotRadius))
        }
        // The comparison is strict, so an arg equal to value gives false.
        2 -> (arg as Long) < value
        // Kinds 3 to 6 all require an enabled rule that is not suspended at value; kind 3 then
        // drops full-block and temporary rules, while kind 4 keeps only full-block ones.
        3 -> {
            val rule = arg as RuleEntity
            rule.enabled && !RuleCache.isSuspended(rule, value) && !rule.isFullBlock() && !rule.isTemporary()
        }
        4 -> {
            val rule = arg as RuleEntity
            rule.enabled && rule.isFullBlock() && !RuleCache.isSuspended(rule, value)
        }
        5 -> {
            val rule = arg as RuleEntity
            rule.enabled && rule.type == "schedule" && !rule.isTemporary() && !rule.isPaused &&
                !RuleCache.isSuspended(rule, value)
        }
        // Kind 5 keeps unpaused, non-temporary schedule rules; kind 6 keeps daily_limit rules
        // whose scope classifies as DEVICE.
        6 -> {
            val rule = arg as RuleEntity
            rule.enabled && rule.type == "daily_limit" &&
                RuleCache.classifyRuleScope(rule) == RuleScope.DEVICE && !RuleCache.isSuspended(rule, value)
        }
        7 -> RuleCache.isActive(arg as RuleEntity, value)
        8 -> {
            val rule = arg as RuleEntity
            // Pairs the rule with its effective limit at value.
            rule to RuleCache.getEffectiveLimit(rule, value)
        }
        9 -> {
            val rule = arg as RuleEntity
            val expiresAt = rule.expiresAt
            // A null expiry never lapses, and an expiresAt equal to value counts as lapsed.
            expiresAt == null || value < expiresAt
        }
        else -> {
            // Subtracts the entry timestamp from value: 5000 and 4200 give "-800ms tag message",
            // and a timestamp later than value yields two minus signs.
            val entry = arg as LogEntry
            "-${value - entry.timestamp}ms ${entry.tag} ${entry.message}"
        }
    }
}
