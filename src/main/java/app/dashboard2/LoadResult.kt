package app.dashboard2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A child's devices as (id, device type) and each device's last_seen by device id. */
data class LoadResult(
    val adata: List<Pair<Int, String?>>,
    val iOSQueue: Map<Int, String?>,
)

/** This child with [devices] and [lastSeen] in place of the ones it held. */
fun ScreenState.withLoaded(devices: List<Pair<Int, String?>>, lastSeen: Map<Int, String?>): ScreenState =
    copy(devices = devices, lastSeen = lastSeen)

/** The id of the child's most recently seen device; null when it has none. */
fun selectedIdOf(child: ScreenState): Int? =
    child.devices.maxByOrNull { child.lastSeen[it.first].orEmpty() }?.first

/** Runs [block] on the IO dispatcher. */
suspend fun <T> runIo(block: suspend () -> T): T = withContext(Dispatchers.IO) { block() }
