/*
 * Turns one incoming value into the argument for `callback`, with `kind` choosing the cast and
 * conversion. Kind 0 forwards a chore's hours only if the chore is not done. Kind 1 forwards a
 * rounded float. Kind 2 builds a `ScreenState` from a child DTO. Any other kind forwards a
 * non-null `Location` or logs a warning.
 */
package app.childhome

import android.location.Location
import android.util.Log
import app.dashboard2.ScreenState
import com.welleren.data.api.FamilyChildDto
import kotlin.math.roundToInt

class CallbackMapper(
    val kind: Int,
    val callback: (Any?) -> Any?
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val id = p1 as ChoreTaskItem
                // A chore that is already done produces no callback at all.
                if (!id.done) {
                    val count = id.hours
                    callback.invoke(count)
                }
            }
            1 -> {
                // `roundToInt` rounds halves up, so 2.5f becomes 3 and -2.5f becomes -2.
                val leftWins = (p1 as Float).roundToInt()
                callback.invoke(leftWins)
            }
            2 -> {
                val dto = p1 as FamilyChildDto
                val devices = dto.devices.map { Pair(it.id, it.device_type) }
                // If two devices share an id, the map keeps the last device's `last_seen`, while
                // the `devices` list keeps both pairs.
                val lastSeenObj = dto.devices.associate { it.id to it.last_seen }
                val childState = ScreenState(dto.user_id, dto.name, devices, lastSeenObj)
                callback.invoke(childState)
            }
            else -> {
                val location = p1 as Location?
                if (location != null) {
                    callback.invoke(location)
                } else {
                    Log.w("Homebase.Location", "action=one_shot outcome=no_fix")
                }
            }
        }
        return Unit
    }
}
