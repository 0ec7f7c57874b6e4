package app.metrics

/** A start point for timing a piece of work: the process CPU time and the elapsed real time, both in ms. */
data class CpuWallSample(val cpuMs: Long, val wallMs: Long)
