package com.welleren.service

/** The kind of block a [BlockResult] reports. */
enum class BlockType { PERMANENT, SELF_BLOCKING, CATEGORY, SCHEDULE, DAILY_LIMIT, SERVICE_LIMIT }
