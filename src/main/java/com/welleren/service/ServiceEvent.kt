package com.welleren.service

/** Something the service saw happen to a locked setting (the key of TamperGate's grace windows). */
enum class ServiceEvent { MOBILE_DATA_OFF }
