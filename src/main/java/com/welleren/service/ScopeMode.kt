package com.welleren.service

/** Whether a break rule counts use per app or for the whole device. */
enum class ScopeMode { PER_APP, PER_DEVICE }
