/*
 * Holds a device's VPN state; every property has a default, so any JSON key may be absent.
 */
package com.welleren.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceVpn(
    val active: Boolean = false,
    val app_name: String? = null,
    val routes_all: Boolean? = null,
    val ip_hidden: Boolean? = null,
    val stale: Boolean = false,
)
