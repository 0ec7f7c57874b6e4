package com.welleren.service

/** What runNetworkMonitor refreshes (written from that caller). */
interface NetworkMonitor {
    suspend fun refresh()
}
