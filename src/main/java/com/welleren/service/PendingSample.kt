package com.welleren.service

/** A location sample with its speed, position, accuracy and timestamp. */
data class PendingSample(
	val speedKmh: Double,
	val latitude: Double,
	val longitude: Double,
	val accuracy: Float?,
	val timestampMs: Long,
)
