package app.pin

/**
 * The PIN-setup screen: the digits typed so far, a save in flight, the save's error, whether the
 * PIN was saved, the first complete entry while the second is typed, and whether the two entries
 * differed.
 */
data class PinSetupState(
    val digits: String = "",
    val busy: Boolean = false,
    val error: String? = null,
    val saved: Boolean = false,
    val firstEntry: String? = null,
    val mismatch: Boolean = false,
) {
    companion object {
        /** copy() in compiled form: bit n of [mask] keeps the current value of parameter n. */
        @JvmStatic
        fun copyWith(s: PinSetupState, digits: String, busy: Boolean, error: String?, saved: Boolean, firstEntry: String?, mismatch: Boolean, mask: Int) =
            PinSetupState(
                if (mask and 1 != 0) s.digits else digits,
                if (mask and 2 != 0) s.busy else busy,
                if (mask and 4 != 0) s.error else error,
                if (mask and 8 != 0) s.saved else saved,
                if (mask and 16 != 0) s.firstEntry else firstEntry,
                if (mask and 32 != 0) s.mismatch else mismatch,
            )
    }
}
