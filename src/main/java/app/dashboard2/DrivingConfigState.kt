/*
 * Immutable state for a device's driving form, covering its save progress and outcome messages.
 */
package app.dashboard2

private data class DrivingConfigState(
    val deviceId: Int? = null,
    val form: DrivingConfigForm? = null,
    val saving: Boolean = false,
    val message: String? = null,
    val error: String? = null,
)
