/*
 * Implements a single function object whose invoke picks a branch by caseIndex, so each index acts
 * as its own single-argument lambda. Each branch casts the argument to the type it expects, so a
 * mismatched argument throws ClassCastException. Index 13 pauses playback on the given controller.
 */
package com.welleren.service

import android.content.Context
import android.media.session.MediaController
import android.media.session.PlaybackState
import app.rules.RuleEntity
import matching.PatternRules
import app.mineza.MineZaController
import java.util.regex.Pattern

/** Shared body of several single-argument lambdas, selected by [caseIndex]. */
class DispatchFunction(val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> {
            val context = p1 as Context
            f7.b_2(context, null, f7.b_2.k, com.google.android.gms.common.api.b_2.d, com.google.android.gms.common.api.e_2.c)
        }
        1 -> {
            val entry = p1 as TrackedEntry
            entry.key
        }
        2 -> {
            val entry = p1 as TrackedEntry
            entry.key
        }
        3 -> {
            val context = p1 as Context
            f7.b_2(context, null, f7.b_2.k, com.google.android.gms.common.api.b_2.d, com.google.android.gms.common.api.e_2.c)
        }
        4 -> {
            val controller = p1 as MediaController
            // If the controller has no playback state, the comparison is null == STATE_PLAYING,
            // which gives false.
            controller.playbackState?.state == PlaybackState.STATE_PLAYING
        }
        5 -> {
            val controller = p1 as MediaController
            controller.packageName
        }
        6 -> {
            // Formats as two lowercase hex digits; a negative byte is shown unsigned, so -1 gives
            // "ff" and 10 gives "0a".
            val byte = p1 as Byte
            "%02x".format(byte)
        }
        7 -> {
            val rule = p1 as RuleEntity
            rule.enabled && !rule.suspended
        }
        8 -> {
            val rule = p1 as RuleEntity
            RuleTypes.supported.contains(rule.type) && !rule.isExpired()
        }
        9 -> {
            val rule = p1 as RuleEntity
            val targets = sequenceOf(rule.target)
            // The result yields the primary target first, then any extra targets; when
            // extraTargets is null only the primary target is produced.
            sequenceOf(targets, (rule.extraTargets ?: emptyList()).asSequence()).flatten()
        }
        10 -> {
            val packageName = p1 as String
            // Rejects the empty string, the "*" wildcard, special patterns and names with a "win:"
            // prefix.
            packageName.isNotEmpty() && packageName != "*" && !PatternRules.isSpecialPattern(packageName) && !packageName.startsWith("win:")
        }
        11 -> {
            val label = p1 as String
            Lock.fromLabel(label)
        }
        12 -> {
            val token = p1 as String
            // Quotes the token so regex metacharacters in it match literally.
            Pattern.quote(token)
        }
        13 -> {
            val controller = p1 as MediaController
            controller.transportControls.pause()
        }
        14 -> {
            val controller = p1 as MediaController
            // Returns null when there is no playback state.
            controller.playbackState?.state
        }
        15 -> {
            val controller = p1 as MediaController
            controller.packageName
        }
        16 -> {
            val controller = p1 as MediaController
            controller.sessionToken
        }
        17 -> {
            val context = p1 as Context
            MineZaController.isAirplaneAllowed(context, MineZaController.clock())
        }
        18 -> {
            val context = p1 as Context
            // Only checks that the key exists, not its value; any failure yields false.
            runCatching {
                context.applicationContext.getSharedPreferences("welleren_radio_silence_controller", Context.MODE_PRIVATE)
                    .contains("airplane_allowed_until_ms")
            }.getOrDefault(false)
        }
        19 -> {
            val packageName = p1 as String
            TextNormalizer.normalize(packageName)
        }
        20 -> {
            val packageName = p1 as String
            TextNormalizer.normalize(packageName)
        }
        21 -> {
            val receiver = p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver
            q1.t_2.f(receiver, 0)
        }
        22 -> {
            val receiver = p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver
            q1.t_2.f(receiver, 1)
        }
        23 -> {
            val receiver = p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver
            q1.t_2.d(receiver)
        }
        24 -> {
            val sequence = p1 as Sequence<*>
            sequence.iterator()
        }
        25 -> p1
        // Returns true only for a null argument.
        26 -> p1 == null
        27 -> {
            val indent = p1 as String
            // A blank indent shorter than two characters becomes two spaces ("" or " " gives "
            // "), and a longer blank indent is kept. Non-blank text gets two spaces prepended, so
            // "ab" gives "  ab".
            if (indent.isBlank()) {
                if (indent.length < 2) "  " else indent
            } else {
                "  " + indent
            }
        }
        28 -> {
            val element = p1 as kotlin.coroutines.CoroutineContext.Element
            // Returns null for any element that is not a dispatcher.
            element as? kotlinx.coroutines.CoroutineDispatcher
        }
        else -> {
            // Handles every index outside 0 to 28, negatives included, and returns null if loading
            // the settings throws.
            val context = p1 as Context
            runCatching { DeviceSettings.load(context) }.getOrNull()
        }
    }
}
