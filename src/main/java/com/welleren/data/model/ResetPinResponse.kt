/*
 * Carries the result of a PIN reset; pin_set_at may be absent.
 */
package com.welleren.data.model

data class ResetPinResponse(val status: String, val pin_set_at: String? = null)
