package app.focus

import com.welleren.data.model.Device

/** Device checks for the self-blocking setup. */
object Lock {
    /** True when one of [devices] belongs to [userId]. */
    fun hasDevice(userId: Int?, devices: List<Device>): Boolean = devices.any { it.user_id == userId }
}
