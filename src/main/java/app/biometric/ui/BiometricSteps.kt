package app.biometric.ui

import runtime.NullableIntSource

/** The biometric setup's steps, kept as an index in one int state. */
object BiometricSteps {
    /** Shows [step]. */
    @JvmStatic
    fun setStep(state: NullableIntSource, step: Int) {
        state.setInt(step)
    }
}
