package com.welleren.service

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

/** Whether each package asked about has a launcher entry, kept once looked up. */
class LaunchableAppCache(val context: Context) {
    val launchable = ConcurrentHashMap<String, Boolean>()
}
