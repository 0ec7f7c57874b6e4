package com.welleren.data.api

/** The "chore_today" object of a task as a string-keyed map; null when absent or not an object. */
fun parseChoreToday(raw: Any?): Map<String, Any?>? =
    (raw as? Map<*, *>)?.entries?.associate { it.key.toString() to it.value }
