/*
 * Exposes Long addition as a reusable two-argument function value.
 */
package com.welleren.service

object LongPlusFunction {
    val LONG_PLUS: (Long, Long) -> Long = Long::plus
}
