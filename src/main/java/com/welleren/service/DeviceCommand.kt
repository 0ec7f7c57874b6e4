package com.welleren.service

/** A protected action on this device; [key] is the name sent to the server with its tamper events. */
enum class DeviceCommand(val key: String) {
    DEVICE_ADMIN_OFF("device_admin_off"),
    UNINSTALL("uninstall"),
    BREAK_UNLOCK("break_unlock"),
}
