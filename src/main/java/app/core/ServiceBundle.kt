package app.core

import app.ralrelia.PinRepository
import app.ralrelia.SelfBlockingRepository

/** The stores the self-control unlock checks against: the account [pin] store and the self-blocking [repository]. */
internal class ServiceBundle(val pin: PinRepository, kind: Int, val repository: SelfBlockingRepository) {

    /** Whether the stored unlock PIN is one of the account's PINs; throws when no unlock PIN is stored. */
    fun verifyPin(): Boolean = pin.matches(pin.storedPin())
}
