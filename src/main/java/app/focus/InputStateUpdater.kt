/*
 * Normalizes raw setup input into one shared Compose state, picking the rule by the kind code
 * given at construction. Each instance serves one field.
 */
package app.focus

import androidx.compose.runtime.MutableState

class InputStateUpdater(
    private val kind: Int,
    private val state: MutableState<Any?>,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Each branch casts value to its kind's type. A mismatched value throws
        // ClassCastException.
        when (kind) {
            SETUP_CALL_PURPOSE -> state.value = (value as String).take(120)
            SETUP_DELAY_MINUTES -> {
                // Keeps at most three digits, so "1a2b34" becomes "123".
                state.value = (value as String).filter(Char::isDigit).take(3)
            }
            SETUP_FREE_INTERNET_MB -> {
                state.value = (value as String).filter(Char::isDigit)
            }
            SETUP_SOCIAL_MEDIA_MB -> {
                state.value = (value as String).filter(Char::isDigit)
            }
            // Toggles the package in or out of the set. The state must already hold a Set.
            SETUP_TARGET_APP -> {
                val pkg = value as String
                val current = state.value as Set<String>
                state.value = if (pkg in current) current - pkg else current + pkg
            }
            SETUP_USAGE_CONSENT -> state.value = value as Boolean
            SETUP_TIER_SELECT_LIMIT,
            SETUP_TIER_SELECT_OPEN,
            SETUP_TIER_SELECT_MIGRATE -> state.value = value as SelfRule
            else -> state.value = value as String
        }
    }

    /**
     * A kind outside these codes falls to the else branch, which stores the value as a String.
     */
    companion object {
        const val SETUP_CALL_PURPOSE = 0
        const val SETUP_DELAY_MINUTES = 1
        const val SETUP_FREE_INTERNET_MB = 2
        const val SETUP_SOCIAL_MEDIA_MB = 3
        const val SETUP_TARGET_APP = 4
        const val SETUP_USAGE_CONSENT = 5
        const val SETUP_TIER_SELECT_LIMIT = 6
        const val SETUP_TIER_SELECT_OPEN = 7
        const val SETUP_TIER_SELECT_MIGRATE = 8
    }
}
