package app.perf

import android.os.Process
import android.os.SystemClock
import android.util.Log
import app.metrics.CpuWallSample

/** Logs how much CPU and wall time a named piece of work took. */
object PerformanceTracer {
    /** The time since [start]. */
    fun record(name: String, start: CpuWallSample) =
        record((Process.getElapsedCpuTime() - start.cpuMs) * 1_000_000L, name, (SystemClock.elapsedRealtime() - start.wallMs) * 1_000_000L)

    fun record(cpuNs: Long, name: String, wallNs: Long) {
        Log.v("WelleRen.Perf", "action=perf op=$name cpu_ms=${cpuNs / 1_000_000L} wall_ms=${wallNs / 1_000_000L}")
    }
}
