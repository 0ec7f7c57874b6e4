/*
 * Times owner.batteryStats.collect() and passes the CPU and wall time to PerformanceTracer; the
 * finally block records even when collect throws, and the exception still propagates.
 */
package com.welleren.service

import app.perf.PerformanceTracer

/** Collects battery stats and records the CPU and wall time it took. */
class BatterySyncTask(private val owner: SyncWorker) {
    suspend fun run() {
        val opName = "sync.battery_stats"
        val cpuStart = android.os.Process.getElapsedCpuTime()
        val wallStart = android.os.SystemClock.elapsedRealtime()
        try {
            owner.batteryStats.collect()
        } finally {
            // Both clocks are in milliseconds, so multiplying gives nanoseconds; 3 ms of CPU
            // becomes 3_000_000.
            val cpuNs = (android.os.Process.getElapsedCpuTime() - cpuStart) * 1_000_000L
            val wallNs = (android.os.SystemClock.elapsedRealtime() - wallStart) * 1_000_000L
            PerformanceTracer.record(cpuNs, opName, wallNs)
        }
    }
}
