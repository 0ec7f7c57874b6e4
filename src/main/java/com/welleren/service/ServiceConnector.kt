package com.welleren.service

/** Turns on a service the app needs (the permission screen's grant button); throws when it can't. */
fun interface ServiceConnector {
    fun connect()
}
