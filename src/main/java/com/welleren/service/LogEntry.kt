package com.welleren.service

/** One line of a service log: when ([timestamp], ms), its tag and its text. */
data class LogEntry(val timestamp: Long, val tag: String, val message: String)
