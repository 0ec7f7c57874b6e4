package com.welleren.data.model

/** The server's answer to registering this phone as a self-control device. */
data class SelfDeviceRegistration(val device_id: Int)
