package com.welleren.service

// Package sets that enforcement never blocks; a package in core is never treated as a launcher.
internal data class NeverBlockSet(
    val core: HashSet<String>,
    val launchers: HashSet<String>,
    val tamperCovered: Set<String>,
    val systemLaunchers: HashSet<String>,
    val launcherSearch: Set<String>,
)
