package com.welleren.service

/** What a rule covers: one service, one app, a set of apps, the whole device, or nothing (inert). */
enum class RuleScope { SERVICE, APP, SHARED, DEVICE, INERT }
