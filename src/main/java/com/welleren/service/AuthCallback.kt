package com.welleren.service

import androidx.biometric.BiometricPrompt

/** Biometric prompt result: success unlocks; an error (cancel, lockout ...) hands its message on. A failed match keeps the prompt up. */
class AuthCallback(
    private val onSuccess: () -> Unit,
    private val onError: (String) -> Unit,
) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) = onSuccess()

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) = onError(errString.toString())
}
