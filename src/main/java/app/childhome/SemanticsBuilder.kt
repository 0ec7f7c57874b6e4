/*
 * Single-argument lambda whose constructor-chosen kind picks one small action. Kind 0 turns a
 * PendingItem into a date group key, and kinds 12 and 13 return an option's id or label. Kinds 17
 * through 28, and any kind outside 0 to 16, set up a navigation argument's type or default. Other
 * kinds take a semantics receiver.
 */
package app.childhome

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import app.biometric.ui.ActionLogGrouping
import app.options.OptionEntry

/**
 * A negative kind or one above 28 falls to the else branch and needs a NavArgumentBuilder.
 */
class SemanticsBuilder(val kind: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val item = o as PendingItem
                // Returns the group key rather than Unit, so items whose dates share a key end up
                // together.
                return ActionLogGrouping.groupKey(item.date)
            }
            1 -> {
                val receiver = o as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                q1.t_2.d(receiver)
            }
            2 -> {
                val receiver = o as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                q1.t_2.d(receiver)
            }
            3 -> {
                val receiver = o as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                q1.t_2.d(receiver)
            }
            4 -> {
                val receiver = o as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                q1.t_2.d(receiver)
            }
            // Kinds 5, 8 to 11 and 14 only cast; a wrong argument still throws, but nothing is
            // set.
            5 -> { o as androidx.compose.ui.semantics.SemanticsPropertyReceiver }
            6 -> {
                val receiver = o as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                q1.t_2.d(receiver)
            }
            7 -> {
                val receiver = o as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                q1.t_2.d(receiver)
            }
            8 -> { o as androidx.compose.ui.semantics.SemanticsPropertyReceiver }
            9 -> { o as androidx.compose.ui.semantics.SemanticsPropertyReceiver }
            10 -> { o as androidx.compose.ui.semantics.SemanticsPropertyReceiver }
            11 -> { o as androidx.compose.ui.semantics.SemanticsPropertyReceiver }
            12 -> {
                val option = o as OptionEntry
                return option.id
            }
            13 -> {
                val option = o as OptionEntry
                return option.label
            }
            14 -> { o as androidx.compose.ui.semantics.SemanticsPropertyReceiver }
            15 -> {
                val receiver = o as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                q1.t_2.d(receiver)
            }
            16 -> {
                val receiver = o as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                q1.t_2.d(receiver)
            }
            17 -> {
                val builder = o as NavArgumentBuilder
                // A String argument with no default, so Navigation treats it as required.
                builder.type = NavType.StringType
            }
            18 -> {
                val builder = o as NavArgumentBuilder
                builder.type = NavType.StringType
                // A route that omits this argument gets "onboarding".
                builder.defaultValue = "onboarding"
            }
            // Same as the else branch: an Int argument with no default.
            19, 21, 24, 25 -> {
                val builder = o as NavArgumentBuilder
                builder.type = NavType.IntType
            }
            20 -> {
                val builder = o as NavArgumentBuilder
                builder.type = NavType.StringType
                builder.defaultValue = "tasks"
            }
            22 -> {
                val builder = o as NavArgumentBuilder
                builder.type = NavType.StringType
                // Navigation rejects a null default on a non-nullable type, so this line must come
                // before the default is set.
                builder.nullable = true
                builder.defaultValue = null
            }
            23 -> {
                val builder = o as NavArgumentBuilder
                builder.type = NavType.IntType
                // Unlike kinds 19, 21, 24 and 25, this Int argument is optional and becomes -1
                // when absent.
                builder.defaultValue = -1
            }
            26 -> {
                val builder = o as NavArgumentBuilder
                // Only the default is set; the type is not set here.
                builder.defaultValue = ""
            }
            27 -> {
                val builder = o as NavArgumentBuilder
                builder.type = NavType.StringType
                builder.defaultValue = "messages"
            }
            28 -> {
                val builder = o as NavArgumentBuilder
                builder.type = NavType.IntType
                // Same setup as kind 23.
                builder.defaultValue = -1
            }
            else -> {
                val builder = o as NavArgumentBuilder
                builder.type = NavType.IntType
            }
        }
        // Every branch without its own return, including all navigation setups, returns Unit.
        return Unit
    }
}
