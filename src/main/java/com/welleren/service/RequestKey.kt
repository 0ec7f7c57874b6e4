/*
 * A request identified by its id and phash, with custom hashing and text form.
 */
package com.welleren.service

data class RequestKey(val requestId: Long, val phash: String) {
    override fun hashCode(): Int = phash.hashCode() * 31 + requestId.hashCode()

    override fun toString(): String = "Request(phash=$phash, requestId=$requestId)"
}
