package com.welleren.service

/** Why the app hid a package. */
enum class HideReason { APP_BLOCK_RULE }
