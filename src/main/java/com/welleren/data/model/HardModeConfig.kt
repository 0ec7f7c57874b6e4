package com.welleren.data.model

import java.time.Instant
import java.time.OffsetDateTime

/** Time values of hard-mode rules and challenges. */
object HardModeConfig {

    /** Epoch millis of an ISO-8601 instant ("...Z" or with an offset); null when unparseable. */
    fun parseIsoMillis(value: String): Long? =
        runCatching { Instant.parse(value).toEpochMilli() }.getOrNull()
            ?: runCatching { OffsetDateTime.parse(value).toInstant().toEpochMilli() }.getOrNull()
}
