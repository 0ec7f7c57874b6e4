package app.calllog

import androidx.work.WorkInfo
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import app.dashboard2.EventComparator
import app.dashboard2.GeofenceEventRecord
import com.welleren.data.model.GeofenceEventDto
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Cancels the work with [workId] and, transitively, all work depending on it,
 * then stops it in the processor and removes it from every scheduler.
 */
fun cancelWorkAndDependents(
    workManagerImpl: WorkManagerImpl,
    workId: String,
) {
    val workDatabase: WorkDatabase = workManagerImpl.workDatabase
    val workSpecDao = workDatabase.workSpecDao()
    val dependencyDao = workDatabase.dependencyDao()
    val pending = mutableListOf(workId)
    while (pending.isNotEmpty()) {
        // Taking from the end makes this a depth-first stack walk over the dependency graph.
        val id = pending.removeAt(pending.lastIndex)
        val state = workSpecDao.getState(id)
        // Work that already succeeded or failed keeps its final state, but its dependents are
        // still visited below.
        if (state != WorkInfo.State.SUCCEEDED && state != WorkInfo.State.FAILED) {
            workSpecDao.setCancelledState(id)
        }
        pending.addAll(dependencyDao.getDependentWorkIds(id))
    }
    workManagerImpl.processor.stopAndCancelWork(workId, WorkInfo.STOP_REASON_CANCELLED_BY_APP)
    for (scheduler in workManagerImpl.schedulers) {
        scheduler.cancel(workId)
    }
}

fun dedupeGeofenceEvents(
    snapshot: List<GeofenceEventRecord>?,
    decrypted: List<Pair<Int, GeofenceEventDto>>,
    titleFor: (GeofenceEventDto) -> Any?,
): List<GeofenceEventRecord>? {
    // Each geofence event (once per event id) is added to the snapshot as a
    // zone_enter / zone_exit record with the negated event id. No snapshot → null.
    if (snapshot == null) return null
    // With no new events, the snapshot is returned as it is, without re-sorting.
    if (decrypted.isEmpty()) return snapshot
    val seen = HashSet<Int>()
    // HashSet.add returns false for a repeated id, so only the first pair for each event id is
    // kept, whichever child it came with.
    val unique = decrypted.filter { seen.add(it.second.id) }
    val mapped = unique.map { (childUserId, e) ->
        GeofenceEventRecord(
            id = -e.id,
            childUserId = childUserId,
            type = if (e.event_type == "enter") "zone_enter" else "zone_exit",
            occurredAt = e.occurred_at,
            payload = mapOf("description" to titleFor(e)),
        )
    }
    return (snapshot + mapped).sortedWith(EventComparator(8))
}

/**
 * Substitutes each `%s` in [template] with the next argument; surplus arguments
 * are appended in square brackets. An argument whose `toString()` throws is
 * shown as `<Class@hash threw ExceptionClass>`.
 */
fun lenientFormat(template: String, vararg args: Any?): String {
    // The cast lets the vararg array be overwritten in place with each argument's string form.
    @Suppress("UNCHECKED_CAST")
    val values = args as Array<Any?>
    for (index in values.indices) {
        val arg = values[index]
        values[index] = if (arg == null) {
            "null"
        } else {
            try {
                arg.toString()
            } catch (e: Exception) {
                val identity = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                Logger.getLogger("com.google.common.base.Strings")
                    .logp(
                        Level.WARNING,
                        "com.google.common.base.Strings",
                        "lenientToString",
                        "Exception during lenientFormat for $identity",
                        e,
                    )
                "<" + identity + " threw " + e.javaClass.name + ">"
            }
        }
    }
    val builder = StringBuilder(template.length + 16 * values.size)
    var start = 0
    var next = 0
    while (next < values.size) {
        val placeholder = template.indexOf("%s", start)
        // If there are fewer `%s` than arguments, the loop stops early. For example,
        // lenientFormat("%s", 1, 2) gives "1 [2]".
        if (placeholder == -1) break
        builder.append(template, start, placeholder)
        builder.append(values[next++])
        start = placeholder + 2
    }
    // This appends the rest of the template. Surplus `%s` with no argument stay literal.
    builder.append(template, start, template.length)
    if (next < values.size) {
        builder.append(" [")
        builder.append(values[next++])
        while (next < values.size) {
            builder.append(", ")
            builder.append(values[next++])
        }
        builder.append(']')
    }
    return builder.toString()
}
